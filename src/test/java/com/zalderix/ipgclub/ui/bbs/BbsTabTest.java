package com.zalderix.ipgclub.ui.bbs;

import static com.zalderix.ipgclub.ui.bbs.SocialScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvetro.wandao.module.forum.request.ForumApi;
import com.talvetro.wandao.module.forum.view.ForumInfoActivity;
import com.talvetro.wandao.module.forum.view.ThreadDetailActivity;
import com.talvetro.wandao.widget.RelationButton;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.bbs.model.TopItem;
import com.zalderix.ipgclub.ui.bbs.model.TopicItem;
import com.zalderix.ipgclub.ui.bbs.model.UserInfo2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppService;
import stubserver.StubServer;

/** The BBS tab: the forum and its threads, a new thread (one's own: no follow), the forum's moderators. */
@RunWith(RobolectricTestRunner.class)
public class BbsTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static BbsFragment loadedTab() throws Exception {
        SocialScreens.signIn();
        final BbsFragment tab = new BbsFragment();
        SocialScreens.show(tab);
        await(() -> data(tab).size() > 0 && tab.forumInfo != null && !tab.moderators.isEmpty());
        return tab;
    }

    private static java.util.List<?> data(BbsFragment tab) {
        return ((BaseQuickAdapter) tab.getRecyclerView().getAdapter()).getData();
    }

    private static String firstThread(BbsFragment tab) {
        for (Object item : data(tab)) {
            if (item instanceof TopicItem) {
                return ((TopicItem) item).topic.title;
            }
        }
        return null;
    }

    @Test
    public void theTabShowsTheForumItsPinnedThreadAndItsThreads() throws Exception {
        BbsFragment tab = loadedTab();
        assertEquals("云岚社区", ((TextView) tab.findViewById(R.id.tv_forum_name)).getText().toString());
        assertEquals("版规：发帖前必读", ((TopItem) data(tab).get(0)).subject);
        boolean seedThread = false;
        for (Object item : data(tab)) {
            seedThread |= item instanceof TopicItem && "新手攻略：如何快速升级".equals(((TopicItem) item).topic.title);
        }
        assertTrue(seedThread);
    }

    @Test
    public void aPublishedThreadLeadsTheList() throws Exception {
        final BbsFragment tab = loadedTab();
        tab.findViewById(R.id.btn_publish).performClick();
        Intent publish = shadowOf(tab.getActivity()).getNextStartedActivity();
        ThreadDistributeActivity page = Robolectric.buildActivity(ThreadDistributeActivity.class, publish).setup().get();
        page.et_title.setText("今晚组队刷本");
        page.et_content.setText("八点副本门口集合，来者不拒");
        page.getTitleBar().getTitleRightText().performClick();
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        shadowOf(tab.getActivity()).receiveResult(publish, Activity.RESULT_OK, null);
        await(() -> "今晚组队刷本".equals(firstThread(tab)));
    }

    @Test
    public void aSubjectOrContentOutsideTheLimitsIsNotSent() throws Exception {
        SocialScreens.signIn();
        ThreadDistributeActivity page = Robolectric.buildActivity(ThreadDistributeActivity.class).setup().get();
        int published = published();

        page.et_title.setText("一二三四五六七八九十一二三四五六七八九十多出来");
        assertEquals(20, page.et_title.length());                  // typing stops at 20
        page.et_title.setText("短");
        page.et_content.setText("足够长的内容");
        page.getTitleBar().getTitleRightText().performClick();
        assertEquals("标题不能少于4字符", ShadowToast.getTextOfLatestToast());

        page.et_title.setText("标题够长");
        page.et_content.setText("短");
        page.getTitleBar().getTitleRightText().performClick();
        assertEquals("帖子内容不能少于4字符", ShadowToast.getTextOfLatestToast());

        assertFalse(page.isFinishing());
        assertEquals(published, published());
    }

    @Test
    public void onesOwnNewThreadOffersNoFollow() throws Exception {
        SocialScreens.signIn();
        final String[] id = new String[1];
        ForumApi.publishThread("test", "我的第一帖", "大家好，请多关照", null, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                id[0] = json.replaceAll(".*\"(\\d+)\".*", "$1");
            }
        });
        await(() -> id[0] != null);
        SocialScreens.Host host = Robolectric.buildActivity(SocialScreens.Host.class).setup().get();

        ThreadDetailActivity.show(host, id[0]);

        ThreadDetailActivity detail = Robolectric.buildActivity(ThreadDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        await(() -> "我的第一帖".equals(((TextView) SocialScreens.row(list, 0).findViewById(R.id.thread_title_text)).getText()
                .toString()));
        assertEquals(View.GONE, SocialScreens.row(list, 0).findViewById(R.id.btn_relation).getVisibility());
    }

    private static int published() {
        int n = 0;
        for (StubServer.Call call : StubServer.received(AppService.HOST)) {
            n += call.path.endsWith("/forum-publish") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aModeratorIsFollowedFromTheForumInfo() throws Exception {
        BbsFragment tab = loadedTab();
        tab.findViewById(R.id.layout_forum).performClick();
        Intent forum = shadowOf(tab.getActivity()).getNextStartedActivity();
        final ForumInfoActivity info = Robolectric.buildActivity(ForumInfoActivity.class, forum).setup().get();
        final UserInfo2 moderator = (UserInfo2) ((BaseQuickAdapter) info.getRecyclerview().getAdapter()).getItem(0);
        assertEquals("剑心", moderator.username);

        final RelationButton follow = SocialScreens.row(info.getRecyclerview(), 1).findViewById(R.id.tv_focus);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        await(() -> "1".equals(moderator.relationToMe));
        assertEquals("已关注", ((RelationButton) SocialScreens.row(info.getRecyclerview(), 1).findViewById(R.id.tv_focus)).getText().toString());

        info.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }
}
