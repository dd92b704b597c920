/*
 * Static device and app helpers: dp-to-pixel conversion, app version, permission checks, SIM and
 * device identifiers read through reflection on the telephony service, the first local IPv4
 * address, MD5 hex digests and install checks. getSubscriberId and getDeviceId both check
 * READ_PHONE_STATE through hasPermission and then call invokeTelephony. They return UNKNOWN when
 * the result is missing, empty or made only of '0' characters. Lookup failures caught here become
 * fallback values such as an empty string, null, false or UNKNOWN.
 */
package com.zalrivio.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalrivio.lib.internal.DialogDelegate;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * SDK支付工具类
 * 
 * 
 */
public class PayUtils implements DialogDelegate
{
    /** Tag */
    private static final String TAG = "PayUtils";

    /** 未知 */
    public static final String UNKNOWN = "unknown";

    /**
     * 转换DIP到PIX
     * 
     * @param context
     *            应用环境
     * @param dp
     *            DIP
     * @return PIX
     */
    public static int dpToPx(final Context context, final float dp)
    {
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28px.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取App版本号
     * 
     * @param context
     *            应用环境
     * 
     * @return 应用版本号
     */
    public static String getAppVersion(Context context)
    {
        try
        {
            // Flag 0 requests no extra package data; a missing package returns an empty string
            // instead of throwing.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pinfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }

    /**
     * 核对是否有权限
     * @param context 应用环境
     * @param permission 权限内容
     * @return 是否授权
     */
    public static boolean hasPermission(Context context, String permission)
    {
        PackageManager pm = context.getPackageManager();
        // The check runs against this app's own package name, so it reports the permissions
        // granted to this app.
        int flag = pm.checkPermission(permission, context.getPackageName());
        if (flag != PackageManager.PERMISSION_GRANTED)
        {
            return false;
        }
        return true;
    }

    /**
     * 获取手机卡标示
     * @param context
     * @return 手机卡标示
     */
    public static String getSubscriberId(Context context)
    {
        String imsi = null;
        // Without READ_PHONE_STATE the telephony call is skipped and imsi stays null, which falls
        // through to UNKNOWN.
        if (hasPermission(context, "android.permission.READ_PHONE_STATE"))
        {
            imsi = (String)invokeTelephony("getSubscriberId", context);
        }
        if (!TextUtils.isEmpty(imsi))
        {
            boolean isAllZero = true;
            // A value made only of '0' characters counts as no identifier and returns UNKNOWN.
            for (int i = 0; i < imsi.length(); i++)
            {
                if (imsi.charAt(i) != '0')
                {
                    isAllZero = false;
                    break;
                }
            }
            if (isAllZero)
            {
                return UNKNOWN;
            }
            return imsi;
        }
        return UNKNOWN;
    }

    /**
     * 获取IMEI
     * @param context 应用环境
     * @return IMEI
     */
    public static String getDeviceId(Context context)
    {
        String imei = null;
        if (hasPermission(context, "android.permission.READ_PHONE_STATE"))
        {
            // Follows the same flow as getSubscriberId but calls the telephony service's
            // getDeviceId method.
            imei = (String)invokeTelephony("getDeviceId", context);
        }
        if (!TextUtils.isEmpty(imei))
        {
            boolean isAllZero = true;
            for (int i = 0; i < imei.length(); i++)
            {
                if (imei.charAt(i) != '0')
                {
                    isAllZero = false;
                    break;
                }
            }
            if (isAllZero)
            {
                return UNKNOWN;
            }
            return imei;
        }
        return UNKNOWN;
    }

    /**
     * 是否都是0
     * @param s
     * @return 是否都是0
     */
    private static boolean isAllZero(String s)
    {
        // Returns true for an empty string because the loop never runs, and a null argument throws
        // NullPointerException.
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) != '0')
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 动态获取TelephonyManager服务
     * @param methodName 方法名
     * @param context 应用环境
     * @return 结果
     */
    private static Object invokeTelephony(String methodName, Context context)
    {
        try
        {
            // Looks up getSystemService by reflection, asks for the "phone" service, then calls
            // the named zero-argument method on the object it returns.
            Method method = Context.class.getMethod("getSystemService", String.class);
            Object telephonyService = method.invoke(context, "phone");
            method = telephonyService.getClass().getMethod(methodName, new Class[] {});
            return method.invoke(telephonyService, new Object[] {});
        }
        catch (Exception e)
        {
            // Any failure here, such as a missing method, a call the platform refuses or a null
            // service object, is printed and reported as null, which the callers map to UNKNOWN.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取IP地址
     * @return IP地址
     */
    public static String getLocalIp()
    {
        try
        {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // non-loopback address that passes the IPv4 text check, so the result depends on
            // interface order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))
                    {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        }
        catch (SocketException ex)
        {}
        // Reached when no interface has a matching address, or when listing the interfaces throws
        // SocketException.
        return null;
    }

    /**
     * MD5摘要
     * @param value 原值
     * @return MD5摘要的十六进制串
     */
    public static String md5(String value)
    {
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under different charsets.
            byte[] b = md5.digest(value.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++)
            {
                int i = b[offset];
                // Maps a signed byte into 0..255 (for example -1 becomes 255); values below 16 get
                // a leading zero, so 5 prints as 05, each byte gives two hex digits and the result
                // is 32 characters.
                if (i < 0)
                {
                    i += 256;
                }
                if (i < 16)
                {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            // null comes back only when the runtime provides no MD5 implementation.
            return null;
        }
    }

    /**
     * 是否安装某个应用
     * @param context
     * @param id
     * @return 是否安装
     */
    public static boolean isAppInstalled(Context context, String id)
    {
        PackageInfo info = null;
        try
        {
            // GET_SIGNATURES only widens what is fetched; whether the package exists decides the
            // result, and a missing package lands in the catch.
            info = context.getPackageManager().getPackageInfo(id, PackageManager.GET_SIGNATURES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DebugLog.debug(TAG, "is not install");
            return false;
        }
        if (info == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
}
