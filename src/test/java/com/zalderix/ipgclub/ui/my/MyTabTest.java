package com.zalderix.ipgclub.ui.my;

import static com.zalderix.ipgclub.ui.bbs.SocialScreens.await;
import static com.zalderix.ipgclub.ui.my.ProfileEditTest.me;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import butterknife.internal.Clicks;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.event.IntegralEvent;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.api.UserApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.Screens;
import com.zalderix.ipgclub.ui.bbs.SocialScreens;
import com.zalderix.ipgclub.ui.g.IntegralOrderActivity;
import com.zalderix.ipgclub.ui.g.RequestExchange;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.login.PhoneLoginActivity;
import com.zalderix.ipgclub.ui.my.model.ExchangeRecord;
import com.zalderix.ipgclub.ui.my.relationship.RelationshipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The Me tab and the screens it opens: the player, settings, follows, the VIP centre, a profile. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private SocialScreens.Host host;
    private Fragment tab;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** What the Application does in onCreate. */
    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        UserManager.loadUserInfo();
        Clicks.enable();
    }

    @After
    public void tearDown() {
        if (tab != null) {
            host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        }
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** How many players the signed-in player follows, as the server says. */
    private static int follows() throws Exception {
        final int[] count = {-1};
        UserApi.loadMyFriends("test", RelationshipActivity.SHOW_TYPE_ATTENTION, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                count[0] = new JsonParser().parse(json).getAsJsonArray().size();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        await(() -> count[0] >= 0);
        return count[0];
    }

    @Test
    public void theMeTabShowsThePlayerAndKeepsItsPointsUpToDate() throws Exception {
        SocialScreens.signIn();
        String name = me().getUser_info().getUsername();
        int points = Integer.parseInt(me().getUser_info().getGpoint());
        MyFragment myTab = new MyFragment();
        host = SocialScreens.show(myTab);
        tab = myTab;
        await(() -> name.equals(myTab.mNameTV.getText().toString()));
        assertEquals(String.valueOf(points), myTab.tvIntegral.getText().toString());
        assertEquals(8, myTab.mRecyclerView.getAdapter().getItemCount());

        EventBus.getDefault().post(new IntegralEvent(30, IntegralEvent.TYPE_ADD));
        assertEquals(String.valueOf(points + 30), myTab.tvIntegral.getText().toString());
        EventBus.getDefault().post(new IntegralEvent(5, IntegralEvent.TYPE_SUBTRACT));
        assertEquals(String.valueOf(points + 25), myTab.tvIntegral.getText().toString());
        EventBus.getDefault().post(new IntegralEvent(7, IntegralEvent.TYPE_SET));
        assertEquals("7", myTab.tvIntegral.getText().toString());
    }

    @Test
    public void aPlayerSignedInByPhoneIsOfferedToReplaceIt() throws Exception {
        String player = Screens.signIn(open(Activity.class, null), Screens.newPhone());
        MyFragment myTab = new MyFragment();
        host = SocialScreens.show(myTab);
        tab = myTab;
        await(() -> ("玩家" + player).equals(myTab.mNameTV.getText().toString()));

        SocialScreens.row(myTab.mRecyclerView, 6).performClick();

        BindPhoneActivity bind = open(BindPhoneActivity.class, Shadows.shadowOf(host).getNextStartedActivity());
        assertEquals("更换手机", bind.getTitle().toString());
    }

    @Test
    public void theSettingsLogOutOnlyAfterTheConfirmation() throws Exception {
        UserManager.setPlayerId(Screens.signIn(open(Activity.class, null), Screens.newPhone()));
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.id_logout).performClick();
        assertFalse(UserManager.getPlayerId().isEmpty());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();            // the dialog posts its button's click

        assertEquals(PhoneLoginActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserManager.getPlayerId() == null || UserManager.getPlayerId().isEmpty());
    }

    @Test
    public void aFollowedPlayerIsListedAndUnfollowedFromTheList() throws Exception {
        SocialScreens.signIn();
        String other = me().getUser_info().getUid();
        SocialScreens.signIn();
        UserApi.changeFriend("test", other, true, null);
        Intent intent = new Intent().putExtra("show_type", RelationshipActivity.SHOW_TYPE_ATTENTION);
        await(() -> follows() == 1);
        RelationshipActivity screen = open(RelationshipActivity.class, intent);
        await(() -> screen.findViewById(R.id.norbenor_recycler_view) != null
                && rows(screen.findViewById(R.id.norbenor_recycler_view)).size() == 1);

        SocialScreens.row(screen.findViewById(R.id.norbenor_recycler_view), 0).findViewById(R.id.btn_relation).performClick();

        await(() -> rows(screen.findViewById(R.id.norbenor_recycler_view)).isEmpty());
        assertEquals(0, follows());
    }

    @Test
    public void theVipCentreListsThePrivilegesAndOpensOne() throws Exception {
        SocialScreens.signIn();
        VipActivity vip = open(VipActivity.class, null);
        await(() -> !rows(vip.getRecyclerview()).isEmpty());

        SocialScreens.row(vip.getRecyclerview(), 1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();            // the dialog's fragment is committed

        assertTrue(vip.getSupportFragmentManager().findFragmentByTag("CongratulationGiftDialog") instanceof PrivilegeDialog);
    }

    @Test
    public void anotherPlayersProfileFollowsThem() throws Exception {
        SocialScreens.signIn();
        String other = me().getUser_info().getUid();
        SocialScreens.signIn();
        Activity from = open(Activity.class, null);
        ModifyActivity.show(from, other);
        ModifyActivity profile = open(ModifyActivity.class, Shadows.shadowOf(from).getNextStartedActivity());
        await(() -> profile.layoutBottom.getVisibility() == android.view.View.VISIBLE);

        profile.findViewById(R.id.add_attention).performClick();

        await(() -> follows() == 1);
    }

    @Test
    public void anExchangeIsListedInTheRecordsAndOpensItsOrder() throws Exception {
        SocialScreens.signIn();
        UserManager.setGameInfo(new Gson().fromJson("{\"game_id\":\"1001\",\"name\":\"云岚剑侠\"}", GameInfo.class));
        RequestExchange exchange = new RequestExchange();
        exchange.setId("1");
        exchange.setNumber("1");
        final boolean[] done = new boolean[1];
        IntegralApi.checkout("test", exchange, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        await(() -> done[0]);
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class, null);
        await(() -> rows(records.getRecyclerview()).size() == 1);
        assertEquals("元宝兑换码", ((ExchangeRecord) rows(records.getRecyclerview()).get(0)).goodsName);

        SocialScreens.row(records.getRecyclerview(), 0).performClick();

        assertEquals(IntegralOrderActivity.class.getName(),
                Shadows.shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }
}
