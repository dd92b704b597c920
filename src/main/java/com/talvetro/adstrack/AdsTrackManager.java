/*
 * Sends app "open" and "register" attribution reports for an Android app. Each report joins the
 * app's parameters and many device details into a pipe-separated string, URL-encodes it as the
 * value of the data query, and adds an MD5 signature built from the app ID, the timestamp and a
 * tracking ID. The report is then sent by a plain HTTP GET on a new thread. The tracking ID is
 * kept in a hidden file on external storage, scrambled by encode/decode, and rebuilt when the
 * stored device identifier or Android ID no longer matches. Most telephony and network lookups
 * check the matching permission first and fall back to "unknown" or an empty string.
 */
package com.talvetro.adstrack;

import android.Manifest;
import android.Manifest.permission;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * One shared instance comes from getInstance. The report methods are instance methods because they
 * read baseUrl; the device and storage helpers are static and can be called without an instance.
 */
public class AdsTrackManager{

   /**
    * Each endpoint ends in "data=", so buildOpenUrl and buildRegistUrl can append the encoded
    * payload straight after it.
    */
   private String PROD_TRACK_URL = "https://track.example/track/active?data=";
    private String TEST_TRACK_URL = "http://test.track.example/track/active?data=";
    private String SANDBOX_TRACK_URL = "http://sandbox.track.example/track/active?data=";
    private String BACKUP_TRACK_URL = "https://track.example/track/active?data=";

    // 请将 baseUrl 变量自行切换生产时以及测试环境时的值，默认为生产地址!
    private String baseUrl = PROD_TRACK_URL;

    /**
     * Returned by getNetworkType when the permission or an active network is missing, and by
     * getDeviceId when no usable ID is found.
     */
    public static final String UNKNOWN_VALUE            = "unknown";

    public static final String NETWORK_WIFI             = "wifi";
    public static final String NETWORK_MOBILE           = "mobile";

    public static final String CARRIER_CHINA_MOBILE     = "China Mobile";
    public static final String CARRIER_CHINA_UNICOM     = "China Unicom";
    public static final String CARRIER_CHINA_TELECOM    = "China Telecom";
    public static final String UNKNOWN_CARRIER          = "unknown";

    private final static  String      LOG_TAG   =  "AdsTrackManagerInland";

    private static final int OPEN_ACTION_CODE  = 1;

    private static final int REGIST_ACTION_CODE = 2;

    private static final int RETRY_STATE = 3;

    private static final int MAX_STATE = 4;

    /**
     * 服务端更新的地址
     */
    private static String udidUpdateUrl = "https://udid.example/update_udid";

    /**
     * 秘钥的范围
     */
    private static int keyRange = 10;

    /**
     * 偏移的常量值
     */
    private static int charOffset = 48;



    /**
     * Volatile so the unsynchronized first check in getInstance never sees a reference to a
     * half-built object.
     */
    private static volatile AdsTrackManager    instance = null;

    /**
     * An empty array used only as the monitor for getInstance's synchronized block.
     */
    private static byte[] LOCK = new byte[0];



    /**
     * Hands the binder from the service callback to a thread waiting in getBinder, through a queue
     * that holds a single item.
     */
    private static final class AdServiceConnection implements ServiceConnection{

        boolean bound     = false;

        /**
         * With capacity one, a second onServiceConnected before the binder is taken would block in
         * put.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);


        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // put blocks while the slot is full; if interrupted, the binder is dropped and a
                // waiting getBinder keeps waiting.
                this.binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        /**
         * Usable once per connection: bound is set before take, so a second call throws
         * IllegalStateException even if the first is still waiting. take blocks until a binder
         * arrives, and Android delivers service callbacks on the main thread, so calling this on
         * the main thread would wait forever.
         */
        public IBinder getBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            }
            this.bound = true;
            return (IBinder)this.binderQueue.take();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * A hand-written binder client: each call writes the interface token and sends a raw
     * transaction code, 1 to read the ID and 2 to set the limit flag. The token and codes must
     * match what the remote service expects.
     */
    private static final class AdvertisingIdProxy
            implements IInterface
    {
        private IBinder binder;

        public AdvertisingIdProxy(IBinder paramIBinder)
        {
            this.binder = paramIBinder;
        }

        public IBinder asBinder()
        {
            return this.binder;
        }

        public String getAdvertisingIdString()
                throws RemoteException
        {
            Parcel localParcel1 = null;
            Parcel localParcel2 = null;
            try {
                localParcel1 = Parcel.obtain();
                localParcel2 = Parcel.obtain();
                localParcel1.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Synchronous call (flags 0). readException rethrows any exception the remote side
                // wrote before the reply string is read.
                this.binder.transact(1, localParcel1, localParcel2, 0);
                localParcel2.readException();
                String str = localParcel2.readString();
                return str;
            } finally {
                // Parcels come from a shared pool, so both are returned in finally whether the
                // call succeeds or throws.
                localParcel2.recycle();
                localParcel1.recycle();
            }
        }

        public boolean setAdTrackingLimited(boolean paramBoolean)
                throws RemoteException
        {
            Parcel localParcel1 = null;
            Parcel localParcel2 = null;
            try {
                localParcel1 = Parcel.obtain();
                localParcel2 = Parcel.obtain();
                localParcel1.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean goes over the wire as an int, 1 or 0.
                localParcel1.writeInt(paramBoolean ? 1 : 0);
                this.binder.transact(2, localParcel1, localParcel2, 0);
                localParcel2.readException();
                int i = localParcel2.readInt();
                boolean bool = false;
                // Any nonzero reply counts as true.
                if (i != 0) {
                    bool = true;
                }
                return bool;
            } finally {
                localParcel2.recycle();
                localParcel1.recycle();
            }
        }
    }

    /**
     * An immutable pair of advertising ID and limit-tracking flag. The constructor is
     * package-private, so only code in this package can create one.
     */
    public static final class AdvertisingIdInfo{

        private final String advertisingId;

        private final boolean limitAdTracking;

        AdvertisingIdInfo(String paramString, boolean paramBoolean)
        {
            this.advertisingId = paramString;
            this.limitAdTracking = paramBoolean;
        }

        public String getAdvertisingId()
        {
            return this.advertisingId;
        }

        public boolean isLimitAdTracking()
        {
            return this.limitAdTracking;
        }
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AdsTrackManager() {
    }

    /**
     * The README's one setting: with the system property weplay.server set, scheme://host[:port]/path
     * becomes {@code <weplay.server>/host/path}.
     */
    private static String server(String url) {
        String server = System.getProperty("weplay.server");
        return server == null ? url : url.replaceFirst("^[a-zA-Z]+://([^/:?]+)(:\\d+)?", Matcher.quoteReplacement(server) + "/$1");
    }


    /**
     * Double-checked locking: the lock is taken only while instance is still null, so later calls
     * return without synchronizing.
     */
    public static AdsTrackManager getInstance() {
        if (instance == null) {
            synchronized (LOCK){
                if (instance == null) {
                    instance = new AdsTrackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses action code "1001". Only the five string parameters are checked for null, and the check
     * throws before any device lookup runs. A null useAgent becomes the text "null" at the end of
     * the payload.
     */
    public String buildOpenUrl(Context context,String appID, String appKey, String channel, String settingId, String ruleId,String useAgent) {
        if (appID == null || appKey == null || channel == null || settingId == null || ruleId == null) {
            throw new IllegalArgumentException("Parameter error!");
        }
        StringBuilder builder = new StringBuilder(baseUrl);

        builder.append(buildSdkActionQuery(context.getApplicationContext(), "1001",appID,appKey,channel,settingId,ruleId,useAgent));

        return builder.toString();
    }


    /**
     * Same as buildOpenUrl but with action code "1102".
     */
    public String buildRegistUrl(Context context,String appID, String appKey, String channel, String settingId, String ruleId,String useAgent) {
        if (appID == null || appKey == null || channel == null || settingId == null || ruleId == null) {
            throw new IllegalArgumentException("Parameter error!");
        }
        StringBuilder builder = new StringBuilder(baseUrl);

        builder.append(buildSdkActionQuery(context.getApplicationContext(), "1102",appID,appKey,channel,settingId,ruleId,useAgent));

        return builder.toString();
    }

    /**
     * Builds 21 fields in a fixed order. The receiver can tell them apart only by position, so
     * adding or reordering a field changes the layout: type, platform, action, appID, package,
     * settingId, ruleId, appKey, channel, time, network/carrier, language, brand, model,
     * resolution, trackingId, MAC, Android ID, IMEI, UUID, user agent. Only the last field has no
     * trailing pipe.
     */
    private  String buildSdkActionQuery(Context context,String action,String appID, String appKey, String channel, String settingId, String ruleId,String useAgent) {
        StringBuilder strb = new StringBuilder();
        StringBuilder values = new StringBuilder();

        values.append("");

        //Тип

        values.append("SdkAction|");

        //Платформа

        values.append("android|");
        //Код действия

        values.append(action + "|");
        //appID

        values.append(appID + "|");
        //пакет приложений

        values.append(context.getPackageName() + "|");
        // Setting_id

        values.append(settingId + "|");
        // ruleId

        values.append(ruleId + "|");
        // appKey

        values.append(appKey + "|");
        // Канал

        values.append(channel + "|");
        //Текущее время мс

        long now = System.currentTimeMillis();
        // The same now value is reused in the signing token below, so the timestamp in the payload
        // and the one in the signature always agree.
        values.append(now + "|");
        //Информация о сотовой сети

        if (NETWORK_WIFI.equals(getNetworkType(context))) {
            // Wi-Fi replaces the carrier name. Mobile and unknown networks both fall through to
            // getCarrierName.
            values.append(NETWORK_WIFI + "|");
        } else {
            values.append(getCarrierName(context) + "|");
        }

        //Текущий язык системы

        values.append(getLanguage(context) + "|");

        //Производитель Телефона

        values.append(Build.BRAND + "|");

        //Модель телефона

        values.append(Build.MODEL + "|");

        //Разрешение

        values.append(getScreenResolution(context) + "|");

        // TrackingID

        String trackingId = getTrackingId(context);
        // Kept in a local because it is also part of the token, so the payload and the signature
        // use the same value.
        values.append(trackingId + "|");

        // Mac

        values.append(getMacAddress(context) + "|");

        // android_id

        values.append(getAndroidId(context) + "|");

        // IMEI Code

        values.append(getDeviceId(context) + "|");

        // UUID

        values.append(getDeviceUuid(context) + "|");

        // User-Agent

        values.append(useAgent);

        // Example: appID "42", now 1000 and trackingId "96_n" give the token "token42100096_n",
        // whose MD5 becomes encrypt_str.
        String token  = "token" + appID + now + trackingId;
        String secret = values.toString();
        // The one-argument URLEncoder.encode uses the platform default charset. Each "|" becomes
        // "%7C" and spaces, for example in the user agent, become "+".
        String urlEncoding = URLEncoder.encode(secret);
        strb.append(urlEncoding);
        strb.append("&encrypt_str=" + md5(token));

        return strb.toString();
    }

    /**
     * получить тип сети
     * @param context
     * @return wifi | mobile | unknown
     */
    public static String getNetworkType(Context context) {
        // Without ACCESS_NETWORK_STATE no lookup is attempted.
        if(!hasPermission(context,permission.ACCESS_NETWORK_STATE)) return UNKNOWN_VALUE;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return UNKNOWN_VALUE;
        }
        // Only TYPE_MOBILE maps to "mobile". Any other active type, such as ethernet, is reported
        // as "wifi".
        int netType = activeNetInfo.getType();
        if (netType == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        } else {
            return NETWORK_WIFI;
        }
    }

    /**
     * получить оператора
     * @param context
     * @return China Mobile | China Unicom | China Telecom | unknown
     */
    public static String getCarrierName(Context context) {
        // Needs READ_PHONE_STATE, and the SIM must be in the READY state before any operator
        // string is read.
        if(!hasPermission(context,permission.READ_PHONE_STATE)) return UNKNOWN_CARRIER;
        int simState = (Integer) callPhoneMethod("getSimState", context);
        if (simState != TelephonyManager.SIM_STATE_READY) {
            return UNKNOWN_CARRIER;
        }
        // Tries the subscriber ID, then the network operator, then the SIM operator, taking the
        // first one that is non-empty. callPhoneMethod returns null on any failure, and
        // TextUtils.isEmpty treats that null as empty, so the next source is tried.
        String subscriberId = (String) callPhoneMethod("getSubscriberId", context);
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = (String) callPhoneMethod("getNetworkOperator", context);
            if (TextUtils.isEmpty(subscriberId)) {
                subscriberId = (String) callPhoneMethod("getSimOperator", context);
                if (TextUtils.isEmpty(subscriberId)) {
                    return UNKNOWN_CARRIER;
                }
            }
        }
        // Matches by substring anywhere in the string, in the order Mobile, Unicom, Telecom.
        // Example: a network operator "46001" gives "China Unicom".
        if (subscriberId.contains("46000") || subscriberId.contains("46002")
                || subscriberId.contains("46007")) {
            return "China Mobile";
        }
        if (subscriberId.contains("46001") || subscriberId.contains("46006")) {
            return "China Unicom";
        }
        if (subscriberId.contains("46003") || subscriberId.contains("46005")) {
            return "China Telecom";
        }
        return "unknown";
    }

    /**
     * получить код язык
     * @return 语言代码
     */
    private String getLanguage(Context context) {
        // Returns the language part of the current configuration's locale, such as "en", without
        // the country.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取屏幕分辨率
     */
    private static String getScreenResolution(Context context) {
        WindowManager winManager;
        winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        winManager.getDefaultDisplay().getMetrics(metric);
        // Formatted as width*height, for example "1080*1920", from the default display's metrics.
        return metric.widthPixels + "*" + metric.heightPixels;
    }

    /**
     * MAC-адрес интерфейса с локальным IP
     */
    public static String getMacAddress(Context context) {
        // Takes the first non-loopback address, finds the interface that owns it, and hex-encodes
        // that interface's hardware address. Any exception on the way, such as a null address list
        // or null hardware address, leaves the empty string.
        String macAddress= "";
        String strIp="";
        try {
            strIp=getLocalIpAddress();
            NetworkInterface NIC = NetworkInterface.getByInetAddress(InetAddress.getByName(strIp));
            byte[] hardwareAddress =NIC.getHardwareAddress();
            macAddress= bytesToHex(hardwareAddress);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Two lowercase hex digits per byte with no separators, so {0x0A, 0xFF} gives "0aff". The &
     * 0xFF stops sign extension, which would turn byte -1 into "ffffffff".
     */
    public static String bytesToHex(byte[] in) {
        final StringBuffer buffer = new StringBuffer(in.length);
        for (final byte ch : in) {
            final String hexString = Integer.toHexString(ch&0xFF);
            if (hexString.length() == 1) {
                buffer.append("0");
                buffer.append(hexString);
            }
            else {
                buffer.append(hexString);
            }
        }
        return buffer.toString();
    }

    /**
     * Returns the first non-loopback address in enumeration order, which may be IPv6. Returns null
     * when there is none or when listing the interfaces throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements();) {

                NetworkInterface networkInterface = (NetworkInterface) en.nextElement();

                Enumeration enumIp = networkInterface.getInetAddresses();

                for (; enumIp.hasMoreElements();) {

                    InetAddress inetAddress = (InetAddress) enumIp.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {

                        return inetAddress.getHostAddress().toString();

                    }

                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lowercase hex characters. Both checked exceptions
     * become RuntimeException, because MD5 and UTF-8 are always present on the platform.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads values below 0x10, so byte 0x05 gives "05" and not "5".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Looks up a public no-argument method by name on the telephony service object and calls it.
     * Any failure, including a permission error wrapped by invoke, returns null, and callers cast
     * the result to the type they expect.
     */
    private static Object callPhoneMethod(String name, Context ctx) {
        Method method = null;
        try {
            method = Context.class.getMethod("getSystemService", String.class);
            Object telephonyObject = method.invoke(ctx, Context.TELEPHONY_SERVICE);

            method = telephonyObject.getClass().getMethod(name);
            return method.invoke(telephonyObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives "unknown" when permission is missing, the call returns null or empty, or the ID is
     * made only of '0' characters.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        if (hasPermission(context, permission.READ_PHONE_STATE)) {
            deviceId = (String) callPhoneMethod("getDeviceId", context);
        }
        if (TextUtils.isEmpty(deviceId) || isAllZeros(deviceId)) {
            deviceId = UNKNOWN_VALUE;
        }
        return deviceId;
    }
    /**
     * An empty string counts as all zeros, but getDeviceId checks for empty before calling this.
     */
    private static boolean isAllZeros(String id) {
        for(int i =0; i< id.length();i++) {
            char c = id.charAt(i);
            if (c!='0') return false;
        }

        return true;
    }

    /**
     * Builds a deterministic UUID from three hash codes, so the same inputs always give the same
     * UUID. Because of string concatenation, a failed call or missing Android ID is hashed as the
     * text "null".
     */
    public static String getDeviceUuid(Context context) {
        String deviceId = "";
        String simSerial = "";

        if (hasPermission(context, permission.READ_PHONE_STATE)) {
            deviceId = "" + callPhoneMethod("getDeviceId", context);
            simSerial = "" + callPhoneMethod("getSimSerialNumber", context);
        }
        String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The Android ID hash fills the most significant 64 bits. The device ID hash is shifted
        // into the top half of the low 64 bits and OR-ed with the SIM serial hash.
        UUID uuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerial.hashCode());
        return uuid.toString();
    }

    /**
     * The stored value is encode(identifier + "+" + androidId). If the part after the first '+'
     * matches the current Android ID, the value is kept, or rewritten when the identifier changed.
     * If it does not match, a server update runs in the background and this call still returns the
     * old value. If nothing valid is stored, a new value is built.
     */
    public static String getTrackingId(Context context) {
        String udid = readStoredId(context);

        String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String udidDecode = null;
        // decode throws on malformed input: a stored string starting with '0' gives key 0, and
        // reverseBlocks then divides by zero. The exception is swallowed and udidDecode stays
        // null, which leads to the fresh-value branch.
        if(udid!=null && !"".equals(udid.trim())) {
            try {
                udidDecode = decode(udid);
            }catch (Exception e){}
        }
        boolean check = false;
        int index = -1;
        if(udidDecode!=null && !"".equals(udidDecode.trim())) {
            index = udidDecode.indexOf("+");
            if (index!=-1) {
                check = true;
            }
        }
        if(check) {
            // Compares the current Android ID with everything after the first '+' in the decoded
            // value.
            if (index==-1 || androidId.equals(udidDecode.substring(index+1))) {
                // The decoded text before the first '+' is the identifier saved last time; a
                // change in the current identifier triggers a rewrite that keeps the same Android
                // ID.
                String deviceId = udidDecode.substring(0, index);
                String identifier = getDeviceIdentifier(context);
                if(deviceId!=null && !"".equals(deviceId)) {
                    if (!deviceId.equals(identifier)) {
                        udid = encode(identifier + "+" + androidId);
                        writeStoredId(context, udid);
                    }
                }
            } else {
                final String identifier = getDeviceIdentifier(context);
                if(identifier!=null && !"".equals(identifier.trim())) {
                    final String newUdid = encode(identifier + "+" + androidId);
                    final String oldUdid = udid;
                    // The new value is saved only after the update request finishes. Until then,
                    // each call to getTrackingId finds the same mismatch and can start another
                    // request.
                    Thread luckyThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Waits 500 ms before the request; an interruption only cuts the
                                // wait short.
                                Thread.sleep(500);
                            }catch (Exception e){}
                            HttpClient client = new DefaultHttpClient();
                            try {
                                // 15-second limits for both connecting and waiting for data.
                                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
                                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);

                                // The new and old values go into the query as they are, and the
                                // URL passes through server() so the weplay.server rewrite also
                                // applies here.
                                HttpGet request = new HttpGet(server(udidUpdateUrl + "?udid=" + newUdid + "&old_udid=" + oldUdid));
                                HttpResponse get = client.execute(request);
                                InputStream is = get.getEntity().getContent();
                                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                                String line = "";
                                String responseString = "";
                                while ((line = br.readLine()) != null) {
                                    responseString += line;
                                }
                                br.close();
                                Log.v("AdsTrackManagerInland", "udid\u8bf7\u6c42\u8fd4\u56de\u503c\u4e3a\uff1a " + responseString);
                            }catch (Exception e){
                                e.printStackTrace();
                            } finally {
                                // Releases the client's connections whether the request worked or
                                // threw.
                                client.getConnectionManager().shutdown();
                            }
                            // Outside the try, so the new value is saved even if the request
                            // failed.
                            writeStoredId(context, newUdid);
                        }
                    });
                    luckyThread.start();
                }
            }
        }else{
            // Reached when nothing is stored, decoding failed, or there is no '+'. Without an
            // identifier, the value is built from the Android ID alone and is not saved, so every
            // later call rebuilds it.
            String identifier = getDeviceIdentifier(context);
            if(identifier!=null && !"".equals(identifier.trim())) {
                udid = encode(identifier + "+" + androidId);
                writeStoredId(context, udid);
            }else{
                udid = encode(androidId);
            }
        }
        return udid;
    }


    /**
     * Uses the telephony device ID when permitted. Otherwise it falls back to the Wi-Fi MAC with
     * colons removed, so "AA:BB:CC:DD:EE:FF" gives "AABBCCDDEEFF". Returns null when neither is
     * available.
     */
    private static String getDeviceIdentifier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String identifier = "";
        if (hasPermission(context, permission.READ_PHONE_STATE)) {
            try {
                identifier = tm.getDeviceId();
            } catch (SecurityException e) {
                identifier = "";
            }
        }
        if (identifier == null || "".equals(identifier)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String android_id = "";
            if (hasPermission(context, permission.ACCESS_WIFI_STATE)) {
                WifiInfo wifiInfo = ((wifiManager == null) ? null : wifiManager.getConnectionInfo());
                if (wifiInfo != null) {
                    android_id = wifiInfo.getMacAddress();
                    if (android_id != null) {
                        android_id = android_id.replace(":", "");
                    }
                }
            }
            if (android_id == null || "".equals(android_id)) {
                return null;
            }
            return android_id;
        }
        return identifier;
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else {
            mExternalStorageAvailable = false;
        }
        return mExternalStorageAvailable;
    }

    /**
     * Returns the whole file as one string, or "" when storage or permission is missing, the file
     * does not exist, or reading throws. It needs WRITE_EXTERNAL_STORAGE even though it only
     * reads.
     */
    public static String readFileText(Context context, String path){
        if(!isExternalStorageMounted() || !hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return "";

        File file = new File(path);
        if(!file.exists()){
            return "";
        }

        InputStream inputStream = null;
        ByteArrayOutputStream byteOS = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = inputStream.read(buffer);
            byteOS = new ByteArrayOutputStream(1024);
            while (len>0) {
                byteOS.write(buffer, 0, len);
                len = inputStream.read(buffer);
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            return byteOS.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (byteOS != null) {
                try {
                    byteOS.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    /**
     * Both paths are computed once, when the class loads, and only if storage is mounted then;
     * otherwise they stay null.
     */
    private static String secureFilePrimary;

    private static String secureFileBackup;

    static {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Both files sit in the same hidden directory, whose dot prefix hides it from normal
            // listings. The primary file is the one read and written; the backup is only read.
            secureFilePrimary = Environment.getExternalStorageDirectory() + File.separator + ".skynet" + File.separator + "tracksec.bat";
            secureFileBackup = Environment.getExternalStorageDirectory() + File.separator + ".skynet" + File.separator + "securenew.bat";
        }
    }

    /**
     * Prefers the primary file. If the primary is missing and the backup has content, the content
     * is copied into the primary, so the next read finds the primary.
     */
    public static String readStoredId(Context context){
        if(!isExternalStorageMounted() || !hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return "";

        File file = new File(secureFilePrimary);
        if(file.exists()){
            return readFileText(context,secureFilePrimary);
        }
        String secureFileContents = readFileText(context,secureFileBackup);
        if(!TextUtils.isEmpty(secureFileContents)){
            writeStoredId(context, secureFileContents);
            return secureFileContents;
        }
        return "";
    }

    /**
     * Writes only the primary file, creating its directory if needed. FileOutputStream truncates,
     * so each call replaces the earlier value.
     */
    private static void writeStoredId(Context context, String userId){
        if(!isExternalStorageMounted() || !hasPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE))
            return;

        File secureFile = new File(secureFilePrimary);
        if(!secureFile.getParentFile().exists()){
            secureFile.getParentFile().mkdirs();
        }
        FileOutputStream fout = null;
        DataOutputStream dataOutput = null;
        try {
            if(!secureFile.exists()){
                secureFile.createNewFile();
            }
            fout = new FileOutputStream(secureFile);
            dataOutput = new DataOutputStream(fout);
            // writeBytes keeps only the low 8 bits of each char. encode turns ASCII input into
            // ASCII output, so IDs made of hex digits and letters survive unchanged.
            dataOutput.writeBytes(userId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            try {
                // Flushes and closes the data stream before the file stream it wraps.
                if(dataOutput!=null){
                    dataOutput.flush();
                    dataOutput.close();
                }
                if(fout!=null){
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks PackageManager whether this package currently holds the permission. A runtime
     * permission the user has not granted returns false.
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int result = pm.checkPermission(permission, packageName);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // Обратимое шифрование: ключ хранится в первом символе
    public static String encode(String txt){
        char[] txtChar = txt.toCharArray();
        int key = computeKey(txt);
        rotateCharacters(txtChar);
        swapBlocks(txtChar, key);
        reverseBlocks(txtChar, key);
        char[] destChar = new char[txtChar.length + 1];
        destChar[0] = (char)((key + charOffset));
        System.arraycopy(txtChar, 0, destChar, 1, txtChar.length);
        String result = String.valueOf(destChar);
        return result;
    }

    /**
     * Reads the key back from the first char. Example: "96_n" gives key 9; reversal gives "n_6"
     * and rotation gives "a+1". A string shorter than one char makes the array size negative and
     * throws.
     */
    public static String decode(String ciphertxt){
        char[] ciphertxtChar = ciphertxt.toCharArray();
        char[] txtChar = new char[ciphertxtChar.length - 1];
        System.arraycopy(ciphertxtChar, 1, txtChar, 0, ciphertxtChar.length-1);
        int key = ciphertxtChar[0] - charOffset;
        reverseBlocks(txtChar, key);
        swapBlocks(txtChar, key);
        rotateCharacters(txtChar);
        String result = String.valueOf(txtChar);
        return result;
    }

    /**
     * Example: "a+1".hashCode() is 94599; & 0xff gives 135, 135 % 8 gives 7, and adding 2 gives
     * key 9.
     */
    private static int computeKey(String txt){
        int isForChars = txt.hashCode() & 0xff;
        int key = (isForChars % (keyRange - 2)) + 2;
        return key;
    }

    /**
     * The start offset i moves by 1, not by key, yet every swap pairs position j with position
     * count*key + j, so the net effect is a set of non-overlapping pair swaps. Example: length 20,
     * key 3 gives count 3: positions 0, 1, 3 and 4 trade with 9, 10, 12 and 13, while position 2
     * is swapped twice and ends up unchanged.
     */
    private static void swapBlocks(char[] ciphertxtChar, int key){
        char[] temp = new char[key];
        int count  = ciphertxtChar.length/key;
        count = count/2;
        boolean doswap = true;
        for(int i = 0; i<count; i++){
            if(doswap){
                System.arraycopy(ciphertxtChar, i, temp, 0, key);
                System.arraycopy(ciphertxtChar, count * key + i, ciphertxtChar, i, key);
                System.arraycopy(temp, 0, ciphertxtChar, count * key + i, key);
            }
            doswap = !doswap;
        }
    }

    /**
     * Reverses each full block of key chars, then the shorter tail. Example: "abcdefg" with key 3
     * gives "cbafedg".
     */
    private static void reverseBlocks(char[] ciphertxtChar, int key){
        int count  = ciphertxtChar.length/key;
        int i = 0;
        for(i = 0; i< count; i++){
            reverseRange(ciphertxtChar, i * key, key);
        }
        reverseRange(ciphertxtChar, i * key, ciphertxtChar.length - i * key);
    }

    /**
     * A count of zero, which happens when the tail is empty, changes nothing.
     */
    private static void reverseRange(char[] ciphertxtChar, int startIndex, int count){
        if(count <= 0) return;
        int half = count / 2;
        for (int i = 0; i < half; i++) {
                char t = ciphertxtChar[startIndex + i];
                ciphertxtChar[startIndex + i] = ciphertxtChar[startIndex + count - i -1];
                ciphertxtChar[startIndex + count - i -1] = t;
        }
    }

    /**
     * Shifts digits by 5 and letters by 13 within their range, and swaps '+' with '_' and ':' with
     * '.'. Every other char is left as is, so applying it twice gives back the input.
     */
    private static void rotateCharacters(char[] ciphertxtChar){
        final int count = ciphertxtChar.length;
        char c;
        for (int i = 0; i< count; i++){
            c = ciphertxtChar[i];
            if (c >= '0' && c <= '9') {
                if(c < '5'){
                    ciphertxtChar[i] = (char)(c + 5);
                }else{
                    ciphertxtChar[i] = (char)(c - 5);
                }
            } else if (c >= 'A' && c <= 'Z') {
                if (c < 'M'){
                    ciphertxtChar[i] = (char)(c + 13);
                }else{
                    ciphertxtChar[i] = (char)(c - 13);
                }
            } else if (c >= 'a' && c <= 'z') {
                if (c < 'm'){
                   ciphertxtChar[i] = (char)(c + 13);
                }else{
                    ciphertxtChar[i] = (char)(c - 13);
                }
            } else if(c =='+'){
                ciphertxtChar[i] = '_';
            } else if(c == '_'){
                ciphertxtChar[i] = '+';
            } else if(c == ':'){
                ciphertxtChar[i] = '.';
            } else if(c == '.'){
                ciphertxtChar[i] = ':';
            }
        }
    }

    /**
     * A missing Android ID becomes the text "null" through the string concatenation.
     */
    private static String getAndroidId(Context context){
        String android_id = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * открывать Отчете
     *
     * @param paramString
     *            APP_ID
     * @param paramString1
     *            APP_KEY
     * @param paramString2
     *            CHANNEL
     */
    public void reportOpen(final Context context, final String paramString,
                           final String paramString1, final String paramString2, final String price, final String ruleId) {
        // Reads the user agent on the caller's thread before starting the worker, because a
        // WebView must be created on a thread that allows it, normally the main thread. The price
        // argument is passed on as settingId.
        final String useAgent = getUserAgent(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = buildOpenUrl(context, paramString, paramString1, paramString2,
                        price, ruleId,useAgent);
                // The response is ignored. An IllegalArgumentException from buildOpenUrl ends only
                // this worker thread.
                httpGet(url);
                Log.d(LOG_TAG,"OPEN:" + url);
            }
        }).start();
    }

    /**
     * отчетность регистрации
     *
     * @param paramString
     *            APP_ID
     * @param paramString1
     *            APP_KEY
     * @param paramString2
     *            CHANNEL
     */
    public void reportRegist(final Context context, final String paramString,
                             final String paramString1, final String paramString2, final String price, final String ruleId) {
        // Same flow as reportOpen, but builds the register URL; price again becomes settingId.
        final String useAgent = getUserAgent(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = buildRegistUrl(context, paramString, paramString1, paramString2,
                        price, ruleId,useAgent);
                httpGet(url);
                Log.d(LOG_TAG,"REGIST:" + url);
            }
        }).start();
    }

    /**
     * A default GET with no timeouts set. Each chunk is decoded with the platform default charset,
     * and any IOException, including an error status surfacing from getInputStream, returns null.
     */
    private static String httpGet(String url) {
        Log.v(LOG_TAG, "requestGet: " + url);
        HttpURLConnection client = null;
        InputStream inputStream = null;
        try {

            URL object = new URL(server(url));

            client = (HttpURLConnection) object.openConnection();

            client.connect();

            inputStream = client.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            StringBuilder response = new StringBuilder();
            while ((len = inputStream.read(buffer)) != -1) {
                response.append(new String(buffer,0,len));
            }

            return response.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (client != null) {
                client.disconnect();
            }
        }

        return null;
    }


    private static String getUserAgent(Context context){
        //Creating a webview for getting the user agent
        WebView webView = new WebView(context);
        // Gives the view a zero-size layout; only its settings are needed to read the default user
        // agent string.
        webView.layout(0, 0, 0, 0);
        WebSettings settings = webView.getSettings();
        String useAgentString = settings.getUserAgentString();
        Log.e("UserAgent","User Agent:"+useAgentString);
        return useAgentString;
    }
}
