/*
 * Lists the current user's questions of one type, solved or not, paging through
 * CustomerServiceApi.getMyIssueList. The type is read from the fragment arguments when getAdapter
 * runs, and loadData sends it with each page request, so until getAdapter has run the field is
 * still 0. Each loaded page sets the list data and posts a QuestionUnreadEvent with that type's
 * unread count. Rating a solved question, or receiving a Record event, calls refreshLayout.l().
 * The fragment stays registered on the default EventBus from onCreate to onDestroy.
 */
package com.zalderix.ipgclub.ui.customer;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.event.Record;
import com.zalderix.ipgclub.net.api.CustomerServiceApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.customer.model.Evaluate;
import com.zalderix.ipgclub.ui.customer.model.QuestionDetail;
import com.zalderix.ipgclub.ui.customer.model.QuestionPage;
import com.zalderix.ipgclub.ui.customer.model.QuestionUnreadEvent;
import com.google.gson.JsonParser;
import com.norbenor.talvetro.weplay.base.BaseListFragment;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的问题
 */
public class MyQuestionFragment extends BaseListFragment<QuestionDetail> {

    private static final String TAG = "MyQuestionFragment";

    private static final int PAGE_SIZE = 20;

    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without that call the default bus would keep a
        // reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Reads the "type" key that QuestionTabHolder.getArguments writes, falling back to 0 if it
        // is absent; it is kept in a field because loadData needs it for every page request.
        type = getArguments().getInt("type", 0);
        MyQuestionAdapter adapter = new MyQuestionAdapter(mContext);
        // 已解决的问题才进行评价
        if (1 == type) {
            // Only the solved list (type 1) gets child clicks. Both buttons build an Evaluate for
            // the clicked item's bugId. The negative button hands it to EvaluateDialogHelper,
            // which gets submitEvaluate as its callback.
            adapter.setOnItemChildClickListener((baseQuickAdapter, v, position) -> {
                QuestionDetail questionDetail = (QuestionDetail) baseQuickAdapter.getItem(position);
                Evaluate evaluate = new Evaluate();
                evaluate.bugId = questionDetail.bugId;
                switch (v.getId()) {
                    case R.id.btn_negative:
                        evaluate.isSatisfaction = "0";
                        // 点击不满意则弹出评价
                        if (getContext() != null) {
                            new EvaluateDialogHelper(getContext(), this::submitEvaluate).showEvaluateDialog(evaluate);
                        }
                        break;
                    case R.id.btn_positive:
                        // 满意直接评价
                        evaluate.isSatisfaction = "1";
                        submitEvaluate(evaluate);
                }
            });
        }
        // Any row click on either list opens ReportProgressActivity for that item's bugId.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            QuestionDetail questionDetail = (QuestionDetail) adapter.getItem(position);
            ReportProgressActivity.show(getActivity(), questionDetail.bugId);
        });
        return adapter;
    }

    private void submitEvaluate(Evaluate evaluate) {
        CustomerServiceApi.submitEvaluate(TAG, evaluate, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String j) {
                refreshLayout.l();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    @Override
    protected void loadData(final int page) {
        CustomerServiceApi.getMyIssueList(TAG, type, page, PAGE_SIZE, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String j) {
                // A response that is not a JSON object ends paging without changing the list data.
                if (new JsonParser().parse(j).isJsonObject()) {
                    QuestionPage questionPage = QuestionPage.parse(j);
                    // More pages remain while totalPage > page: with 3 total pages, page 2 gives
                    // true and page 3 gives false.
                    MyQuestionFragment.this.setData(questionPage.bugs, questionPage.totalPage > page);
                    // 未读数
                    EventBus.getDefault().post(new QuestionUnreadEvent(type, questionPage.unreadCount));
                } else {
                    setNoMoreData();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtils.showLong(message);
                setNoMoreData();
            }
        });
    }


    /**
     * Fires for every Record posted on the default bus, whichever question it refers to.
     */
    @Subscribe
    public void onReportProgressEvent(Record event) {
        // 处理当前的问题进度跟踪成功后，刷新数据
        refreshLayout.l();
    }
}
