/*
 * Hosts the chat input bar: a text field plus voice, emoji and picture panels, forwarding what the
 * user composes to a ChatControlCallback. Text is sent from the keyboard's send action or the
 * emoji panel's send button, and voice comes from the voice panel. Pictures go through two
 * activity steps, a system picker and then a preview screen, whose results must be passed back
 * through handleActivityResult. attachActivity must be called before panel switching or picking a
 * picture, since both use the stored activity. With no callback set, nothing is sent.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.chat.ImagePreviewActivity;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.FileUtil;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.permission.PermissionUtils;
import com.norbenor.talvetro.weplay.widget.edit.EmojIconEditText;

import java.io.File;

public class ChatControlView extends FrameLayout {

    /**
     * Request codes the host activity receives in onActivityResult and must pass to
     * handleActivityResult; they tell the picker result from the preview result.
     */
    public static final int REQUEST_PICK_IMAGE = 200;
    public static final int REQUEST_PREVIEW_IMAGE = 400;

    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelLayout;

    @BindView(R.id.chat_input_edit)
    EmojIconEditText mEditText;

    @BindView(R.id.id_view_voice)
    ChatVoiceView mVoiceView;

    @BindView(R.id.id_view_emoji)
    ChatEmojiView mEmojiView;

    @BindView(R.id.id_view_picture)
    ChatPictureView mPictureView;

    @BindView(R.id.btn_voice)
    ToggleButton mBtnVoice;

    @BindView(R.id.btn_emoji)
    ToggleButton mBtnEmoji;

    private ChatControlCallback callback;

    private Activity activity;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the largest picture file passed on to the callback.
     */
    private final int maxFileSize = 10*1024*1024;

    public ChatControlView(@NonNull Context context) {
        this(context, null);
    }

    public ChatControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_chat_control, this);
        // Binding must follow inflation, since the bound views live in the layout just inflated
        // into this view.
        ButterKnife.bind(this);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i== EditorInfo.IME_ACTION_SEND){
                    String text = mEditText.getText().toString();
                    // The field is cleared only when text is actually sent; empty text is neither
                    // cleared nor sent.
                    if(callback!=null&&!TextUtils.isEmpty(text)){
                        mEditText.setText("");
                        callback.sendText(text);
                    }
                }
                return true;
            }
        });
        // Gives the emoji panel the edit field, so chosen emojis are appended to it and the delete
        // entry erases from it.
        mEmojiView.setNeedShowEmojEdt(mEditText);
        mEmojiView.setEmojiListener(new ChatEmojiView.EmojiSendListener() {
            @Override
            public void onSend() {
                String text = mEditText.getText().toString();
                if(callback!=null&&!TextUtils.isEmpty(text)){
                    mEditText.setText("");
                    callback.sendText(text);
                }
            }
        });
        mVoiceView.setVoiceListener(new ChatVoiceView.VoiceRecordListener() {
            @Override
            public void onVoiceRecorded(long time, String path) {
                if(callback!=null){
                    callback.toSendVoice(time,path);
                }
            }
        });
    }

    public void attachActivity(final Activity activity) {
        this.activity = activity;
        KeyboardUtil.attach(activity, mPanelLayout,  new KeyboardUtil.OnKeyboardShowingListener(){
            @Override
            public void onKeyboardShowing(boolean b) {}
        });
        // Switches between the soft keyboard and the voice / emoji panels
        KPSwitchConflictUtil.attach(mPanelLayout, mEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View v, boolean b) {
                // True means the switch went to a panel, so the edit field gives up focus;
                // switching back to the keyboard gives focus back.
                if (b) {
                    mEditText.clearFocus();
                } else {
                    mEditText.requestFocus();
                }
            }
        },new KPSwitchConflictUtil.SubPanelAndTrigger(mVoiceView, mBtnVoice),
                new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojiView, mBtnEmoji));
    }

    public void hidePanel() {
        // Asks the voice view for focus so the edit field does not keep it, and unchecks the emoji
        // toggle to match the hidden panel.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelLayout);
        mVoiceView.requestFocus();
        mBtnEmoji.setChecked(false);
    }

    @OnClick(R.id.btn_picture)
    public void sendPicture(){
        // The permission is requested on the stack's top activity, but the picker is started from
        // the attached activity, whose onActivityResult then receives REQUEST_PICK_IMAGE.
        PermissionUtils.getInstance().requestPermissions(ActivityStack.getInstance().getTopActivity(),
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},bundle -> {
            if (bundle.getInt(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
            } else {
                ToastUtils.showShort("您没有授权功能所需权限，请在设置中打开授权");
            }
        });

    }

    public void setCallback(ChatControlCallback callback) {
        this.callback = callback;
    }

    /**
     * A picked image is resolved to a file path and opened in preview. The preview's result
     * carries the isOri flag and the path, which is checked before sending.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_PICK_IMAGE){
            String filePath = FileUtil.getFilePath(activity,data.getData());
            openImagePreview(filePath);
        }else if(requestCode == REQUEST_PREVIEW_IMAGE){
            boolean isOri = data.getBooleanExtra("isOri",false);
            String path = data.getStringExtra("path");
            File pathFile = new File(path);
            // Example: a missing or zero-length file and a 12 MB file are each rejected with a
            // toast; a 2 MB file goes to toSendPicture along with the isOri flag.
            if(!pathFile.exists()||pathFile.length()<=0) {
                ToastUtils.showShort("文件不存在，发送失败");
            }else if(pathFile.length()>maxFileSize) {
                ToastUtils.showShort("文件过大，发送失败");
            }else {
                if(callback!=null)
                callback.toSendPicture(isOri,path);
            }
        }

    }

    private void openImagePreview(String path){
        // If no file path was found for the picked item, no preview opens and the flow ends here.
        if(path==null)return;
        Intent intnet = new Intent(activity, ImagePreviewActivity.class);
        intnet.putExtra("path",path);
        activity.startActivityForResult(intnet,REQUEST_PREVIEW_IMAGE);
    }

    /**
     * Receives finished input: text, a voice recording with its time and file path, or a picture
     * path with its isOri flag.
     */
    public interface ChatControlCallback{
        void sendText(String text);
        void toSendVoice(long time,String file);
        void toSendPicture(boolean isOri,String path);
    }

}
