/*
 * Gift centre screen that fetches every gift category in one request and flattens it into a single
 * list. Each non-empty category becomes a GiftTitle header followed by its gifts. Row clicks
 * either open the rule page for a section, the shared sign-in dialog, or a claim through
 * GiftClaimer. A "gift_received" broadcast registered in onBeforeLoadData reloads the list, and
 * onDestroy unregisters it.
 */
package com.zalderix.ipgclub.ui.gift;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.GiftApi;
import com.zalderix.ipgclub.session.BroadcastSender;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.gift.adapter.GiftCenterAdapter;
import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.zalderix.ipgclub.ui.gift.model.GiftCenter;
import com.zalderix.ipgclub.ui.gift.model.GiftTitle;
import com.zalderix.ipgclub.ui.home.SignGiftDetailDialog;
import com.zalderix.ipgclub.ui.home.model.GameSignGift;
import com.norbenor.talvetro.weplay.base.BaseListActivity;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

import java.util.ArrayList;
import java.util.List;

public class GiftCenterActivity extends BaseListActivity {
    /**
     * Mixed list of GiftTitle headers and gift objects; the adapter tells rows apart by item type,
     * and resolveData clears and rebuilds it on each load.
     */
    private List<Object> items = new ArrayList<>();
    private GiftCenter giftCenter;
    private GiftClaimer claimer;

    private GiftCenterAdapter adapter;

    /**
     * Created once and reused, so repeated taps show the same dialog instance.
     */
    SignGiftDetailDialog signDialog;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, GiftCenterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Click routing depends on the row type. tv_gift_rule assumes the row is a GiftTitle.
     * tv_get_gift opens the sign-in dialog for GameSignGift rows and treats any other row as a
     * GameNormalGift to claim. tv_show_gift reacts only on sign-in rows.
     */
    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new GiftCenterAdapter(items);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_gift_rule) {
                GiftTitle giftTitle = (GiftTitle) adapter1.getItem(position);
                if (giftTitle != null) {
                    onRule(giftTitle.type);
                }
            } else if (view.getId() == R.id.tv_get_gift) {
                Object obj = adapter1.getItem(position);
                if (obj instanceof GameSignGift) {
                    showSignDialog();
                } else {
                    onGetGift((GameNormalGift) obj);
                }
            } else if (view.getId() == R.id.tv_show_gift) {
                Object obj = adapter1.getItem(position);
                if (obj instanceof GameSignGift) {
                    showSignDialog();
                }
            }
        });
        return adapter;
    }

    /**
     * Sets up its own linear layout manager and returns false to the base class. The extra 10dp
     * top padding separates the first header from the title bar.
     */
    @Override
    protected boolean useDefaultLayoutManager(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPadding(0, DisplayUtils.dpToPx(10.0f), 0, 0);
        return false;
    }

    @Override
    protected void loadData(int page) {
        // The whole gift centre comes back in one response, so any page after the first just ends
        // paging.
        if (page > 1) {
            setNoMoreData();
            return;
        }
        GiftApi.getGiftList(this, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                resolveData(jsonStr);
            }

            @Override
            public void onFailure(int statusCode, String failMsg) {
                ToastUtils.showShort(failMsg);
                setNoMoreData();
            }
        });
    }

    @Override
    protected void onBeforeLoadData() {
        super.onBeforeLoadData();
        // The claimer and the broadcast receiver are created before the first load. A claim made
        // anywhere that sends "gift_received" then triggers loadData(1) here.
        claimer = new GiftClaimer(getSupportFragmentManager(), this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("gift_received");
        BroadcastSender.registerReceiver2(receiver, filter);

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData(1);
        }
    };

    /**
     * If parsing returns null, paging stops and the old items stay on screen. Otherwise sections
     * are rebuilt in a fixed order: sign-in, login, special, birthday, then member level.
     */
    private void resolveData(String jsonStr) {
        giftCenter = GiftCenter.resolve(jsonStr);
        if (giftCenter == null) {
            setNoMoreData();
            return;
        }
        items.clear();
        List<GameSignGift> signins = giftCenter.getSignin();

        //是否显示签到模块
        if (signins != null && signins.size() > 0) {
            //使用第一个元素的类型
            items.add(new GiftTitle("签到礼包", signins.get(0).getType()));
            items.addAll(signins);
        }

        //是否显示登录模块
        addNormalGiftToData("登录礼包", giftCenter.getLogin());

        //是否显示专属模块
        addNormalGiftToData("专属礼包", giftCenter.getSpecial());

        //是否显示生日模块
        addNormalGiftToData("生日礼包", giftCenter.getBirthday());

        //是否显示等级模块
        addNormalGiftToData("会员等级礼包", giftCenter.getGift());

        // Hands the rebuilt list to the base list with false as the second argument;
        // GiftLogActivity passes true for its paged data.
        setData(items, false);
    }

    /**
     * Skips a null or empty category entirely, so no header appears without gifts under it.
     */
    private void addNormalGiftToData(String title, List<GameNormalGift> list) {
        if (list != null && list.size() > 0) {

            items.add(new GiftTitle(title, list.get(0).getType()));
            items.addAll(list);
        }
    }

    private void onRule(String giftType) {
        GiftRuleActivity.showGiftRule(this, giftType);
    }

    /**
     * If no fragment manager is available, nothing happens. The isAdded check prevents showing the
     * same fragment twice when a row is tapped again while it is open.
     */
    private void showSignDialog() {
        FragmentManager fragmentManager;
        if ((fragmentManager = getSupportFragmentManager()) == null) {
            return;
        }
        if (signDialog == null) {
            signDialog = new SignGiftDetailDialog();
        }

        if (!signDialog.isAdded()) {
            signDialog.show(fragmentManager, "SignGiftDetailDialog");
        }
    }

    /**
     * On success, the gift is marked received locally and the whole list is redrawn instead of
     * reloaded. On failure, the server's message is shown. A null gift is ignored.
     */
    private void onGetGift(final GameNormalGift gift) {
        if (gift == null) {
            return;
        }

        GiftClaimer.Callback2 callback = new GiftClaimer.Callback2() {
            @Override
            public void onSuccess(String jsonStr) {
                gift.received();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String failMsg) {
                ToastUtils.showLong(failMsg);
            }
        };

        claimer.claimGift(gift.getId(), callback);
    }



    /**
     * The right-hand "领取记录" text opens GiftLogActivity.
     */
    @Override
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        setTitle("礼包");
        titleBar.setRightText("领取记录");
        titleBar.setTitleListener(new NearTitleBar.TitleListener() {
                    @Override
                    public void onRightClick(View v) {
                        GiftLogActivity.show(GiftCenterActivity.this);
                    }
                });
    }

    /**
     * Unregisters the receiver registered in onBeforeLoadData, so reload broadcasts stop once the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastSender.unregisterReceiver2(receiver);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

}
