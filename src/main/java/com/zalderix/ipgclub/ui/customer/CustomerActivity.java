/*
 * Shows the customer-service screen: a list of common questions fetched from the server, plus six
 * tappable shortcuts. handleChildLogic attaches a QuestionAdapter to the RecyclerView, then starts
 * the list request. It also sets a row-click handler that bumps the row's view count before
 * opening QuestionDetailActivity. onViewClicked is called through the generated binding and sends
 * each icon/label pair to one destination.
 */
package com.zalderix.ipgclub.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.CustomerServiceApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.customer.model.Question;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.util.List;

public class CustomerActivity extends BaseActivity {
    /**
     * Passed as the request tag to the CustomerServiceApi call.
     */
    private static final String TAG = "CustomerActivity";
    @BindView(R.id.rec_question_history)
    RecyclerView recQuestionHistory;

    private QuestionAdapter adapter;

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.exclusive_customer);
        adapter = new QuestionAdapter(this);
        recQuestionHistory.setAdapter(adapter);
        // The count is updated and the row redrawn before navigating, so the list already shows
        // the new count when the user comes back. For example "41" becomes "42", and an empty
        // value becomes "1". A non-empty value must parse as a long.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Question item = adapter.getData().get(position);
            if (TextUtils.isEmpty(item.viewNum)) {
                item.viewNum = "1";
            } else {
                item.viewNum = String.valueOf(Long.valueOf(item.viewNum) + 1);
            }
            adapter.notifyItemChanged(position);
            QuestionDetailActivity.show(this, item);
        });
        // The request starts after the adapter is attached, so the success callback always has an
        // adapter to fill. On failure only the server message is shown as a long toast, and the
        // list keeps whatever it held.
        CustomerServiceApi.getQaList(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                List<Question> list = Question.arrayQuestionFromJson(json);
                adapter.setNewData(list);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showLong(message);
            }
        });
    }


    @OnClick({R.id.iv_recharge_question, R.id.tv_recharge_question, R.id.iv_game_question, R.id.tv_game_question, R.id.iv_my_question, R.id.tv_my_question})
    public void onViewClicked(View view) {
        // Each icon and its text label share one branch, so tapping either does the same thing.
        // The two report branches differ only in the code string passed to ReportIssueActivity.
        switch (view.getId()) {
            case R.id.iv_recharge_question:
            case R.id.tv_recharge_question:
                ReportIssueActivity.show(this, "10");
                break;
            case R.id.iv_game_question:
            case R.id.tv_game_question:
                ReportIssueActivity.show(this, "12");
                break;
            case R.id.iv_my_question:
            case R.id.tv_my_question:
                startActivity(new Intent(this, MyQuestionActivity.class));
                break;
        }
    }
}
