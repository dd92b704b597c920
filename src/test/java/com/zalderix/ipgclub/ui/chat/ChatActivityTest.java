package com.zalderix.ipgclub.ui.chat;

import static com.zalderix.ipgclub.ui.bbs.SocialScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sydanex.weplay.store.im.ImGroupManager;
import com.sydanex.weplay.store.im.ImManager;
import com.sydanex.weplay.store.im.ImObservable;
import com.tencent.ImServer;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.chat.msg.LoadMoreMessage;
import com.zalderix.ipgclub.session.LoginManager;
import com.zalderix.ipgclub.ui.bbs.SocialScreens;
import com.zalderix.ipgclub.ui.home.Games;
import com.zalderix.ipgclub.ui.main.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** A chat: the assistant answers a text through the IM service; the system notices take none; the chats' list. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static ActivityController<ChatActivity> opened;
    private static ActivityController<MainActivity> main;

    /** The chat and the main screen stop listening to the IM service, as when the user leaves them. */
    @After
    public void closeChat() {
        if (opened != null) opened.pause().stop().destroy();
        opened = null;
        if (main != null) {
            ImObservable.getInstance().deleteObserver(main.get());
            ImGroupManager.getInstance().deleteObserver(main.get());
            main.pause().stop().destroy();
        }
        main = null;
    }

    /** Signs in and logs in to IM as the main screen does; the intent that opens the chat with peer. */
    private static Intent chatIntent(String name, String peer) throws Exception {
        SocialScreens.signIn();
        SocialScreens.Host host = Robolectric.buildActivity(SocialScreens.Host.class).setup().get();
        ImManager.getInstance().logout2();
        LoginManager.startImLogin(host);
        await(() -> ImManager.getInstance().isLoggedIn());
        ChatActivity.show(host, name, null, peer, peer);
        return shadowOf(host).getNextStartedActivity();
    }

    private static ChatActivity chatWith(String name, String peer) throws Exception {
        opened = Robolectric.buildActivity(ChatActivity.class, chatIntent(name, peer)).setup();
        return opened.get();
    }

    @Test
    public void theAssistantAnswersAText() throws Exception {
        ImServer.addMessageListener("weplay_assistant", messages -> {
            for (TIMMessage asked : messages) {
                TIMTextElem answer = new TIMTextElem();
                answer.setText("已收到：" + ((TIMTextElem) asked.getElement(0)).getText());
                ImServer.deliver("weplay_assistant", asked.getSender(), answer);
            }
            return true;
        });
        final ChatActivity chat = chatWith("在线助理", "weplay_assistant");
        EditText input = chat.findViewById(R.id.chat_input_edit);
        input.setText("怎么领礼包");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        await(() -> chat.adapter.getCount() == 2);
        assertTrue(chat.adapter.getItem(0).isSelf());
        assertEquals("怎么领礼包", chat.adapter.getItem(0).getSummary());
        assertFalse(chat.adapter.getItem(1).isSelf());
        assertEquals("已收到：怎么领礼包", chat.adapter.getItem(1).getSummary());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theSystemNoticesTakeNoReplyAndAnEmptyHistoryShowsNothing() throws Exception {
        final ChatActivity chat = chatWith("系统通知", "weplay_admin");
        shadowOf(Looper.getMainLooper()).idle();                 // the history (none) has arrived
        assertEquals(View.GONE, chat.findViewById(R.id.id_chat_control_view).getVisibility());
        assertEquals(0, chat.adapter.getCount());
    }

    @Test
    public void olderHistoryThatFailsToLoadGivesTheListBack() throws Exception {
        Intent intent = chatIntent("玩家", "player_5566");
        for (int i = 0; i < 21; i++) {
            TIMTextElem text = new TIMTextElem();
            text.setText("第" + i + "条");
            ImServer.deliver("player_5566", TIMManager.getInstance().getLoginUser(), text);
        }
        shadowOf(Looper.getMainLooper()).idle();
        opened = Robolectric.buildActivity(ChatActivity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();                  // the newest page has come
        ChatActivity chat = opened.get();
        assertEquals(20, chat.adapter.getCount());
        ImManager.getInstance().logout2();                        // the older one can't be had
        opened.start().resume().visible();                        // its top comes into view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(20, chat.adapter.getCount());
        assertFalse(chat.adapter.getItem(0) instanceof LoadMoreMessage);
    }

    @Test
    public void aNewPeersMessageAddsARowToTheOpenMessageList() throws Exception {
        Games.signInTo(Games.SWORDSMAN);
        ImManager.getInstance().logout2();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.show(from);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        await(() -> ImManager.getInstance().isLoggedIn());
        MessageListActivity.show(main.get());
        ActivityController<MessageListActivity> listed = Robolectric.buildActivity(MessageListActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        MessageListActivity list = listed.get();
        int rows = list.messageView.getAdapter().getItemCount();

        TIMTextElem hello = new TIMTextElem();
        hello.setText("一起组队吗");
        ImServer.deliver("player_7788", TIMManager.getInstance().getLoginUser(), hello);

        await(() -> list.messageView.getAdapter().getItemCount() == rows + 1);
        listed.pause().stop().destroy();
    }
}
