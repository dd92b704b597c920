/*
 * Collects a customer issue report, either a recharge problem or a game problem, and submits it to
 * customer service. handleChildLogic builds a QuestionForm, pre-fills server, role and game id
 * from GameCache and UserManager, and binds the form to the layout, so every later step reads and
 * writes that same bound form. onSubmit runs checkReport first. With no pictures it calls
 * postReport directly. Otherwise each picture goes through executorAlbum (compress) and then
 * postImage (upload), and the returned strings collect in uploadedImages until their count reaches
 * the picture count, which triggers postReport. A successful post opens ReportResultActivity with
 * the returned bug id.
 */
package com.zalderix.ipgclub.ui.customer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.ReportIssueBinding;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.net.api.CustomerServiceApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.customer.model.QuestionForm;
import com.zalderix.ipgclub.ui.customer.model.QuestionSample;
import com.zalderix.ipgclub.ui.game.GameServerActivity;
import com.zalderix.ipgclub.util.ImageCompressor;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.net.NetRequestHelper;
import com.norbenor.talvetro.weplay.utils.DateTimeUtils;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ImagePicker;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ReportIssueActivity extends BaseActivity {

    /**
     * Intent extra key that show() writes; handleChildLogic copies its value into form.issueType,
     * which also selects the sample list and the screen title.
     */
    public static final String ISSUE_TYPE = "ISSUE_TYPE";

    /**
     * Issue-type value passed to show() for recharge problems.
     */
    public static final String ISSUE_RECHARGE_TYPE = "10";

    /**
     * Issue-type value passed to show() for game problems.
     */
    public static final String ISSUE_GAME_TYPE = "12";

    /**
     * Marks String parameters meant to hold one of the ISSUE_* values; it has source retention and
     * no members, so the compiler accepts any string here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IssueType {

    }

    /**
     * Request code for GameServerActivity; onActivityResult re-reads the cached server and role
     * only for this code.
     */
    private static final int REQUEST_CODE_SERVICE = 1000;

    /**
     * Cap on attached screenshots: selectPhoto asks the picker only for the free slots, and the
     * camera button hides once the adapter holds this many.
     */
    private static final int MAX_PHOTO_COUNT = 3;

    private ReportIssueBinding binding;

    private PictureAdapter pictureAdapter;

    /**
     * Strings returned by the uploads, added to across postImage callbacks and serialized into
     * form.image; onSubmit sets it to null so each submit starts a fresh round.
     */
    private ArrayList<String> uploadedImages;

    /**
     * Starts the report screen; the type decides which form rules checkReport applies.
     */
    public static void show(Activity activity, @IssueType String type) {
        Intent intent = new Intent(activity, ReportIssueActivity.class);
        intent.putExtra(ISSUE_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = ReportIssueBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        QuestionForm form = new QuestionForm();
        form.issueType = intent.getStringExtra(ISSUE_TYPE);
        form.source = "8";
        GameServer server = GameCache.getGameServer();
        GameRole role = GameCache.getGameRole();
        // Both cached values are required; if either is missing the fields stay empty and
        // checkReport blocks submission until the user picks a server through selectService.
        if (server != null && role != null) {
            form.serverName = server.getName();
            form.roleName = role.getRoleName();
            form.gameId = UserManager.getGameId();
        }
        binding.setFeedbackForm(form);
        // Pushes the form into the views at once instead of on the next frame.
        binding.executePendingBindings();
        // isRedeem selects the game title, and every other type gets the recharge title.
        if (form.isRedeem()) {
            setTitle(R.string.game_question);
        } else {
            setTitle(R.string.recharge_question);
        }
        initScreenshotHint();
        pictureAdapter = new PictureAdapter();
        binding.pictureList.setAdapter(pictureAdapter);
    }

    /**
     * Appends an underlined, coloured, clickable link after the screenshot hint; a tap shows the
     * progress dialog, fetches the samples for the current issue type and opens them in
     * showSample.
     */
    private void initScreenshotHint() {
        Spannable clickSpan = new SpannableString("查看范例");
        final int length = clickSpan.length();
        UnderlineSpan underlineSpan = new UnderlineSpan();
        clickSpan.setSpan(underlineSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showProcee();
                CustomerServiceApi.getSampleList(TAG, binding.getFeedbackForm().issueType, new SimpleJsonCallback() {
                    @Override
                    public void onSuccess(String json) {
                        dismissProcess();
                        QuestionSample sample = QuestionSample.parse(json);
                        showSample(sample);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProcess();
                        ToastUtils.showLong(msg);
                    }
                });
            }
        };
        clickSpan.setSpan(clickableSpan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Context.getColor(int) exists only from API 23; older devices go through the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.ipg_c4));
            clickSpan.setSpan(colorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            clickSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ipg_c4)), 0, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(getString(R.string.screenshot_hint)).append(clickSpan);
        binding.extraText.setText(stringBuilder);
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
        binding.extraText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Renders the sample's HTML body in a WebView inside an AlertDialog titled with the sample
     * title.
     */
    private void showSample(QuestionSample sample) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sample, null, false);
        WebView webView = dialogView.findViewById(R.id.web_view);
        webView.loadDataWithBaseURL("about:blank", sample.sampleMain, "text/html", "utf-8", null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(sample.title)
                .setView(dialogView)
                .create();
        dialog.show();
        // The window is resized after show(); the height becomes 80% of the screen, for example
        // 1920 px × 0.8 = 1536 px.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = (int) (DisplayUtils.getScreenHeight() * 0.8);
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SERVICE) {
            GameServer server = GameCache.getGameServer();
            GameRole role = GameCache.getGameRole();
            if (server != null && role != null) {
                QuestionForm form = binding.getFeedbackForm();
                form.serverName = server.getName();
                form.roleName = role.getRoleName();
                form.gameId = UserManager.getGameId();
                binding.setFeedbackForm(form);
                binding.executePendingBindings();
            }
        }
        // Called for any request code; ImagePicker decides from requestCode whether the result is
        // its own.
        List<Uri> uriList = ImagePicker.getResultUris(requestCode, resultCode, data);
        if (uriList != null && !uriList.isEmpty()) {
            for (Uri uri : uriList) {
                pictureAdapter.addData(Objects.requireNonNull(uri.getPath()));
            }
            // INVISIBLE instead of GONE keeps the button's space in the layout.
            if (pictureAdapter.getItemCount() >= MAX_PHOTO_COUNT) {
                binding.cameraImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        if (!checkReport()) {
            return;
        }
        showProcee();
        if (pictureAdapter == null || pictureAdapter.getData().isEmpty()) {
            postReport();
            return;
        }
        // Discards strings from an earlier attempt so the count compared in postImage starts at
        // zero.
        uploadedImages = null;
        // Each picture is compressed and uploaded on its own callback chain, so the uploads can
        // finish in any order; postImage decides when all are done.
        for (String path : pictureAdapter.getData()) {
            executorAlbum(path);
        }
    }

    /**
     * Checks run in a fixed order and the first failing rule sets the toast. Recharge needs an
     * amount and a time, redeem needs an issue time, and every type needs server, role, a number
     * accepted by isMobile and a description.
     */
    private boolean checkReport() {
        QuestionForm form = binding.getFeedbackForm();
        if (TextUtils.isEmpty(form.serverName)) {
            ToastUtils.showLong("服务器不能为空");
            return false;
        } else if (TextUtils.isEmpty(form.roleName)) {
            ToastUtils.showLong("角色不能为空");
            return false;
        } else if (form.isRecharge() && TextUtils.isEmpty(form.rechargeMoney)) {
            ToastUtils.showLong("充值问题，充值金额不能为空");
            return false;
        } else if (form.isRecharge() && TextUtils.isEmpty(form.rechargeTime)) {
            ToastUtils.showLong("充值时间不能为空");
            return false;
        } else if (form.isRedeem() && TextUtils.isEmpty(form.issueTime)) {
            ToastUtils.showLong("问题时间不能为空");
            return false;
        } else if (!ValidationUtils.isMobile(form.tel)) {
            ToastUtils.showLong("请输入正确的电话号码");
            return false;
        } else if (TextUtils.isEmpty(form.description)) {
            ToastUtils.showLong("详细描述不能为空");
            return false;
        }
        return true;
    }

    /**
     * Sends the bound form. On success it opens the result screen with bug_id and closes this one;
     * on failure it keeps the screen so the user can resubmit.
     */
    private void postReport() {
        CustomerServiceApi.postBug(TAG, binding.getFeedbackForm(), new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String bugId = jsonObject.getString("bug_id");
                    ReportResultActivity.show(ReportIssueActivity.this, bugId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when bug_id could not be read, so in that case the screen closes
                // without showing the result page.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Compresses one picture before uploading it. If compression fails, the original file at path
     * is uploaded; if compression reports success with a missing file, nothing is uploaded for
     * that picture.
     */
    private void executorAlbum(final String path) {
        ImageCompressor.compressImage(this, path, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (file == null || !file.exists()) {
                    return;
                }
                postImage(file);
            }

            @Override
            public void onError(Throwable e) {
                //压缩失败，直接上传原图
                postImage(new File(path));
            }
        });
    }

    /**
     * Each response is parsed as a JSON array of strings and appended to uploadedImages, and the
     * whole list is written back into form.image as JSON. For example, with 3 pictures each
     * returning one string, the third response makes size 3 ≥ 3 and the report is posted.
     */
    private void postImage(File file) {
        CustomerServiceApi.uploadFile(TAG, file, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                if (uploadedImages == null) {
                    uploadedImages = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
                    }.getType());
                } else {
                    uploadedImages.addAll(gson.fromJson(json, new TypeToken<ArrayList<String>>() {
                    }.getType()));
                }
                QuestionForm form = binding.getFeedbackForm();
                form.image = gson.toJson(uploadedImages);
                binding.executePendingBindings();
                if (uploadedImages.size() >= pictureAdapter.getData().size()) {
                    postReport();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                ToastUtils.showLong(msg);
                // Cancels every request tagged with TAG, including the other uploads still in
                // flight.
                NetRequestHelper.cancelRequest(TAG);
            }
        });
    }

    /**
     * The server row and the role row open the same picker, because both values come back together
     * through GameCache.
     */
    @OnClick({R.id.layout_service_row, R.id.layout_role_row})
    public void selectService() {
        GameServerActivity.showForResult(this, REQUEST_CODE_SERVICE);
    }

    @OnClick(R.id.layout_time_row)
    public void selectDate() {
        final Calendar calendar = Calendar.getInstance();
        String lastTime = binding.getFeedbackForm().getOccurTime();
        if (!TextUtils.isEmpty(lastTime)) {
            try {
                Date date = DateTimeUtils.parseDate(lastTime, "yyyy-MM-dd HH:mm:ss");
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dpDialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            selectTime(calendar);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dpDialog.show();
    }

    /**
     * Always opens at 00:00 in 24-hour mode, whatever time was set before. Only hour and minute
     * are replaced, so seconds keep their value from now or from the parsed time.
     */
    private void selectTime(final Calendar calendar) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            formatDate(calendar);
        }, 0, 0, true);
        timePickerDialog.show();
    }

    /**
     * Writes the picked moment in the same pattern selectDate parses, so reopening the picker
     * starts from it.
     */
    private void formatDate(Calendar calendar) {
        String time = DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        QuestionForm form = binding.getFeedbackForm();
        form.setOccurTime(time);
        binding.setFeedbackForm(form);
        binding.executePendingBindings();
    }

    @OnClick(R.id.iv_came)
    public void selectPhoto() {
        ImagePicker.getInstance().reset().pickMultiple(this, MAX_PHOTO_COUNT - pictureAdapter.getData().size());
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @LayoutRes
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report_issue;
    }
}
