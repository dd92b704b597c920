/*
 * Shows one game's home page as a single vertical list, with a header for the cached game info,
 * the server's show list, and a placeholder footer. loadData first draws the header and footer at
 * once, then replaces the list with the fetched home data. It runs a separate request to set the
 * gift red dot on the header. While a load is running, clicks on the host MainActivity are
 * blocked; they are unblocked 1000 ms after a success, or at once after a failure. A receiver
 * registered in onBeforeLoadData reloads the page when a gift-received broadcast arrives, and
 * onDestroyView unregisters it.
 */
package com.zalderix.ipgclub.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.GiftApi;
import com.zalderix.ipgclub.net.api.HomeApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.gift.GiftCenterActivity;
import com.zalderix.ipgclub.ui.gift.GiftClaimer;
import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.zalderix.ipgclub.ui.home.adapter.GameHomeAdapter;
import com.zalderix.ipgclub.ui.home.model.ActvityBean;
import com.zalderix.ipgclub.ui.home.model.GameHomeData;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.home.model.GameSignGift;
import com.zalderix.ipgclub.ui.home.model.PlaceholderModel;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.zalderix.ipgclub.ui.my.VipActivity;
import com.zalderix.ipgclub.util.AppLauncher;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseListFragment;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameHomeFragment extends BaseListFragment<Object> {
    private static final String TAG = "a";
    GameHomeAdapter adapter;
    GameHomeData gameHomeData;
    GameInfo gameInfo;
    /**
     * Keyed by game id, and only ever holds true. Only whether an entry exists matters: once the
     * sign gift dialog has been shown for a game, loadData no longer opens it by itself for that
     * game.
     */
    HashMap<String, Boolean> signedGames = new HashMap<>();

    /**
     * The same list object is given to the adapter and to setData; loadData clears and refills it
     * in place rather than replacing it.
     */
    List<Object> items = new ArrayList<>();
    /**
     * Created in onBeforeLoadData; receiveSpecialGift needs it to exist before any click.
     */
    private GiftClaimer giftSender;//礼包领取


    @Override
    protected BaseQuickAdapter getAdapter() {

        adapter = new GameHomeAdapter(items);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (getActivity() == null) {
                return;
            }
            // On a sign gift row, any child view opens the dialog, whatever its id.
            if (adapter.getItem(position) instanceof GameSignGift) {
                showSignGiftDialog();
                return;
            }
            switch (view.getId()) {

                case R.id.layout_gfen_jump:
                case R.id.tv_integral: {//积分商城
                    // The host must be a MainActivity, or this cast throws ClassCastException.
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.jumbGfenTab();
                    }
                    break;
                }

                case R.id.tv_gift://礼包中心
                    GiftCenterActivity.show(getActivity());
                    // Row 0 is always the GameInfo header, because loadData adds gameInfo first,
                    // so only that row is redrawn to clear the red dot.
                    if (gameInfo.isHasGift()) {
                        gameInfo.setHasGift(false);
                        adapter.notifyItemChanged(0);
                    }
                    break;

                case R.id.tv_get_gift://领取vip礼包
                    receiveSpecialGift();
                    break;

                case R.id.tv_activity:
                    ActivityListActivity.show(getActivity());
                    break;
                case R.id.tv_vip:
                    VipActivity.show(getActivity());
                    break;
                case R.id.tv_game_start:
                    // Needs gameHomeData, which is set only after a successful home data response.
                    AppLauncher.launchGame(getActivity(), gameHomeData.getPackageX());
                    break;
                case R.id.layout_game:
                    GameDetailActivity.show(getActivity(), gameInfo);
                    break;
            }
        });

        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {

            Object item = adapter.getItem(position);
            if (item instanceof ActvityBean) {
                ActvityBean bean = (ActvityBean) item;
                bean.jump(getActivity());
            }
            //签到礼包入口
            else if (item instanceof GameSignGift) {
                showSignGiftDialog();
            }
        });
        return adapter;
    }

    private void showSignGiftDialog() {
        if (getFragmentManager() == null) {
            return;
        }
        // The game is marked before the dialog opens, so a later reload in loadData does not open
        // it a second time.
        signedGames.put(gameInfo.getGame_id(), true);
        new SignGiftDetailDialog()
                .show(getFragmentManager(), "SignGiftDetailDialog");
    }

    //点击特权礼包领取
    private void receiveSpecialGift() {

        // Claims by gift id. On success the gift is marked received and the whole list is redrawn;
        // on failure nothing changes.
        GameNormalGift gift = gameHomeData.getSpecial_gift();
        giftSender.claimGift(gift.getId(), new GiftClaimer.Callback2() {
            @Override
            public void onSuccess(String s) {

                gameHomeData.getSpecial_gift().received();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMsg) {

            }
        });//领取单个礼包
    }

    @Override
    protected boolean useDefaultLayoutManager(RecyclerView view) {
        // The list sets up its own vertical linear layout, fixed size and default item animator
        // here.
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setHasFixedSize(true);
        view.setItemAnimator(new DefaultItemAnimator());//默认动画
        return false;
    }

    //加载游戏首页数据
    @Override
    protected void loadData(int pageIndex) {
        // The home page has only one page: a request for page 2 or later reports no more data and
        // sends no request.
        if (pageIndex > 1) {
            setNoMoreData();
            return;
        }
        // Locked here; each path of the home data callback unlocks it again.
        lockClickEvents();

        gameInfo = UserManager.getGameInfo();

        // Header and footer are shown at once from the cached GameInfo, so the list is not empty
        // while the request runs.
        if (items.size() > 0) {
            items.clear();
        }
        items.add(gameInfo);
        items.add(new PlaceholderModel());
        setData(items, false);
        HomeApi.getHomeData(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    gameHomeData = gson.fromJson(response, GameHomeData.class);
                    // The server's auto-grant value is copied onto the cached game info and saved
                    // back through UserManager before the list is rebuilt.
                    gameInfo.setAuto_grant(String.valueOf(gameHomeData.getIsAutoGrant()));
                    UserManager.setGameInfo(gameInfo);

                    // Opens the sign gift dialog by itself only when gift info is present, the
                    // gift is not yet received, and signedGames has no entry for this game.
                    if (gameHomeData.getGift_info() != null && !gameHomeData.isSignReceived() && signedGames.get(gameInfo.getGame_id()) == null) {
                        showSignGiftDialog();
                    }
                    if (items.size() > 0) {
                        items.clear();
                    }
                    // The banners travel on the header item, so they must be set before gameInfo
                    // is added back.
                    gameInfo.setIntroduction_banner(gameHomeData.getIntroduction_banner());//set banners
                    items.add(gameInfo);
                    // Final order: header, then every server show list entry, then the footer.
                    items.addAll(gameHomeData.getShowList());
                    items.add(new PlaceholderModel());
                    setData(items, false);
                } catch (Exception e) {
                    // Parse or build errors are logged and swallowed, so the list is not refreshed
                    // by this response.
                    Logger.error(TAG, "getHome", e);
                } finally {
                    // The finally block unblocks clicks 1000 ms later even when parsing throws.
                    getRecyclerView().postDelayed(GameHomeFragment.this::unlockClickEvents, 1000);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Shows the server's message, ends paging, and unblocks clicks without the delay.
                ToastUtils.showShort(message);
                setNoMoreData();
                unlockClickEvents();
            }
        });

        // Runs alongside the home data request. Success turns the header red dot on and failure
        // turns it off; either way only row 0 is redrawn.
        GiftApi.getGiftRedDotTips(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String response) {
                gameInfo.setHasGift(true);
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onFailure(int code, String message) {
                gameInfo.setHasGift(false);
                adapter.notifyItemChanged(0);
            }
        });//游戏内礼包图标红点提示
    }


    @Override
    protected void onBeforeLoadData() {
        super.onBeforeLoadData();
        // Built from the current fragment manager and activity, for use by receiveSpecialGift.
        giftSender = new GiftClaimer(getFragmentManager(), getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gift_received"); //只有持有相同的action的接受者才能接收此广播
        BroadcastSender.registerReceiver2(giftReceiver, intentFilter);//动态注册receiverss
    }

    //解除重复点击限制
    private void unlockClickEvents() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.interceptClickEvent(false);
        }
    }

    //添加重复点击限制
    private void lockClickEvents() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.interceptClickEvent(true);
        }
    }

    public void refresh() {
        getRefreshLayout().l();
    }

    //收到礼包领取广播后重新加载首页数据
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses page 1, so the request is not cut short by the page check in loadData and the
            // whole list is rebuilt.
            loadData(1);
        }
    };

    //销毁广播
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onBeforeLoadData.
        BroadcastSender.unregisterReceiver2(giftReceiver);
    }
}
