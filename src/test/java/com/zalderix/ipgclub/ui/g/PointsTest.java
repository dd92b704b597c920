package com.zalderix.ipgclub.ui.g;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Clicks;

import com.google.gson.Gson;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.Screens;
import com.zalderix.ipgclub.ui.g.model.Mall;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.login.SelectGameActivity;
import com.zalderix.ipgclub.ui.my.model.ExchangeRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The points (G分) jobs: the Points tab, daily sign-in, a task's reward, goods exchanged for points. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    /** A new player (100 points) of the first game. */
    @Before
    public void signIn() throws Exception {
        Clicks.enable();
        Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
        UserManager.setGameInfo(new Gson().fromJson("{\"game_id\":\"1001\",\"name\":\"云岚剑侠\"}", GameInfo.class));
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private AppCompatActivity pointsTab() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        opened.add(host);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new IntegralMallFragment()).commitNow();
        return host.get();
    }

    /** The text view under root that shows text, or null. */
    private static TextView shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id, String expected) throws Exception {
        return await(() -> {
            TextView view = activity.findViewById(id);
            return view != null && expected.equals(view.getText().toString()) ? expected : null;
        });
    }

    /** The player's points as the server has them, read through the app's API. */
    private static String serverPoints() throws Exception {
        return new Gson().fromJson(answer(callback -> IntegralApi.loadHome("PointsTest", callback)), Mall.class)
                .getUser().getIntegral();
    }

    private static long pointsLoads() {
        return StubServer.received("api.app.example").stream().filter(c -> c.path.equals("/v1/integral/home")).count();
    }

    @Test
    public void choosingAnotherGameReloadsThePointsTab() throws Exception {
        AppCompatActivity tab = pointsTab();
        text(tab, R.id.tv_integral, "100");
        long loads = pointsLoads();
        ActivityController<SelectGameActivity> select = Robolectric.buildActivity(SelectGameActivity.class).setup();
        opened.add(select);
        RecyclerView games = select.get().getRecyclerview();
        View game = await(() -> games.getChildCount() > 0 && games.getChildAt(0).findViewById(R.id.tv_game_name) != null ? games.getChildAt(0) : null);

        game.performClick();

        assertNotNull(await(() -> pointsLoads() > loads));
        // the tab's progress, shown while it loads again, closes with the answer
        assertNotNull(await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }

    @Test
    public void signingInFromThePointsTabAddsTheDaysPoints() throws Exception {
        AppCompatActivity tab = pointsTab();
        assertEquals("100", text(tab, R.id.tv_integral, "100"));
        assertNotNull(await(() -> shown(tab.getWindow().getDecorView(), "元宝兑换码")));
        assertNotNull(await(() -> tab.findViewById(R.id.click_in_red_point).getVisibility() == View.VISIBLE));

        tab.findViewById(R.id.layout_click_in).performClick();
        ClickInActivity clickIn = opened(tab, ClickInActivity.class);
        text(clickIn, R.id.tv_click_count, "本月已打卡0天");
        View card = clickIn.findViewById(R.id.layout_card);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 3000, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 3000, 0));

        Dialog won = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();   // the congratulation, not a progress dialog
            return latest != null && latest.findViewById(R.id.tv_integral_points) != null ? latest : null;
        });
        assertEquals("恭喜获得10 G分", ((TextView) won.findViewById(R.id.tv_integral_points)).getText().toString());
        assertEquals("本月已打卡1天", text(clickIn, R.id.tv_click_count, "本月已打卡1天"));
        assertEquals(Activity.RESULT_OK, shadowOf(clickIn).getResultCode());
        assertEquals("110", text(tab, R.id.tv_integral, "110"));
    }

    /** What one of the player's requests answered (waited for). */
    private static String answer(java.util.function.Consumer<SimpleJsonCallback> request) throws Exception {
        String[] answer = new String[1];
        request.accept(new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                answer[0] = json;
            }
        });
        return await(() -> answer[0]);
    }

    /** The player exchanges a game item (80 points) for a role through the app's API (the codes of the first goods are few). */
    private static void exchangeGameItem() throws Exception {
        RequestExchange item = new RequestExchange();
        item.setId("3");
        item.setNumber("1");
        item.setIntegralAmount("80");
        item.setServerId("1");
        item.setServerName("天下第一区");
        item.setRoleId("90001");
        item.setRoleName("剑心");
        answer(callback -> IntegralApi.checkout("PointsTest", item, callback));
    }

    @Test
    public void aDoneTasksRewardIsReceived() throws Exception {
        exchangeGameItem();
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        opened.add(controller);
        View firstExchange = await(() -> {
            TextView title = shown(controller.get().findViewById(R.id.rec_grow_up_task), "首次兑换");
            return title == null ? null : (View) title.getParent().getParent();
        });
        TextView receive = firstExchange.findViewById(R.id.tv_receive);
        assertEquals("领取", receive.getText().toString());

        receive.performClick();

        assertEquals("获得G分 +20", await(ShadowToast::getTextOfLatestToast));
        assertEquals("40", serverPoints());
    }

    @Test
    public void goodsAreExchangedForPoints() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntegralMallDetailActivity.show(from, 1, false);
        IntegralMallDetailActivity detail = opened(from, IntegralMallDetailActivity.class);
        text(detail, R.id.tv_commodity_name, "元宝兑换码");
        assertEquals("50", text(detail, R.id.tv_total_spent, "50"));

        detail.findViewById(R.id.btn_exchange).performClick();

        ExchangeResultActivity result = opened(detail, ExchangeResultActivity.class);
        assertEquals(1, ((RecyclerView) result.findViewById(R.id.rec_code_info)).getAdapter().getItemCount());
        assertEquals("50", serverPoints());
    }

    /** Goods sold with a quota take at most the quota: more is set back to it, and the total follows. */
    @Test
    public void aCountAboveThePersonalQuotaIsSetBackToIt() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntegralMallDetailActivity.show(from, 1, false);
        IntegralMallDetailActivity detail = opened(from, IntegralMallDetailActivity.class);
        text(detail, R.id.tv_total_spent, "50");

        ((EditText) detail.findViewById(R.id.et_count)).setText("9");

        assertEquals("5", ((EditText) detail.findViewById(R.id.et_count)).getText().toString());
        assertEquals("250", ((TextView) detail.findViewById(R.id.tv_total_spent)).getText().toString());
        assertEquals("每人限购5件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExchangeRecordShowsItsOrder() throws Exception {
        exchangeGameItem();
        ExchangeRecord record = ExchangeRecord.arrayExchangeRecordFromJson(
                answer(callback -> IntegralApi.loadExchangeRecordList("PointsTest", 1, callback))).get(0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        IntegralOrderActivity.show(from, record);

        IntegralOrderActivity order = opened(from, IntegralOrderActivity.class);
        assertEquals("神兵礼盒", text(order, R.id.tv_goods_name, "神兵礼盒"));
    }

    @Test
    public void thePointsHistoryShowsTheTotalAndWhereThePointsCameFrom() throws Exception {
        ActivityController<IntegralHistoryActivity> controller = Robolectric.buildActivity(IntegralHistoryActivity.class).setup();
        opened.add(controller);

        assertNotNull(await(() -> shown(controller.get().getWindow().getDecorView(), "新人奖励")));
        assertNotNull(await(() -> shown(controller.get().getWindow().getDecorView(), "100")));
    }

    @Test
    public void thePointsTabOpensItsRules() throws Exception {
        AppCompatActivity tab = pointsTab();

        tab.findViewById(R.id.tv_rule).performClick();

        ViewGroup rules = opened(tab, RegulationActivity.class).findViewById(R.id.rich_text);

        String text = await(() -> rules.getChildCount() > 0 ? ((TextView) rules.getChildAt(0)).getText().toString() : null);

        assertTrue(text.contains("用于兑换商城商品"));
    }
}
