package com.sydanex.weplay.store.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norbenor.talvetro.weplay.callback.UserInfoCallback;
import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.tencent.ImServer;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The IM wrapper over the Tencent IM stand-in: login, one conversation, system messages. */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {

    private final List<EventMessage> events = new ArrayList<>();
    private final List<TIMMessage> received = new ArrayList<>();
    private ChatConversation chat;

    @Subscribe
    public void onEvent(EventMessage e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (chat != null) {
            chat.removeListener();
        }
        ImManager.getInstance().logout2();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the app does with what its server handed out: 0, or the error code. */
    private static int login(String identifier, String sig) {
        Map<String, String> ids = new HashMap<>();
        ids.put("sdkAppId", "1400000001");
        ids.put("accountType", "36862");
        ids.put("appidAt3rd", "1400000001");
        ids.put("identifier", identifier);
        ids.put("userSig", sig);
        final int[] result = {-1};
        ImManager.getInstance().init(RuntimeEnvironment.getApplication(), ids, new ImManager.LoginCallback() {
            @Override
            public void onSuccess2() {
                result[0] = 0;
            }

            @Override
            public void onError3(int errorCode) {
                result[0] = errorCode;
            }
        });
        idle();
        return result[0];
    }

    private static int loginValid(String identifier) {
        ImServer.registerUserSig(identifier, "sig-" + identifier, System.currentTimeMillis() + 3600_000);
        return login(identifier, "sig-" + identifier);
    }

    private ChatConversation open(String peer) {
        chat = new ChatConversation(TIMConversationType.C2C, peer);
        chat.setSenderInfo("me", peer);
        chat.setListener(new ChatConversation.MessageListener() {
            @Override
            public void onNewMessage(TIMMessage message) {
                received.add(message);
            }
        });
        return chat;
    }

    @SuppressWarnings("unchecked")
    private static List<TIMMessage> history(ChatConversation c, TIMMessage last) {
        final List<TIMMessage>[] page = new List[1];
        c.loadHistory(last, new UserInfoCallback() {
            @Override
            public void onSuccess(Object data) {
                page[0] = (List<TIMMessage>) data;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        idle();
        return page[0];
    }

    private static TIMTextElem text(String s) {
        TIMTextElem e = new TIMTextElem();
        e.setText(s);
        return e;
    }

    @Test
    public void loginAndLogout() {
        assertEquals(0, loginValid("alice"));
        assertTrue(ImManager.getInstance().isLoggedIn());
        ImManager.getInstance().logout2();
        assertFalse(ImManager.getInstance().isLoggedIn());
    }

    @Test
    public void signatureExpired() {
        ImServer.registerUserSig("bob", "old", System.currentTimeMillis() - 1);
        assertEquals(70001, login("bob", "old"));
        assertFalse(ImManager.getInstance().isLoggedIn());

        // Online: the signature expires, the next request logs out and the app hears of it.
        assertEquals(0, loginValid("bob"));
        ImServer.registerUserSig("bob", "sig-bob", System.currentTimeMillis() - 1);
        open("carol").sendText("hi");
        idle();
        assertFalse(ImManager.getInstance().isLoggedIn());
        EventMessage e = events.get(events.size() - 1);
        assertEquals(2, e.type);
        assertEquals(6, e.subType);
    }

    @Test
    public void textSentIsReadBackThroughHistory() {
        loginValid("dave");
        open("erin").sendText("hello erin");
        idle();
        // The message itself at once, then null once it was sent.
        assertEquals("hello erin", ((TIMTextElem) received.get(0).getElement(0)).getText());
        assertNull(received.get(1));
        ImServer.deliver("frank", "dave", text("not for this chat"));
        idle();
        assertEquals(2, received.size());

        ImManager.getInstance().logout2();
        loginValid("erin");
        ChatConversation erin = open("dave");
        assertEquals(1, erin.markRead());
        List<TIMMessage> page = history(erin, null);
        assertEquals(1, page.size());
        assertEquals("dave", page.get(0).getSender());
        assertEquals("hello erin", ((TIMTextElem) page.get(0).getElement(0)).getText());
        assertEquals(0, erin.markRead());
    }

    @Test
    public void historyEndIsSeenOnlyAfterAFullLastPage() {
        for (int i = 0; i < 20; i++) {
            ImServer.deliver("weplay_assistant", "gina", text("tip " + i));
        }
        loginValid("gina");
        ChatConversation c = open("weplay_assistant");
        List<TIMMessage> page = history(c, null);
        assertEquals(20, page.size());
        assertEquals("tip 19", ((TIMTextElem) page.get(0).getElement(0)).getText());
        assertFalse(c.isHistoryEnd());
        assertEquals(0, history(c, page.get(19)).size());
        assertTrue(c.isHistoryEnd());
    }

    @Test
    public void adminMessageBecomesEventMessages() {
        loginValid("hank");
        ImServer.deliver("weplay_admin", "hank", text("{\"style\":2,\"data\":\"42\"}"));
        idle();
        // style 2 also posts the style 3 event.
        assertEquals(2, events.size());
        assertEquals(1, events.get(0).type);
        assertEquals(0, events.get(0).subType);
        assertEquals(9, events.get(1).subType);
        assertEquals("42", events.get(1).data);
    }

    @Test
    public void messagesFromOtherSendersBecomeNoEvent() {
        loginValid("ivy");
        open("weplay_fan");
        ImServer.deliver("weplay_fan", "ivy", text("{\"style\":2,\"data\":\"42\"}"));
        idle();
        assertEquals(1, received.size());
        assertTrue(events.isEmpty());
    }

    @Test
    public void joiningAGroupTwiceCountsAsJoined() {
        loginValid("jack");
        ImServer.createGroup("club");
        final List<String> results = new ArrayList<>();
        ImManager.GroupJoinCallback cb = new ImManager.GroupJoinCallback() {
            @Override
            public void onJoined() {
                results.add("joined");
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        };
        ImManager.getInstance().joinGroupWithCallback("club", "", cb);
        ImManager.getInstance().joinGroupWithCallback("club", "", cb);
        ImManager.getInstance().joinGroupWithCallback("no-such-group", "", cb);
        idle();
        assertEquals("[joined, joined, failed]", results.toString());
    }
}
