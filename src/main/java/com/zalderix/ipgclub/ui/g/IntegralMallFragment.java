/*
 * Shows the points mall: a header with the user's point balance, plus a list whose adapter
 * receives banners, commodities and a task status. doLoadData sends the home request and the task
 * red-dot request side by side. The home result goes through showMall, which stores it in mall and
 * fills the views. Reloads come from a "game_change" broadcast, an event of type 1 and the
 * callback set on refreshLayout in doInit. Other IntegralEvent posts change the shown balance in
 * place, using the stored mall. The EventBus subscription and the receiver are registered in
 * onCreate and released in onDestroy.
 */
package com.zalderix.ipgclub.ui.g;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.event.IntegralEvent;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.zalderix.ipgclub.ui.codeinfo.adapter.MallAdapter;
import com.zalderix.ipgclub.ui.g.model.Mall;
import com.zalderix.ipgclub.ui.g.model.SignTaskStatus;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseFragment;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 积分商城
 */
public class IntegralMallFragment extends BaseFragment {

    private static final String logTag = "IntegralMallFragment";

    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MallAdapter mallAdapter;
    /**
     * Last Mall passed to showMall. It stays null until the first home request succeeds, and
     * onIntegralEvent treats null as having no balance to adjust yet.
     */
    private Mall mall;

    @OnClick(R.id.tv_integral)
    public void showHistory() {
        startActivity(new Intent(mContext, IntegralHistoryActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onIntegralEvent receives events for the
        // whole fragment lifetime, not only while its view exists.
        EventBus.getDefault().register(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("game_change");
        // Released in onDestroy; each broadcast with the "game_change" action reaches
        // refreshReceiver.
        BroadcastSender.registerReceiver(refreshReceiver, filter);
    }

    /**
     * Shows the progress indicator and reruns both requests of doLoadData whenever a "game_change"
     * broadcast arrives.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showProcee();
            doLoadData();
        }
    };


    @Override
    protected void doLoadData() {
        // On success the JSON is parsed with Gson into a Mall and handed to showMall, which also
        // clears the progress indicator. On failure only the indicator is cleared before
        // refreshLayout is told the load did not succeed.
        IntegralApi.loadHome(logTag, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(logTag, "call onSuccess: " + response);
                Mall mall = new Gson().fromJson(response, Mall.class);
                showMall(mall);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProcess();
                refreshLayout.s(false);
            }
        });

        // Independent of the home request, so its answer may arrive first. It writes into
        // mallAdapter, which exists only after doInit. A failed request leaves the adapter's task
        // state as it was.
        IntegralApi.loadTaskRedDot(logTag, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                SignTaskStatus signTaskStatus = SignTaskStatus.fromJson(response);
                mallAdapter.updateTaskState(signTaskStatus);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    @Override
    protected void doInit() {
        setHasOptionsMenu(true);
        findViewById(R.id.tv_rule).setOnClickListener(v -> startActivity(new Intent(mContext, RegulationActivity.class)));
        refreshLayout.a(false);
        // The lambda cast to d reruns doLoadData, the same path the broadcast receiver uses.
        refreshLayout.a((d) layout -> doLoadData());
        mallAdapter = new MallAdapter();
        recyclerView.setAdapter(mallAdapter);
        // Child clicks are routed by view id. The task row opens TaskActivity for a result, the
        // click-in row opens ClickInActivity, and any other id does nothing.
        mallAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.layout_integral_task:
                    openTask();
                    break;
                case R.id.layout_click_in:
                    openClickIn();
                    break;
                default:
                    break;
            }
        });
    }

    public void openClickIn() {
        startActivity(new Intent(mContext, ClickInActivity.class));
    }

    public void openTask() {
        // Uses the Fragment overload so the result comes back to this fragment's onActivityResult.
        TaskActivity.show(this);
    }

    @Override
    protected int getLayoutName() {
        return R.layout.fragment_integral_mall;
    }

    @Override
    protected boolean isNeedShowLoadingView() {
        return false;
    }

    /**
     * Reached only from the home request's success path.
     */
    private void showMall(Mall mall) {
        dismissProcess();
        refreshLayout.s(true);

        // Kept for onIntegralEvent, which edits the stored user's integral in place.
        this.mall = mall;
        mallAdapter.setBanners(mall.getBanner());
        mallAdapter.setCommodities(mall.getIntegralList(), mall.getIsAutoGrant());
        // Returns the list to its top after every reload.
        recyclerView.scrollToPosition(0);
        tvIntegral.setText(mall.getUser().getIntegral());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BroadcastSender.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK goes to refreshLayout, whatever the request code. TaskActivity returns
        // RESULT_OK once one of its own child results came back OK.
        if (Activity.RESULT_OK == resultCode) {
            refreshLayout.l();
        }
    }

    /**
     * Before any mall has loaded, only type 1 matters, and it starts a load; other types are
     * dropped. After a load, the stored integral string is the base: type 0 replaces it with
     * amount, type 1 adds amount and reloads, type 2 subtracts amount, and any other type keeps
     * it.
     */
    @Subscribe
    public void onIntegralEvent(IntegralEvent event) {
        if (mall == null) {
            if (event.type == 1) {
                doLoadData();
            }
            return;
        }
        String pointStr = mall.getUser().getIntegral();
        // A stored value that fails isDigits counts as 0. Example: stored "120" with type 1 and
        // amount 30 gives 150 plus a doLoadData; type 2 with amount 20 gives 100.
        int point = ValidationUtils.isDigits(pointStr) ? Integer.valueOf(pointStr) : 0;
        switch (event.type) {
            case 0:
                point = event.amount;
                break;
            case 1:
                point = point + event.amount;
                doLoadData();
                break;
            case 2:
                point = point - event.amount;
                break;
            default:
                break;
        }
        // The new value is written back into mall, so the next event starts from it rather than
        // from the server value.
        mall.getUser().setIntegral(String.valueOf(point));
        tvIntegral.setText(String.valueOf(point));
    }
}
