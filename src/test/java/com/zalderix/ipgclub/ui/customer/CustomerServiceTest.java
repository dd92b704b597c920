package com.zalderix.ipgclub.ui.customer;

import static com.zalderix.ipgclub.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.Clicks;

import com.google.gson.Gson;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.databinding.ActivityReportProgressBinding;
import com.zalderix.ipgclub.databinding.ReportIssueBinding;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.net.api.CustomerServiceApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.Screens;
import com.zalderix.ipgclub.ui.customer.model.QuestionForm;
import com.zalderix.ipgclub.ui.home.model.GameInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.AppService;
import stubserver.StubServer;

/** Customer service: reading a FAQ, filing a ticket and reading its progress, rating a solved ticket. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void signIn() throws Exception {
        Clicks.enable();
        String player = Screens.signIn(Robolectric.buildActivity(Activity.class).setup().get(), Screens.newPhone());
        UserManager.setPlayerId(player);
        UserManager.setGameInfo(new Gson().fromJson("{\"game_id\":\"1001\",\"name\":\"云岚剑侠\"}", GameInfo.class));
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        Intent intent = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The list row (or the view) under root that shows text, or null. */
    private static View row(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View row = root;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The data binding of the layout that view is in. */
    @SuppressWarnings("unchecked")
    private static <B extends ViewDataBinding> B binding(View view) {
        while (DataBindingUtil.getBinding(view) == null) {
            view = (View) view.getParent();
        }
        return (B) DataBindingUtil.getBinding(view);
    }

    /** The request for path whose field key was value (waited for). */
    private static StubServer.Call received(String path, String key, String value) throws Exception {
        return await(() -> {
            for (StubServer.Call call : StubServer.received(AppService.HOST)) {
                if (call.path.equals(path) && value.equals(call.params().get(key))) return call;
            }
            return null;
        });
    }

    @Test
    public void aFaqIsRead() throws Exception {
        CustomerActivity customer = open(CustomerActivity.class, null);
        View faq = await(() -> row(customer.findViewById(R.id.rec_question_history), "充值未到账怎么办？"));

        faq.performClick();

        QuestionDetailActivity detail = opened(customer, QuestionDetailActivity.class);
        assertNotNull(received("/v1/service/qa-detail", "id", "1"));
        WebView answer = detail.findViewById(R.id.web_question_content);
        assertTrue(await(() -> shadowOf(answer).getLastLoadDataWithBaseURL()).data.contains("订单截图"));
        assertEquals("充值未到账怎么办？", ((TextView) detail.findViewById(R.id.tv_question_title)).getText().toString());
    }

    @Test
    public void aTicketIsFiledAndItsProgressRead() throws Exception {
        GameCache.saveGameServer(new GameServer(1, "一区"));
        GameCache.saveGameRole(new GameRole(7, "剑客"));
        CustomerActivity customer = open(CustomerActivity.class, null);
        customer.findViewById(R.id.tv_game_question).performClick();
        ReportIssueActivity report = opened(customer, ReportIssueActivity.class);
        ReportIssueBinding form = binding(report.findViewById(R.id.layout_form));
        form.contactEdit.setText("13800001111");
        form.descriptionEdit.setText("登录后黑屏");
        report.findViewById(R.id.layout_time_row).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> form.getFeedbackForm().issueTime);

        report.findViewById(R.id.btn_submit).performClick();

        ReportResultActivity result = opened(report, ReportResultActivity.class);
        String bugId = result.getIntent().getStringExtra(ReportResultActivity.EXTRA_BUG_ID);
        result.findViewById(R.id.btn_preview).performClick();
        ReportProgressActivity progress = opened(result, ReportProgressActivity.class);
        ActivityReportProgressBinding ticket = binding(progress.findViewById(R.id.tv_no_title));
        await(ticket::getModel);
        assertEquals(bugId, ticket.getModel().bugId);
        assertEquals("登录后黑屏", ticket.getModel().description);
        assertEquals("剑客", ticket.getModel().roleName);
    }

    @Test
    public void aSolvedTicketFoundInMyTicketsIsRatedSatisfied() throws Exception {
        QuestionForm form = new QuestionForm();
        form.issueType = "12";
        form.tel = "13800002222";
        form.description = "道具没到";
        String[] filed = new String[1];
        CustomerServiceApi.postBug("CustomerServiceTest", form, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                filed[0] = json;
            }
        });
        String bugId = new JSONObject(await(() -> filed[0])).getString("bug_id");
        AppService.answerTicket(bugId, "已补发");

        MyQuestionActivity mine = open(MyQuestionActivity.class, null);
        FragmentTabHost tabs = mine.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        await(() -> row(tabs, "单号：" + bugId)).performClick();
        ReportProgressActivity progress = opened(mine, ReportProgressActivity.class);
        ActivityReportProgressBinding ticket = binding(progress.findViewById(R.id.tv_no_title));
        await(ticket::getModel);

        ticket.btnPositive.performClick();

        assertEquals("1", received("/v1/service/evaluate", "bug_id", bugId).params().get("is_satisfaction"));
    }
}
