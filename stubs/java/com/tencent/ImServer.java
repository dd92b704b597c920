// Stand-in for the Tencent IM service and its SDK (TIM), which no registry serves: own code written
// from the app's calls, not the real service. This is its server side, kept in memory.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The IM service: user signatures, each user's copy of each C2C conversation, profiles, groups
 * and the uploaded files. Its public methods are for tests and other stand-ins: the app server's
 * stand-in registers the signatures that it hands out and its players' profiles, and a test or a
 * stand-in service plays the other side of a chat ({@link #deliver}, {@link #addMessageListener}).
 * Error codes that the app checks (70001, 10013) are the SDK's; the others are the stand-in's own.
 */
public final class ImServer {
    static final int ERR_FILE = 6004;
    static final int ERR_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_SIG_EXPIRED_ONLINE = 6206;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_NO_GROUP = 10010;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_SIG_EXPIRED = 70001;
    static final int ERR_SIG_INVALID = 70003;

    /** identifier -> signature -> expiry (millis) */
    private static final Map<String, Map<String, Long>> sigs = new HashMap<>();
    /** owner + '\n' + peer -> the owner's copies, oldest first */
    private static final Map<String, List<TIMMessage>> conversations = new HashMap<>();
    private static final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static final Map<String, List<TIMMessageListener>> listeners = new HashMap<>();
    private static long seq;

    static {
        // the club's own accounts, as set up on the service
        setProfile("weplay_assistant", "在线助理", "");
        setProfile("weplay_admin", "系统通知", "");
    }

    private ImServer() {
    }

    /** Makes userSig valid for identifier until expiresAtMillis (a past time revokes it). */
    public static synchronized void registerUserSig(String identifier, String userSig, long expiresAtMillis) {
        Map<String, Long> m = sigs.get(identifier);
        if (m == null) {
            sigs.put(identifier, m = new HashMap<>());
        }
        m.put(userSig, expiresAtMillis);
    }

    /** Sends a message from sender to receiver in their C2C conversation, as the service does. */
    public static TIMMessage deliver(String sender, String receiver, TIMElem... elems) {
        TIMMessage msg = new TIMMessage();
        msg.sender = sender;
        for (TIMElem e : elems) {
            msg.addElement(e);
        }
        msg.conversation = new TIMConversation(TIMConversationType.C2C, receiver);
        msg.status = TIMMessageStatus.SendSucc;
        send(msg, receiver);
        return msg;
    }

    /** The listener hears every message that reaches identifier from now on. */
    public static synchronized void addMessageListener(String identifier, TIMMessageListener listener) {
        List<TIMMessageListener> l = listeners.get(identifier);
        if (l == null) {
            listeners.put(identifier, l = new ArrayList<>());
        }
        l.add(listener);
    }

    public static synchronized void createGroup(String groupId) {
        if (!groups.containsKey(groupId)) {
            groups.put(groupId, new HashSet<String>());
        }
    }

    /** Another device logs in as identifier: this device, if logged in as identifier, goes offline. */
    public static void loginOnOtherDevice(String identifier) {
        if (identifier.equals(TIMManager.getInstance().getLoginUser())) {
            TIMManager.getInstance().kickOut();
        }
    }

    static synchronized int checkSig(String identifier, String userSig) {
        Map<String, Long> m = sigs.get(identifier);
        Long expiry = m == null || userSig == null ? null : m.get(userSig);
        if (expiry == null) {
            return ERR_SIG_INVALID;
        }
        return expiry > System.currentTimeMillis() ? 0 : ERR_SIG_EXPIRED;
    }

    /** Stores the sent message as the sender's copy and a new copy for the receiver, and hands it on. */
    static void send(TIMMessage msg, String receiver) {
        final TIMMessage copy;
        List<TIMMessageListener> to = new ArrayList<>();
        synchronized (ImServer.class) {
            msg.seq = ++seq;
            msg.timestamp = System.currentTimeMillis() / 1000;
            conversation(msg.sender, receiver).add(msg);
            if (receiver.equals(msg.sender)) {
                return;
            }
            copy = new TIMMessage(msg);
            conversation(receiver, msg.sender).add(copy);
            if (listeners.containsKey(receiver)) {
                to.addAll(listeners.get(receiver));
            }
        }
        TIMManager device = TIMManager.getInstance();
        final TIMOfflinePushListener push = device.pushListener;
        if (receiver.equals(device.getLoginUser())) {
            to.addAll(device.messageListeners);
        } else if (receiver.equals(device.pushUser) && push != null
                && (copy.pushSettings == null || copy.pushSettings.enabled)) {
            post(() -> push.handleNotification(new TIMOfflinePushNotification(copy)));
        }
        final List<TIMMessage> one = Collections.singletonList(copy);
        for (final TIMMessageListener l : to) {
            post(() -> l.onNewMessages(one));
        }
    }

    /** The owner's copies of the conversation with peer, oldest first (a snapshot). */
    static synchronized List<TIMMessage> messages(String owner, String peer) {
        List<TIMMessage> l = conversations.get(owner + '\n' + peer);
        return l == null ? new ArrayList<TIMMessage>() : new ArrayList<>(l);
    }

    private static List<TIMMessage> conversation(String owner, String peer) {
        String key = owner + '\n' + peer;
        List<TIMMessage> l = conversations.get(key);
        if (l == null) {
            conversations.put(key, l = new ArrayList<>());
        }
        return l;
    }

    static synchronized TIMUserProfile profile(String identifier) {
        TIMUserProfile p = profiles.get(identifier);
        return p != null ? p : new TIMUserProfile();
    }

    /** Sets identifier's nickname and face (a null one stays), as its owner or the app's server does. */
    public static synchronized void setProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile p = profiles.get(identifier);
        if (p == null) {
            profiles.put(identifier, p = new TIMUserProfile());
        }
        if (nickName != null) {
            p.nickName = nickName;
        }
        if (faceUrl != null) {
            p.faceUrl = faceUrl;
        }
    }

    static synchronized int joinGroup(String groupId, String identifier, boolean join) {
        Set<String> members = groups.get(groupId);
        if (members == null) {
            return ERR_NO_GROUP;
        }
        if (join) {
            return members.add(identifier) ? 0 : ERR_ALREADY_MEMBER;
        }
        return members.remove(identifier) ? 0 : ERR_NOT_MEMBER;
    }

    /** Copies a local file into the service's store; its url (a path), or null when unreadable. */
    static String upload(String path) {
        byte[] data = read(path);
        File dir = new File(TIMManager.getInstance().context.getCacheDir(), "tim_store");
        File f = new File(dir, UUID.randomUUID().toString());
        if (data == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return f.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    static void download(String url, final TIMValueCallBack<byte[]> cb) {
        final byte[] data = read(url);
        post(() -> {
            if (data != null) {
                cb.onSuccess(data);
            } else {
                cb.onError(ERR_FILE, describe(ERR_FILE));
            }
        });
    }

    static byte[] read(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Runs r on the main thread, where the SDK delivers its results. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void done(final int code, final TIMCallBack cb) {
        post(() -> {
            if (code == 0) {
                cb.onSuccess();
            } else {
                cb.onError(code, describe(code));
            }
        });
    }

    static <T> void done(final int code, final T value, final TIMValueCallBack<T> cb) {
        post(() -> {
            if (code == 0) {
                cb.onSuccess(value);
            } else {
                cb.onError(code, describe(code));
            }
        });
    }

    static String describe(int code) {
        switch (code) {
            case ERR_FILE: return "file not readable";
            case ERR_NOT_INITIALIZED: return "sdk not initialized";
            case ERR_NOT_LOGGED_IN: return "not logged in";
            case ERR_SIG_EXPIRED_ONLINE: return "userSig expired, log in again";
            case ERR_NOT_MEMBER: return "not a member of the group";
            case ERR_NO_GROUP: return "group does not exist";
            case ERR_ALREADY_MEMBER: return "already a member of the group";
            case ERR_SIG_EXPIRED: return "userSig expired";
            case ERR_SIG_INVALID: return "userSig invalid";
            default: return "error " + code;
        }
    }
}
