/*
 * Shows a membership screen: a card header summarising the user's level and growth value above a
 * list of privileges, all loaded by one server request. The base list activity calls getAdapter to
 * build the adapter and header, then calls loadData for each page. Only page 1 sends the request;
 * its success parses the user info for the header and the privilege list for the rows. Tapping a
 * row opens a dialog for that privilege.
 */
package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.my.adapter.VipAdapter;
import com.zalderix.ipgclub.ui.my.model.PrivilegeInfo;
import com.zalderix.ipgclub.ui.my.model.VipInfo;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.thirdpart.decoration.SpaceItemDecoration;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

import java.util.List;

import org.json.JSONObject;

public class VipActivity extends BaseListActivity {
    private VipInfo vipInfo;
    private List<PrivilegeInfo> privileges;

    private VipAdapter adapter;
    private VipCardHeader cardHeader;

    /**
     * There are two entry points so that both activities and framework fragments can open this
     * screen.
     */
    public static void show(Activity act) {
        act.startActivity(new Intent(act, VipActivity.class));
    }

    public static void show(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), VipActivity.class));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // cardHeader is created here and used later in the load callback, so getAdapter must run
        // before loadData's response arrives.
        cardHeader = new VipCardHeader(this);
        adapter = new VipAdapter();
        adapter.addHeaderView(cardHeader.getCardView());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {showPrivilegeDialog(position);});
        return adapter;
    }

    private void showPrivilegeDialog(int position) {
        PrivilegeInfo item = adapter.getItem(position);
        // A null item means the position maps to no privilege, so no dialog is shown.
        if (item == null) {
            return;
        }
        PrivilegeDialog dialog = new PrivilegeDialog();
        dialog.show(getSupportFragmentManager(), "CongratulationGiftDialog");
        dialog.setPrivilegeInfo(item);
    }

    @Override
    protected void loadData(final int pageIndex) {
        // Every privilege comes back in the single page-1 response, so any later page request just
        // ends paging without a network call.
        if (pageIndex > 1) {
            setNoMoreData();
            return;
        }
        showProcee();
        UserApi.loadPrivileges(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String _json) {
                dismissProcess();
                try {
                    // Parse failures, including a malformed user_info or privilege string, are
                    // only logged. The list and header then stay as they were, and no message is
                    // shown.
                    JSONObject json = new JSONObject(_json);
                    String user_info = json.optString("user_info");
                    Gson gson = new Gson();
                    vipInfo = gson.fromJson(user_info, VipInfo.class);
                    privileges = JsonUtils.fromJsonList(PrivilegeInfo.class, json.optString("privilege"));
                    // Rows are set before the header is bound, so the list still shows if bind
                    // throws.
                    setData(privileges, false);
                    cardHeader.bind(vipInfo);
                }catch (Exception e) {
                    Logger.error(TAG, "getPrivilegeList", e);
                }
            }

            @Override
            public void onFailure(int code, String _json) {
                dismissProcess();
                // The failure body is used directly as the toast text.
                ToastUtils.showShort(_json);
                setNoMoreData();
            }
        });
    }

    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        titleBar.setTitle("会员中心");
    }

    @Override
    protected boolean useDefaultLayoutManager(RecyclerView r) {
        // This builds a vertical list with 20.0 left and right spacing on each item and no extra
        // space above the first or below the last item.
        r.setLayoutManager(new LinearLayoutManager(r.getContext()));
        r.setHasFixedSize(true);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(r.getContext(), false);
        itemDecoration.setFirstSpaceEnabled(false);
        itemDecoration.setLastSpaceEnabled(false);
        itemDecoration.setLeftSpace(20.0F);
        itemDecoration.setRightSpace(20.0F);
        r.addItemDecoration(itemDecoration);
        r.setItemAnimator(new DefaultItemAnimator());
        return false;
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }
}
