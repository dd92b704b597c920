package com.zalrivio.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Random;

/**
 * Device, network, package and drawing helpers of the SDK (the ones of PayUtils included).
 */
public final class DensityUtils extends PayUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = context == null ? null : activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** 0 without a network, 1/2/3 on a 2G/3G/4G mobile network, 4 on wifi. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 4;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 2;
        }
    }

    /** The SIM's operator code (MCC+MNC, e.g. "46000"), or UNKNOWN. */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null || op.length() == 0 ? UNKNOWN : op;
    }

    /** The SIM's carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public static int getOperator(Context context) {
        String op = getSimOperator(context);
        if (op.equals("46000") || op.equals("46002") || op.equals("46004") || op.equals("46007")) return 1;
        if (op.equals("46001") || op.equals("46006") || op.equals("46009")) return 2;
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) return 3;
        return 0;
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    public static String getImsi(Context context) {
        return getSubscriberId(context);
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getAppIconId(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** Lower-case hex MD5 of the first signing certificate of a package, or null. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context, String packageName) {
        try {
            Signature[] signs = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signs == null || signs.length == 0) return null;
            return Md5Utils.md5(signs[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "1.2.3" becomes "1.2.3", null becomes "". */
    public static String formatVersion(String version) {
        return version == null ? "" : version.trim();
    }

    /** count zeros, filling a short game id up to a parameter's length */
    public static String fillString(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append('0');
        return sb.toString();
    }

    /** a random digit string of the given length, for a parameter shorter than the game id */
    public static String shortParam(int length) {
        Random r = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(r.nextInt(10));
        return sb.toString();
    }

    /** The public fields of a bean (its superclasses' included) as a map, added to into if given. */
    public static HashMap<String, Object> toMap(Object bean, HashMap<String, Object> into) {
        HashMap<String, Object> map = into == null ? new HashMap<String, Object>() : into;
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isPublic(f.getModifiers()) || Modifier.isStatic(f.getModifiers()) || map.containsKey(f.getName())) continue;
                try {
                    map.put(f.getName(), f.get(bean));
                } catch (IllegalAccessException e) {
                    // public: not reached
                }
            }
        }
        return map;
    }

    /** The white rounded panel behind the SDK's dialogs. */
    public static Drawable createBackground() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFFFFFFF);
        d.setCornerRadius(12f);
        d.setStroke(1, 0xFFCCCCCC);
        return d;
    }
}
