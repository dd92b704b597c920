/*
 * Shows one submitted report, given by the bug_id extra, and lets the user rate how it was
 * handled. handleChildLogic wires the refresh layout, the two rating buttons and the picture list,
 * then loads the detail through getBugDetail, which binds the parsed QuestionRecord to the layout
 * and its images to the adapter. A rating goes through postEvaluate, which on success posts a
 * Record event on the default EventBus.
 */
package com.zalderix.ipgclub.ui.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.ActivityReportProgressBinding;
import com.zalderix.ipgclub.event.Record;
import com.zalderix.ipgclub.net.api.CustomerServiceApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.customer.model.Evaluate;
import com.zalderix.ipgclub.ui.customer.model.QuestionRecord;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.scwang.smartrefresh.layout.c.d;

import org.greenrobot.eventbus.EventBus;

public class ReportProgressActivity extends BaseActivity {

    /**
     * Tag passed with every request from this screen.
     */
    private static final String LOG_TAG = "ReportProgressActivity";

    private ActivityReportProgressBinding binding;

    /**
     * Read from the intent before the first load; both the loader and the rating buttons read it.
     */
    private String bugId;

    private PictureAdapter pictureAdapter;

    /**
     * Most recently parsed detail, replaced on each successful load.
     */
    private QuestionRecord bugDetail;

    public static final String EXTRA_BUG_ID = "bug_id";

    public static void show(Activity context, String bugId) {
        Intent intent = new Intent(context, ReportProgressActivity.class);
        intent.putExtra(EXTRA_BUG_ID, bugId);
        context.startActivity(intent);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        binding = ActivityReportProgressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_BUG_ID)) {
            finish();
            return;
        }
        setTitle("提单详情");
        binding.refreshLayout.a((d) refreshLayout -> loadBugDetail());
        binding.refreshLayout.a(false);
        // A positive rating posts at once (satisfied). A negative one first opens the dialog to
        // fill it in.
        binding.btnPositive.setOnClickListener((v) -> {
            Evaluate evaluate = new Evaluate();
            evaluate.bugId = bugId;
            evaluate.isSatisfaction = "1";
            postEvaluate(evaluate);
        });
        binding.btnNegative.setOnClickListener((v) -> {
            Evaluate evaluate = new Evaluate();
            evaluate.bugId = bugId;
            evaluate.isSatisfaction = "0";
            // The helper calls postEvaluate with the evaluation once the dialog is filled in.
            EvaluateDialogHelper helper = new EvaluateDialogHelper(this, this::postEvaluate);
            helper.showEvaluateDialog(evaluate);
        });
        pictureAdapter = new PictureAdapter();
        binding.recyclerView.setAdapter(pictureAdapter);
        // Assigned after the click listeners are set; they read the field only when clicked, and
        // loadBugDetail below needs it already set.
        bugId = getIntent().getStringExtra(EXTRA_BUG_ID);
        // Only the first load shows the progress dialog; both callbacks dismiss it, so reloads
        // call dismiss with nothing shown.
        showProcee();
        loadBugDetail();
    }

    private void loadBugDetail() {
        CustomerServiceApi.getBugDetail(LOG_TAG, bugId, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                dismissProcess();
                binding.refreshLayout.g();
                bugDetail = QuestionRecord.parse(json);
                binding.setModel(bugDetail);
                binding.executePendingBindings();
                // Clears the old list before setNewData, so the adapter ends up with exactly the
                // images just loaded.
                pictureAdapter.getData().clear();
                pictureAdapter.setNewData(bugDetail.images);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                binding.refreshLayout.g();
            }
        });
    }



    /**
     * Shows progress while the rating is sent. Success posts a Record event to subscribers of the
     * default EventBus; failure shows the server message.
     */
    private void postEvaluate(Evaluate evaluate) {
        showProcee();
        CustomerServiceApi.submitEvaluate(LOG_TAG, evaluate, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                dismissProcess();
                binding.refreshLayout.l();
                EventBus.getDefault().post(new Record());
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_report_progress;
    }
}
