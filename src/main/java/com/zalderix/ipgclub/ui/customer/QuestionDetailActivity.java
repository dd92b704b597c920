/*
 * Shows one question's title and its HTML answer. show packs the Question as a Parcelable extra,
 * and handleChildLogic reads it back, puts the list's subject in the title straight away, then
 * requests the full reply by id. On success the server's subject replaces the title and its HTML
 * content is rendered in the WebView. On failure only a toast appears.
 */
package com.zalderix.ipgclub.ui.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.CustomerServiceApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.customer.model.Question;
import com.zalderix.ipgclub.ui.customer.model.QuestionReply;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

public class QuestionDetailActivity extends BaseActivity {
    private static final String TAG = "QuestionDetailActivity";
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;
    @BindView(R.id.web_question_content)
    WebView webQuestionContent;

    /**
     * The "entity" key must match the one read in handleChildLogic.
     */
    public static void show(Activity activity, Question question) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("entity", question);
        activity.startActivity(intent);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.question_detail);
        Intent intent = getIntent();
        if (intent != null) {
            Question question = intent.getParcelableExtra("entity");
            // The title is set before the network call returns, so the header is not empty while
            // loading.
            tvQuestionTitle.setText(question.subject);
            loadDetail(question.id);
        }
    }


    private void loadDetail(String id) {
        CustomerServiceApi.getQaDetail(TAG, id, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                QuestionReply reply = QuestionReply.parse(json);
                tvQuestionTitle.setText(reply.subject);
                // The HTML is loaded as a string with the base about:blank, so relative links and
                // images in the content have no site to resolve against. No history URL is set.
                webQuestionContent.loadDataWithBaseURL("about:blank", reply.content, "text/html", "utf-8", null);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showLong(message);
            }
        });
    }
}
