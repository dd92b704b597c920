package com.talvetro.wandao.module.forum.view;

import static com.zalderix.ipgclub.ui.bbs.SocialScreens.await;
import static com.zalderix.ipgclub.ui.bbs.SocialScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvetro.wandao.module.forum.data.TopicReply;
import com.talvetro.wandao.module.forum.request.ForumApi;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.bbs.BbsFragment;
import com.zalderix.ipgclub.ui.bbs.SocialScreens;
import com.zalderix.ipgclub.ui.bbs.model.TopicItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** A thread's detail: replies to the thread and to a floor, praise, a floor's answers, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ThreadDetailTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static ThreadDetailActivity open(String threadId) throws Exception {
        SocialScreens.Host host = Robolectric.buildActivity(SocialScreens.Host.class).setup().get();
        ThreadDetailActivity.show(host, threadId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return loaded(Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get());
    }

    private static ThreadDetailActivity loaded(final ThreadDetailActivity detail) throws Exception {
        await(() -> detail.shareContent != null);
        return detail;
    }

    /** Writes text in the reply dialog that the screen has just opened, and sends it. */
    private static void reply(AppCompatActivity screen, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ReplyDialog dialog = (ReplyDialog) screen.getSupportFragmentManager().findFragmentByTag("TopicReplyInputDialogFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.replyInputEditText)).setText(text);
        dialog.getDialog().findViewById(R.id.btn_send).performClick();
    }

    private static TopicReply replyOf(ThreadDetailActivity detail, String content) {
        for (TopicReply reply : detail.mAdapter.getData()) {
            if (content.equals(reply.content)) {
                return reply;
            }
        }
        return null;
    }

    /** Posts a reply as the app does (pid: the floor answered, or null); its id. */
    private static String post(String threadId, String content, String pid) throws Exception {
        final String[] id = new String[1];
        ForumApi.postForumReply("test", content, threadId, pid, null, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                id[0] = json.replaceAll(".*\"reply_id\":\"(\\d+)\".*", "$1");
            }
        });
        await(() -> id[0] != null);
        return id[0];
    }

    @Test
    public void aThreadOpensFromTheTabAndTakesAReply() throws Exception {
        SocialScreens.signIn();
        final BbsFragment tab = new BbsFragment();
        SocialScreens.show(tab);
        final BaseQuickAdapter list = (BaseQuickAdapter) tab.getRecyclerView().getAdapter();
        await(() -> !list.getData().isEmpty());
        List<?> rows = list.getData();
        int position = 0;
        while (!(rows.get(position) instanceof TopicItem) || !"302".equals(((TopicItem) rows.get(position)).topic.tid)) {
            position++;
        }
        row(tab.getRecyclerView(), position).performClick();
        Intent open = shadowOf(tab.getActivity()).getNextStartedActivity();
        ThreadDetailActivity detail = loaded(Robolectric.buildActivity(ThreadDetailActivity.class, open).setup().get());
        assertEquals("新手攻略：如何快速升级",
                ((TextView) detail.header.getRootView().findViewById(R.id.thread_title_text)).getText().toString());

        detail.findViewById(R.id.replyMainTopicBtn).performClick();
        reply(detail, "写得很详细，收藏了");
        await(() -> replyOf(detail, "写得很详细，收藏了") != null);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyToAFloorQuotesTheFloorAnEmptyOneIsNotSentAndTheOrderFollowsTheToggle() throws Exception {
        SocialScreens.signIn();
        final ThreadDetailActivity detail = open("303");
        detail.findViewById(R.id.replyMainTopicBtn).performClick();
        reply(detail, "第一层");
        await(() -> replyOf(detail, "第一层") != null);

        int floor = detail.mAdapter.getData().indexOf(replyOf(detail, "第一层"));
        row(detail.recyclerview, floor + detail.mAdapter.getHeaderLayoutCount()).performClick();
        reply(detail, "   ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        row(detail.recyclerview, floor + detail.mAdapter.getHeaderLayoutCount()).performClick();
        reply(detail, "同意楼上");
        await(() -> replyOf(detail, "同意楼上") != null);
        assertEquals("第一层", replyOf(detail, "同意楼上").quote.message);
        assertEquals("同意楼上", detail.mAdapter.getData().get(0).content);      // newest first ("倒序")
        detail.header.getRootView().findViewById(R.id.btn_sort).performClick();  // "正序": oldest first
        await(() -> "第一层".equals(detail.mAdapter.getData().get(0).content));
        assertEquals(2, detail.mAdapter.getData().size());
    }

    @Test
    public void theThreadAndAReplyArePraised() throws Exception {
        SocialScreens.signIn();
        post("301", "支持版规", null);
        final ThreadDetailActivity detail = open("301");
        final TextView like = detail.header.getRootView().findViewById(R.id.likeToggleButton);
        assertFalse(like.isSelected());
        like.performClick();
        await(like::isSelected);

        final TopicReply reply = replyOf(detail, "支持版规");
        int position = detail.mAdapter.getData().indexOf(reply) + detail.mAdapter.getHeaderLayoutCount();
        row(detail.recyclerview, position).findViewById(R.id.praiseBtn).performClick();
        await(reply::isPraised);
        assertEquals(1, reply.praise_times);
    }

    @Test
    public void aFloorListsItsAnswersAndTakesOne() throws Exception {
        SocialScreens.signIn();
        String floorId = post("302", "有没有人一起", null);
        post("302", "算我一个", floorId);
        ThreadDetailActivity detail = open("302");
        FloorReplyActivity.show(detail, replyOf(detail, "有没有人一起"), null);
        FloorReplyActivity floorScreen = Robolectric.buildActivity(FloorReplyActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        final TopicFloorReplyFragment floor = (TopicFloorReplyFragment) floorScreen.getSupportFragmentManager()
                .findFragmentByTag(TopicFloorReplyFragment.class.getName());
        await(() -> floor.adapter.getData().size() == 1);
        assertEquals("算我一个", ((com.talvetro.wandao.module.forum.data.TopicReplyReply) floor.adapter.getData().get(0)).content);

        floor.replyBtn.performClick();
        reply(floorScreen, "我也来");
        await(() -> floor.adapter.getData().size() == 2);
    }

    @Test
    public void theShareMenuHandsTheThreadsLinkToWechat() throws Exception {
        SocialScreens.signIn();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ThreadDetailActivity detail = open("302");

        detail.findViewById(R.id.shareBtn).performClick();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.id_wechat) != null) {
                shown.findViewById(R.id.id_wechat).performClick();
            }
        }
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/thread/302"));
    }
}
