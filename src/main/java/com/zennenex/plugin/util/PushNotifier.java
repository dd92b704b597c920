package com.zennenex.plugin.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.zennenex.plugin.model.PushSettings;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds and posts push notifications through reflection. The builder API with a big-picture style
 * is used when an image is present, and the older Notification constructor is used when it is not.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public final class PushNotifier {

    public static final String CLICK_ACTION = "com.talvetro.push.click.action";

    // Process-wide singleton. The context from the first call is kept and used for later resource
    // lookups.
    static PushNotifier instance;

    Handler handler = new NotificationHandler(this, Looper.getMainLooper());

    Context context;

    private PushNotifier(Context context) {
        this.context = context;
    }

    // Synchronized so that two concurrent first calls cannot create two instances. Contexts passed
    // on later calls are ignored.
    public static synchronized PushNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotifier(context);
        }
        return instance;
    }

    // The work runs on the background executor rather than on the caller's thread.
    public final void postNotification(PushSettings settings) {
        BackgroundExecutor.getInstance().execute(new ImageLoadTask(this, settings));
    }

    // The style object is created before the bitmap is checked. When bitMap is null, the method
    // hands off to buildLegacyNotification and posts nothing itself.
    final void notifyWithReflection(PushSettings month, Context ctx, Bitmap bitMap) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object notificationManager = ctx.getSystemService(Reflect.getField(Context.class, "NOTIFICATION_SERVICE")
                .get(Context.class).toString());
        Class builderClass = Class
                .forName(ReverseStrings.reverse2(ReverseStrings.NOTIFICATION_BUILDER_CLASS));
        Object builder = builderClass.getConstructor(Context.class)
                .newInstance(ctx);
        Intent clickIntent = buildClickIntent(month);
        // Timestamps above 2,000,000,000 are reduced to their last five digits, so 1234567890123
        // becomes 90123. Smaller values already fit in an int and are parsed as they are. A value
        // below Integer.MIN_VALUE makes parseInt throw NumberFormatException.
        int requestCode = 0;
        if (month.getTimestamp() > 2000000000L) {
            requestCode = (int) (month.getTimestamp() % 100000L);
        } else {
            requestCode = Integer.parseInt(month.getTimestamp() + "");
        }
        // With FLAG_UPDATE_CURRENT, two pushes that produce the same request code share one
        // PendingIntent, and the later extras replace the earlier ones.
        PendingIntent contentIntent = PendingIntent.getBroadcast(ctx,
                requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Method setContentIntent = builderClass.getDeclaredMethod(
                "setContentIntent", PendingIntent.class);
        setContentIntent.invoke(builder, contentIntent);
        int icon = getAppIcon(ctx);
        // The app's own icon is used only when it is non-zero, the count is 1 and the content
        // equals this package name. In every other case the system chat icon is used.
        if (icon > 0 && 1 == month.getCount() && month.getContent().equals(ctx.getPackageName())) {
            Method setSmallIcon = builderClass.getDeclaredMethod(
                    "setSmallIcon", int.class);
            setSmallIcon.invoke(builder, icon);
        } else {
            Method setSmallIcon = builderClass.getDeclaredMethod(
                    "setSmallIcon", int.class);
            setSmallIcon.invoke(builder, android.R.drawable.sym_action_chat);
        }

        Method setContentTitle = builderClass.getDeclaredMethod(
                "setContentTitle", CharSequence.class);
        setContentTitle.invoke(builder, month.getTitle());

        Method setTicker = builderClass.getDeclaredMethod(
                "setTicker", CharSequence.class);
        setTicker.invoke(builder, "\u65b0\u7684\u6d88\u606f");

        // When mode is 1, "when" is set to -2147483647 instead of the current time; the same mode
        // also travels in the is_top extra.
        if (month.getMode() == 1) {
            Method setWhen = builderClass.getDeclaredMethod(
                    "setWhen", long.class);
            setWhen.invoke(builder, -0x7fffffff);
        } else {
            Method setWhen = builderClass.getDeclaredMethod(
                    "setWhen", long.class);
            setWhen.invoke(builder, System.currentTimeMillis());
        }

        Method setAutoCancel = builderClass.getDeclaredMethod(
                "setAutoCancel", boolean.class);
        setAutoCancel.invoke(builder, true);

        Method setSubText = builderClass.getDeclaredMethod(
                "setSubText", CharSequence.class);
        setSubText.invoke(builder, month.getExtra());

        Method setLights = builderClass.getDeclaredMethod(
                "setLights", int.class, int.class,
                int.class);
        // The arguments are argb, on-time and off-time, so this is color 10 with 100 ms on and 10
        // ms off.
        setLights.invoke(builder, 10, 100, 10);

        Method setPriority = builderClass.getDeclaredMethod(
                "setPriority", int.class);
        // Priority 2 is Notification.PRIORITY_MAX.
        setPriority.invoke(builder, 2);

        // The extra is added to the intent that already backs the content intent. Because the
        // request code is the same and FLAG_UPDATE_CURRENT is set, the content PendingIntent also
        // ends up carrying wificlick=1.
        if (!PluginUtils.isWifiConnected(ctx) && month.getSequence() == 0
                && month.getCount() == 2) {
            clickIntent.putExtra("wificlick", "1");
            PendingIntent down = PendingIntent.getBroadcast(ctx, requestCode,
                    clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Method addAction = builderClass.getDeclaredMethod(
                    "addAction", int.class, CharSequence.class,
                    PendingIntent.class);
            addAction.invoke(builder, android.R.drawable.stat_sys_download,
                    "\u7b49\u6211wifi\u7684\u65f6\u5019\u518d\u4e0b\u8f7d", down);
        }

        // Level 1 gives sound plus vibration, level 2 gives sound only, and level 3 gives
        // vibration only. Any other level gives neither, and vibration always requires the VIBRATE
        // permission.
        if (month.getLevel() == 1) {
            Method setSound = builderClass.getDeclaredMethod(
                    "setSound", Uri.class);
            setSound.invoke(builder, Settings.System.DEFAULT_NOTIFICATION_URI);
            if (PluginUtils.hasPermission(ctx, "android.permission.VIBRATE")) {
                Method setVibrate = builderClass.getDeclaredMethod(
                        "setVibrate", long[].class);
                // The pattern starts with a 1000 ms delay, then alternates vibrating and pausing
                // for 1000 ms each.
                long[] vibrates = { 1000, 1000, 1000, 1000, 1000 };
                setVibrate.invoke(builder, vibrates);
            }
        } else if (month.getLevel() == 2) {
            Method setSound = builderClass.getDeclaredMethod(
                    "setSound", Uri.class);
            setSound.invoke(builder, Settings.System.DEFAULT_NOTIFICATION_URI);
        } else if (month.getLevel() == 3) {
            if (PluginUtils.hasPermission(ctx, "android.permission.VIBRATE")) {
                Method setVibrate = builderClass.getDeclaredMethod(
                        "setVibrate", long[].class);
                long[] vibrates = { 1000, 1000, 1000, 1000, 1000 };
                setVibrate.invoke(builder, vibrates);
            }
        }
        Constructor styleConstructor = Class.forName(
                ReverseStrings.reverse2(ReverseStrings.BIG_PICTURE_STYLE_CLASS))
                .getConstructor(builder.getClass());
        Object style = styleConstructor.newInstance(builder);
        if (bitMap == null) {
            int resId = android.R.drawable.sym_action_chat;
            buildLegacyNotification(BitmapFactory.decodeResource(
                    this.context.getResources(), resId), month, ctx);
            return;
        }
        Method setBigPicture = style.getClass().getMethod(
                "bigPicture", Bitmap.class);
        setBigPicture.invoke(style, bitMap);
        Class noteClass = Class
                .forName(ReverseStrings.reverse2(ReverseStrings.NOTIFICATION_CLASS));
        Method getNotification = style.getClass().getMethod(
                "build");
        Object bigStyleNotification = getNotification.invoke(style,
                new Object[0]);
        Method notifyMethod = notificationManager.getClass().getMethod(
                ReverseStrings.reverse2(ReverseStrings.NOTIFY_METHOD), int.class, noteClass);
        // The notification id is the timestamp cast to int, which keeps only the low 32 bits. This
        // is not the requestCode used for the PendingIntent, and the legacy path posts with the
        // requestCode instead.
        notifyMethod.invoke(notificationManager, (int) month.getTimestamp(),
                bigStyleNotification);
    }

    // Returns 0 when the lookup throws; callers treat 0 as "no usable icon".
    public static int getAppIcon(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            return appInfo.icon;
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    // Posts through the old three-argument Notification constructor, setting flags and defaults by
    // reflection. buildClickIntent never returns null, so the block that posts the notification
    // always runs.
    public static void buildLegacyNotification(Bitmap bitMap, PushSettings month, Context ctx)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        Object notificationManager = ctx.getSystemService(Reflect.getField(Context.class, "NOTIFICATION_SERVICE")
                .get(Context.class).toString());
        Class noteClass = null;
        Constructor constructor = null;
        Object notification = null;
        try {
            noteClass = Class
                    .forName(ReverseStrings.reverse2(ReverseStrings.NOTIFICATION_CLASS));
            constructor = noteClass.getConstructor(int.class, CharSequence.class,
                    long.class);
            int icon = getAppIcon(ctx);
            if (icon > 0 && 1 == month.getCount() && month.getContent().equals(ctx.getPackageName())) {
                notification = constructor.newInstance(icon,
                        "\u65b0\u7684\u6d88\u606f", System.currentTimeMillis());
            } else {
                notification = constructor.newInstance(
                        android.R.drawable.sym_action_chat,
                        "\u65b0\u7684\u6d88\u606f", System.currentTimeMillis());
            }
        } catch (Exception e) {
            // If the constructor was found but creating the notification failed, one more attempt
            // is made with the chat icon. If the constructor lookup itself failed, notification
            // stays null.
            if (constructor != null) {
                notification = constructor.newInstance(
                        android.R.drawable.sym_action_chat,
                        "\u65b0\u7684\u6d88\u606f", System.currentTimeMillis());
            }
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }

        // Each call replaces the whole flags field. Positive flags make the notification
        // non-clearable with lights; otherwise it cancels on tap and shows lights.
        if (month.getFlags() > 0) {
            Reflect.setField(notification, "flags",
                    Integer.valueOf(Integer.parseInt(Reflect.getField(noteClass, "FLAG_NO_CLEAR")
                            .get(notification).toString())
                            | Integer.parseInt(Reflect.getField(noteClass, "FLAG_SHOW_LIGHTS")
                                    .get(notification).toString())));
        } else {
            Reflect.setField(notification, "flags",
                    Integer.valueOf(Integer.parseInt(Reflect.getField(noteClass, "FLAG_AUTO_CANCEL")
                            .get(notification).toString())
                            | Integer.parseInt(Reflect.getField(noteClass, "FLAG_SHOW_LIGHTS")
                                    .get(notification).toString())));
        }

        // The level branches below replace defaults entirely. For example, level 1 without the
        // VIBRATE permission ends with DEFAULT_SOUND alone and loses DEFAULT_LIGHTS.
        Reflect.setField(notification, "defaults",
                Integer.valueOf(Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_LIGHTS")
                        .get(notification).toString())));
        // -16776961 is 0xFF0000FF, which is opaque blue.
        Reflect.setField(notification, "ledARGB", Integer.valueOf(-16776961));
        Reflect.setField(notification, "ledOnMS", Integer.valueOf(5000));

        if (month.getMode() == 1) {
            Reflect.setField(notification, "when", Integer.valueOf(-0x7fffffff));
        } else {
            Reflect.setField(notification, "when", Long.valueOf(System.currentTimeMillis()));
        }

        if (month.getLevel() == 1) {
            Reflect.setField(notification, "defaults",
                    Integer.valueOf(Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_SOUND")
                            .get(notification).toString())));
            if (PluginUtils.hasPermission(ctx, "android.permission.VIBRATE")) {
                Reflect.setField(notification, "defaults",
                        Integer.valueOf(Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_SOUND")
                                .get(notification).toString())
                                | Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_VIBRATE")
                                        .get(notification).toString())
                                | Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_LIGHTS")
                                        .get(notification).toString())));
            }
        } else if (month.getLevel() == 2) {
            Reflect.setField(notification, "defaults",
                    Integer.valueOf(Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_SOUND")
                            .get(notification).toString())
                            | Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_LIGHTS")
                                    .get(notification).toString())));
        } else if (month.getLevel() == 3) {
            if (PluginUtils.hasPermission(ctx, "android.permission.VIBRATE")) {
                Reflect.setField(notification, "defaults",
                        Integer.valueOf(Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_VIBRATE")
                                .get(notification).toString())
                                | Integer.parseInt(Reflect.getField(noteClass, "DEFAULT_LIGHTS")
                                        .get(notification).toString())));
            }
        }

        Intent clickIntent = buildClickIntent(month);
        if (clickIntent != null) {
            int requestCode = 0;
            PendingIntent contentIntent = null;
            if (month.getTimestamp() > 2000000000L) {
                requestCode = (int) (month.getTimestamp() % 100000L);
            } else {
                requestCode = Integer.parseInt(month.getTimestamp() + "");
            }
            contentIntent = PendingIntent.getBroadcast(ctx, requestCode,
                    clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Method getInfo = notification.getClass().getMethod(
                    ReverseStrings.reverse2(ReverseStrings.SET_INFO_METHOD),
                    Context.class, CharSequence.class, CharSequence.class,
                    PendingIntent.class);
            getInfo.invoke(notification, ctx, month.getTitle(),
                    month.getExtra(), contentIntent);
            // The content view is inflated into a throwaway layout only to find an ImageView id.
            // The notification is posted only from setBitmapInView, so nothing is posted if no
            // ImageView is found.
            LinearLayout layout = new LinearLayout(ctx);
            RemoteViews contentView = (RemoteViews) Reflect.getField(noteClass, "contentView").get(notification);
            ViewGroup rootView = (ViewGroup) contentView.apply(ctx, layout);
            setBitmapInView(noteClass, notificationManager, notification,
                    rootView, month, bitMap, requestCode);
        }
    }

    // Returns true only after notify was invoked. At each level, children are scanned in order,
    // and the first ViewGroup is entered without returning later to its siblings. So an ImageView
    // placed after a nested layout at the same level is never reached.
    private static boolean setBitmapInView(Class noteClass,
            Object notificationManager, Object notification,
            ViewGroup rootView, PushSettings month, Bitmap bitMap,
            int requestCode) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Descends into the first nested layout of each level until an ImageView is found.
        while (month != null && notificationManager != null
                && notification != null) {
            int childCount = rootView.getChildCount();
            int i = 0;
            while (true) {
                if (i >= childCount) {
                    return false;
                }
                View child = rootView.getChildAt(i);
                if (child instanceof ImageView) {
                    RemoteViews contentView = (RemoteViews) Reflect
                            .getField(noteClass, "contentView")
                            .get(notification);
                    contentView.setImageViewBitmap(
                            ((ImageView) rootView.getChildAt(i)).getId(),
                            bitMap);
                    Method notifyMethod = notificationManager
                            .getClass()
                            .getMethod("notify", int.class,
                                    noteClass);
                    notifyMethod.invoke(notificationManager, requestCode,
                            notification);
                    return true;
                }
                if (child instanceof ViewGroup) {
                    rootView = (ViewGroup) rootView.getChildAt(i);
                    break;
                }
                i++;
            }
        }
        return false;
    }

    // The extra keys do not follow the getter names; for example, getContent is stored as "url"
    // and getToken as "icon". String extras are left out when null, while the numeric ones are
    // always put.
    static Intent buildClickIntent(PushSettings month) {
        Intent clickIntent = new Intent(CLICK_ACTION);
        clickIntent.putExtra("id", month.getTimestamp());
        clickIntent.putExtra("appid", month.getLabel());
        clickIntent.putExtra("action", month.getCount());
        if (month.getToken() != null) {
            clickIntent.putExtra("icon", month.getToken());
        }
        if (month.getContent() != null) {
            clickIntent.putExtra("url", month.getContent());
        }
        if (month.getLink() != null) {
            clickIntent.putExtra("subject", month.getLink());
        }
        if (month.getTitle() != null) {
            clickIntent.putExtra("title", month.getTitle());
        }
        clickIntent.putExtra("important", month.getFlags());
        if (month.getExtra() != null) {
            clickIntent.putExtra("content", month.getExtra());
        }
        clickIntent.putExtra("pre_download",
                month.getSequence());
        if (month.getBackColor() != null) {
            clickIntent.putExtra("back_color",
                    month.getBackColor());
        }
        if (month.getHint() != null) {
            clickIntent.putExtra("title_color",
                    month.getHint());
        }
        if (month.getTag() != null) {
            clickIntent.putExtra("content_color",
                    month.getTag());
        }
        if (month.getCode() != null) {
            clickIntent.putExtra("big_picture",
                    month.getCode());
        }
        if (month.getMessage() != null) {
            clickIntent.putExtra("extra", month.getMessage());
        }
        clickIntent.putExtra("sound", month.getLevel());
        clickIntent.putExtra("is_top", month.getMode());
        return clickIntent;
    }
}
