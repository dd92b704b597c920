/*
 * Screen for composing a forum thread with a title, a body and inline images. Each picked image is
 * scaled and shown in the body as an image span over an <img src="N"/> placeholder, and the
 * placeholder is recorded in imagePaths. On submit, getUri collects the paths whose placeholders
 * are still in the text. Text-only posts go straight to ForumApi.publishThread, while posts with
 * images are handed to the shared PostDraft, and their outcome arrives in update() because the
 * activity observes the PostPublisher singleton from setup until onDestroy.
 */
package com.zalderix.ipgclub.ui.bbs;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.bbs.publish.PostDraft;
import com.zalderix.ipgclub.ui.bbs.publish.PostPublisher;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.BitmapUtils;
import com.norbenor.talvetro.weplay.utils.ImagePicker;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.NetworkUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;
import com.talvetro.wandao.config.AppConfig;
import com.talvetro.wandao.module.forum.request.ForumApi;
import com.talvetro.wandao.widget.EmojiSelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Documentation:发帖页面
 */
public class ThreadDistributeActivity extends BaseActivity implements Observer {
    @BindView(R.id.et)
    EditText et_content;
    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_emoji)
    ImageView iv_emoji;
    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout panel_root;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.emoticonPanel)
    EmojiSelectView emoticonPanel;

    /**
     * Shared singleton taken in handleChildLogic. It receives the draft and the image list when a
     * post contains images.
     */
    private PostDraft uploadManager;

    /**
     * Width of the body field in pixels, set once by the pre-draw listener and used as the target
     * width when scaling tall images.
     */
    private int contentWidth;

    /**
     * Maps each inserted placeholder string to the local file path of its image. Entries stay even
     * if the user deletes the placeholder text, and getUri filters those out.
     */
    HashMap<String, String> imagePaths = new HashMap<>();

    //确保多张并发的插入图
    private int imageCount = 0;
    /**
     * Rebuilt by getUri in step with its returned list: entry i is the placeholder for file i. It
     * is passed to the draft together with that list.
     */
    public List<String> beReplacedString;
    /**
     * Set in onSubmit and cleared by each success or failure callback. While it is true, the
     * publish button only shows a toast.
     */
    private boolean isSubmitting = false;
    private String gameId;
    private static final String EXTRA_GAME_ID = "gameId";

    /**
     * Starts the screen for a result from the given fragment. It passes the current game id from
     * UserManager as an extra, which handleChildLogic reads back.
     */
    public static void show(Fragment targetFragment, int requestCode) {
        String gameId = UserManager.getGameId();
        Intent intent = new Intent(targetFragment.getActivity(), ThreadDistributeActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        targetFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        gameId = getIntent().getStringExtra(EXTRA_GAME_ID);

        NearTitleBar titleBar = getTitleBar();
        titleBar.setTitle("发表话题");
        titleBar.setRightText("发布");
        titleBar.getTitleRightText().setTextColor(Color.parseColor("#333333"));
        titleBar.setTitleListener(new NearTitleBar.OnTitleClickListener() {
            @Override
            public void onRightClick(View v) {
                // Blocks a second submit while an upload or publish request is still running.
                if (isSubmitting) {
                    ToastUtils.showShort("正在上传，请稍后");
                    return;
                }
                onSubmit();
            }


        });


        //表情面板默认作用于标题输入框
        emoticonPanel.setNeedShowEmojEdt(et_title);
        // The title field starts as the emoji target, so inserted emoji obey the subject length
        // limit until the body gains focus.
        emoticonPanel.setEditMaxLength(AppConfig.getThreadSubjectLenMax());
        uploadManager = PostDraft.getInstance();
        //获取et_content的宽度
        et_content.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Runs before the first draw. It stores the width, removes itself so it
                        // never runs again, and returns false, which skips that one drawing pass.
                        contentWidth = et_content.getWidth();
                        et_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

        // Keeps the emoji panel pointed at whichever field has focus, with that field's maximum
        // length. When the body loses focus, the target always falls back to the title.
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                if (isFocus) {
                    emoticonPanel.setNeedShowEmojEdt(et_content);
                    emoticonPanel.setEditMaxLength(AppConfig.getPostContentLenMax());
                } else {
                    emoticonPanel.setNeedShowEmojEdt(et_title);
                    emoticonPanel.setEditMaxLength(AppConfig.getThreadSubjectLenMax());
                }
            }
        });
        // Registered here and removed in onDestroy, so the singleton stops calling this activity
        // once it is destroyed.
        PostPublisher.getInstance().addObserver(this);
        // Posted to the view's queue so the keyboard is requested after the title field is
        // attached to the window.
        et_title.post(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.showSoftInput(et_title);
            }
        });

        KeyboardUtil.attach(this, panel_root);
        panel_root
                .setIgnoreRecommendHeight(true);
        // Same maximums as the emoji panel, so typed and inserted text share one limit per field.
        et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppConfig.getThreadSubjectLenMax())});
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppConfig.getPostContentLenMax())});
        checkPermission();
    }

    /**
     * Checks in order that the title is present, the title meets the configured minimum, the body
     * is present, and the body meets its minimum. The first failure shows a toast and returns
     * without setting isSubmitting.
     */
    private void onSubmit() {
        String subject = et_title.getText().toString();
        if (TextUtils.isEmpty(subject)) {
            ToastUtils.showShort("标题不能为空");
            return;
        }

        if (subject.length() < AppConfig.getThreadSubjectLenMin()) {
            ToastUtils.showShort("标题不能少于" + AppConfig.getThreadSubjectLenMin() + "字符");
            return;
        }

        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("帖子内容不可为空");
            return;
        }

        if (content.length() < AppConfig.getPostContentLenMin()) {
            ToastUtils.showShort("帖子内容不能少于" + AppConfig.getPostContentLenMin() + "字符");
            return;
        }
        isSubmitting = true;
        // getUri returns null only for an empty body, which was rejected above, so the branch
        // depends on whether any placeholders remain in the text.
        List<String> uris = getUri();
        if (uris != null && !uris.isEmpty()) {
            // The draft is stored before the upload starts, with the placeholders from getUri in
            // the same order as the files. On this branch only update() clears isSubmitting.
            uploadManager.setDraft(subject, content, beReplacedString, gameId);
            uploadManager.uploadImages(uris);
        } else {
            postThread(subject, content);
        }
    }

    /**
     * Publishes a text-only thread with no image data. Success returns RESULT_OK to the caller and
     * closes the screen; failure clears the flag so the user can tap publish again.
     */
    private void postThread(String subject, String content) {
        showProcee();
        ForumApi.publishThread(TAG, subject, content, null, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                isSubmitting = false;
                dismissProcess();
                ToastUtils.showShort("发帖成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                isSubmitting = false;
                onReqError(msg);
            }
        });
    }

    /**
     * Toggles the emoji panel. The keyboard is hidden first so the panel and the keyboard do not
     * share the screen.
     */
    public void clickEmoji(View v) {
        if (panel_root.getVisibility() == View.VISIBLE) {
            hidePanel();
        } else {
            KeyboardUtil.hideKeyboard(et_title);
            showPanel();
        }
    }

    public void clickPicture(View v) {
        hidePanel();
        inserImg();

    }


    /**
     * Picking needs storage permission, which is requested only during setup. Without it, the user
     * is told to reopen the page.
     */
    private void inserImg() {
        if (NetworkUtils.hasStoragePermission(this)) {
            ImagePicker.getInstance().pickSingle(this);

        } else {
            ToastUtils.showShort("需要手机“文件读写”权限，重新打开本页");
        }

    }


    //圖片選擇後的回調
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled. Results for other codes, or an empty pick, change
        // nothing.
        if (requestCode == 1024) {
            try {


                ArrayList<BaseMedia> result = Boxing.getResult(data);
                if (ValidationUtils.isListEmpty(result)) {
                    return;
                }
                BaseMedia file = result.get(0);
                String photoPath = file.getPath();

                //根据输入框宽度调整一下图片大小  注意这里没有释放临时变量 可能会内存溢出
                Bitmap bm = BitmapUtils.decodeSampledBitmap(photoPath, 1024);
                int imgWidth = bm.getWidth();
                int imgHeight = bm.getHeight();
                // Images taller than 400 pixels are scaled uniformly to the body width. For
                // example, contentWidth 1000 and a 500 x 800 bitmap give a factor of 2.0 and a
                // 1000 x 1600 result; shorter images keep their decoded size.
                if (imgHeight > 400) {
                    float scaleWidth = ((float) contentWidth) / imgWidth;
                    Logger.d(TAG, "scaleWidth= " + scaleWidth);
                    Logger.d(TAG, "bm.getWidth() = " + bm.getWidth());
                    Logger.d(TAG, "1/scaleWidth = " + 1 / scaleWidth);
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleWidth);
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                            matrix, true);
                    Logger.d(TAG, "bm.getWidth() = " + bm.getWidth());
                }

                ImageSpan imgSpan = new ImageSpan(this, bm);
                // The span covers this placeholder text, so the field shows the picture while the
                // submitted string still holds the tag. The first image is <img src="0"/>, the
                // next <img src="1"/>, and so on.
                String content = "<img src=\"" + imageCount + "\"/>";
                SpannableString spannableString = new SpannableString(
                        content);
                spannableString.setSpan(imgSpan, 0, content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int index = et_content.getSelectionStart();
                Editable edit_text = et_content.getEditableText();

                // If the cursor is at or past the end, or there is no selection, the image is
                // appended; otherwise it goes in at the cursor. In both branches a newline is
                // inserted at the cursor position plus the placeholder length.
                if (index < 0 || index >= edit_text.length()) {
                    edit_text.append(spannableString);
                    edit_text.insert(index + spannableString.length(), "\n");
                } else {
                    edit_text.insert(index, spannableString);

                    edit_text.insert(index + spannableString.length(), "\n");
                }

                Logger.d(TAG, "edit_text:" + edit_text.toString());
                Logger.d(TAG, "spannableString:" + spannableString.toString());
                // Moves focus onto the container. If the body had focus, its focus listener
                // switches the emoji target back to the title.
                ll.clearFocus();
                ll.setFocusable(true);
                ll.setFocusableInTouchMode(true);
                ll.requestFocus();
                // The counter and map change only after a successful insert. A failure in decoding
                // or insertion is caught below and leaves the next placeholder number unchanged.
                imageCount++;
                imagePaths.put(content, photoPath);

            } catch (Exception e) {
                Logger.e(TAG, "onActivityResult", e);
            }
        }
    }


    /**
     * Scans the current body for every recorded placeholder and returns the matching file paths,
     * skipping placeholders the user deleted. HashMap iteration has no fixed order, but each path
     * and its key are added together, so index i in both lists belongs to the same image.
     */
    public List<String> getUri() {
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<String> fileList = new ArrayList<>();
        beReplacedString = new ArrayList<>();
        //使用 Iterator
        Iterator iter = imagePaths.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            if (content.contains(key)) {
                fileList.add(val);
                beReplacedString.add(key);
            }

        }
        return fileList;
    }

    //监听上传事件
    @Override
    public void update(Observable o, Object arg) {
        // Type 1 is handled like a successful post, type 2 clears the flag and shows the event
        // message, and type 3 shows the progress dialog unless the screen is finishing. Other
        // types are ignored.
        if (o instanceof PostPublisher) {
            PostPublisher.PublishEvent event = (PostPublisher.PublishEvent) arg;

            if (event.type == 1) {
                isSubmitting = false;
                dismissProcess();
                ToastUtils.showShort("发帖成功");
                setResult(Activity.RESULT_OK);
                finish();
            } else if (event.type == 2) {
                isSubmitting = false;
                dismissProcess();
                ToastUtils.showShort(event.message);
            } else if (event.type == 3) {
                if (!isFinishing()) {
                    showProcee();
                }
            }
        }
    }

    public void hidePanel() {
        panel_root.setVisibility(View.GONE);
    }

    public void showPanel() {
        panel_root.setVisibility(View.VISIBLE);
    }

    /**
     * From API 23 on, gathers whichever of the camera, storage and audio permissions are not yet
     * granted and asks for them in one request with code 0. On older versions nothing is
     * requested.
     */
    private void checkPermission() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission.CAMERA);
            }
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 0);
            }
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_thread_distribute;
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        ActivityUtils.hideSoftInput(ThreadDistributeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PostPublisher.getInstance().deleteObserver(this);
    }
}
