package com.zalderix.ipgclub.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalderix.ipgclub.ui.g.model.OpenUrl;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.ContextHolder;

/**
 * Opens the game after a code was copied: its scheme address when a handler is installed,
 * otherwise its store address.
 */
public class UrlOpener {

    public static final UrlOpener instance = new UrlOpener();

    public static void open(OpenUrl openUrl) {
        if (openUrl == null) {
            return;
        }
        Context context = ActivityStack.getInstance().currentActivity();
        if (context == null) {
            context = ContextHolder.getContext();
        }
        if (context == null) {
            return;
        }
        if (!startView(context, openUrl.schemeUrl)) {
            startView(context, openUrl.appstoreUrl);
        }
    }

    private static boolean startView(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
