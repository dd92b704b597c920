package com.zalderix.ipgclub.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.GameApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.JsonUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

/**
 * 选择游戏: the club's games; the chosen one is kept (GameCache, UserManager). Opened after login
 * it goes on to the main screen; opened for a result (home tab) it only closes.
 */
public class SelectGameActivity extends BaseListActivity<GameInfo> {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, SelectGameActivity.class));
    }

    public static void show(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SelectGameActivity.class), requestCode);
    }

    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        titleBar.setTitle(getString(R.string.select_game_title));
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        BaseQuickAdapter<GameInfo, XViewHolder> adapter = new BaseQuickAdapter<GameInfo, XViewHolder>(R.layout.item_select_game) {
            @Override
            protected void convert(XViewHolder helper, GameInfo item) {
                helper.setText(R.id.tv_game_name, item.getName());
                helper.setRoundImageUrl(R.id.iv_game_logo, item.getLogo());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                onGameSelected((GameInfo) quickAdapter.getItem(position));
            }
        });
        return adapter;
    }

    @Override
    protected void loadData(int page) {
        // All games arrive in one request.
        if (page > 1) {
            setNoMoreData();
            return;
        }
        GameApi.getGameList(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String data) {
                setData(JsonUtils.fromJsonList(GameInfo.class, data), false);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(msg);
                setNoMoreData();
            }
        });
    }

    private void onGameSelected(GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }
        GameCache.saveGameInfo(gameInfo);
        UserManager.setGameInfo(gameInfo);
        // the points tab reloads for the game now chosen
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("game_change"));
        if (getCallingActivity() == null) {
            MainActivity.show(this);
        }
        finish();
    }
}
