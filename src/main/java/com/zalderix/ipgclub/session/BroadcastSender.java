package com.zalderix.ipgclub.session;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norbenor.talvetro.weplay.utils.ContextHolder;

/**
 * The app's in-process broadcasts (LocalBroadcastManager): profile changes ("userinfo_change"),
 * claimed gifts ("gift_received"), forum replies ("reply"). registerReceiver and registerReceiver2
 * register alike.
 */
public class BroadcastSender {

    public static final String ACTION_USERINFO_CHANGE = "userinfo_change";
    public static final String ACTION_GIFT_RECEIVED = "gift_received";
    public static final String ACTION_REPLY = "reply";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_PROVINCE = "extra_province";
    public static final String EXTRA_CITY = "extra_city";
    public static final String EXTRA_REPLY_ID = "extra_REPLY_id";
    /** extra_type of a location change (MyFragment.TYPE_LOCATION). */
    public static final int TYPE_LOCATION = 4;

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(ContextHolder.getContext());
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }

    public static void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver2(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /** One profile field changed; type is one of MyFragment's TYPE_ codes. */
    public static void sendUserInfoChanged(int type, String content) {
        Intent intent = new Intent(ACTION_USERINFO_CHANGE);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CONTENT, content);
        manager().sendBroadcast(intent);
    }

    public static void sendLocationChanged(String province, String city) {
        Intent intent = new Intent(ACTION_USERINFO_CHANGE);
        intent.putExtra(EXTRA_TYPE, TYPE_LOCATION);
        intent.putExtra(EXTRA_PROVINCE, province);
        intent.putExtra(EXTRA_CITY, city);
        manager().sendBroadcast(intent);
    }

    public static void sendGiftReceived() {
        manager().sendBroadcast(new Intent(ACTION_GIFT_RECEIVED));
    }

    /** A forum reply changed; its cached copy must be read again. */
    public static void sendReply(long replyId) {
        Intent intent = new Intent(ACTION_REPLY);
        intent.putExtra(EXTRA_REPLY_ID, replyId);
        manager().sendBroadcast(intent);
    }
}
