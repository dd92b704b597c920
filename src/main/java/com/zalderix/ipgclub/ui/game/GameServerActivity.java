/*
 * Picks a game server, then a role on it, and reports success to whoever opened this screen. The
 * full server list is fetched in one request on page 1. A header search box then filters that list
 * locally. Tapping a server remembers it and opens GameRoleActivity for that server's id. Only
 * when that screen returns RESULT_OK is the remembered server saved to GameCache, after the role
 * was already saved there. This screen then finishes with RESULT_OK.
 */
package com.zalderix.ipgclub.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.net.api.GameApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.ui.game.adapter.GameServerAdapter;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择游戏区服
 */
public class GameServerActivity extends BaseListActivity {

    /**
     * Request code for the role screen; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Full, unfiltered list from the last load. It is null before the first successful load, and
     * filtering always starts from it.
     */
    private List<GameServer> servers;
    private GameServerAdapter adapter;
    private ServerSearchView searchBar;
    /**
     * Set on each tap and read only when the role screen returns, so it holds the server the role
     * was searched on.
     */
    private GameServer selectedServer;

    public static void showForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), GameServerActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void showForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GameServerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, GameServerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        titleBar.setTitle("选择区服");
    }

    private void searchServer(String text) {
        // Typing before the list has loaded is ignored.
        if (servers == null) {
            return;
        }
        // Clearing the box restores the full list.
        if (TextUtils.isEmpty(text)) {
            adapter.setNewData(servers);
            return;
        }
        List<GameServer> result = new ArrayList<>();
        for (GameServer server : servers) {
            // Plain case-sensitive substring match: for "1", both "S1" and "S10" are kept.
            if (server.getName().contains(text)) {
                result.add(server);
            }
        }
        if (adapter != null) {
            adapter.setNewData(result);
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new GameServerAdapter();
        // Keeps the search header on screen even when a filter matches nothing, so the user can
        // still edit the text.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                selectedServer = (GameServer) quickAdapter.getItem(position);
                if (selectedServer != null) {
                    GameRoleActivity.show(GameServerActivity.this, String.valueOf(selectedServer.getId()), REQUEST_CODE);
                }
            }
        });

        // Every text change refilters the list, including the clear done after each load.
        searchBar = new ServerSearchView(this, new ServerSearchView.OnTextChangedListener() {
            @Override
            public void onSearchTextChanged(String text) {
                searchServer(text);
            }
        });
        adapter.addHeaderView(searchBar.getView());
        return adapter;
    }

    @Override
    protected void loadData(int page) {
        // The whole list comes in one call, so any later page just ends paging.
        if (page > 1) {
            setNoMoreData();
            return;
        }

        GameApi.getServiceAreaList(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                servers = JsonUtils.fromJsonList(GameServer.class, data);
                // Clearing the text fires the watcher, which resets the adapter to the new list
                // before setData runs.
                searchBar.clearText();
                setData(servers, false);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
                setNoMoreData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the role screen leaves the user here to pick again, and nothing is saved.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            //保存到缓存
            GameCache.saveGameServer(selectedServer);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }
}
