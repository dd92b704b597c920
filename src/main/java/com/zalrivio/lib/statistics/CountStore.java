/*
 * Keeps behaviour events, each a "|"-separated action, product and pay method string, and either
 * sends them to the "user/behavior" endpoint or stores them in SharedPreferences while offline.
 * addEvent joins the static pending list and hands it to UploadTask. uploadEvent checks the
 * network, builds device and app parameters, and either issues a GET through HttpRequester or
 * queues SaveEventTask. Saved events live under eventKey as one newline-separated string, which
 * uploadStoredEvents later splits and resends one by one. Every background task runs on one lazily
 * created single-thread executor, so saves and clears run in the order they were queued.
 */
package com.zalrivio.lib.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.UdidUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 介绍：用于用户行为统计的本地存储
 */
public final class CountStore {

    /**
     * 日志名称
     */
    private static final String TAG = "CountStore";
    /**
     * Built once by getInstance; the context passed on the first call fixes prefs and context, and
     * arguments to later calls are ignored.
     */
    private static CountStore sInstance;
    /**
     * Events waiting to be sent: SaveEventTask adds to it when prefs is null, and addEvent joins
     * everything in it into one string and then empties it.
     */
    static List<String> pendingEvents = new ArrayList<>();
    /**
     * Zero-length array used only as a monitor, shared by getInstance and uploadEvent.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * 存储配置文件
     */
    private String prefsName = "countstore";
    /**
     * 默认统计分析存储的key
     */
    String eventKey = "statistics_event";
    /**
     * 默认统计分析存储的SharedPreferences
     */
    public SharedPreferences prefs = null;
    /**
     * Stays null when the constructor gets a null context; buildUploadParams then returns null and
     * uploadEvent skips the network check.
     */
    private Context context = null;
    private String uploadHost = "http://sdklog.example/";

    /**
     * Opens the private preferences file named by prefsName. With a null context it only logs,
     * leaving prefs null, so stored reads return "" and SaveEventTask falls back to pendingEvents.
     */
    private CountStore(Context context) {
        if (context != null) {
            DebugLog.info(TAG, "context is not empty");
            this.context = context;
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        } else {
            DebugLog.error(TAG, "context is empty");
        }
    }

    public static CountStore getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                sInstance = new CountStore(context);
            }
        }
        return sInstance;
    }

    /**
     * The string passed on is every pending entry concatenated; with an empty list and event
     * "buy|p1|m1" it is "buy|p1|m1\n", which uploadEvent then splits on "|" as a single event.
     */
    public final synchronized void addEvent(String event) {
        DebugLog.info(TAG, "add =" + event);
        pendingEvents.add(event + "\n");
        StringBuilder sb = new StringBuilder();
        for (String string : pendingEvents) {
            sb.append(string);
        }
        DebugLog.info(TAG, "sb =" + sb.toString());
        uploadAsync(sb.toString());

        // The joined string was already captured by the task, so clearing here does not change
        // what is uploaded.
        pendingEvents.clear();
    }

    /**
     * 异步上传事件UploadTask
     */
    private void uploadAsync(String appendStoredEvents) {
        // The Thread serves only as a Runnable; the executor calls its run method on its own
        // worker and the Thread itself is never started.
        Thread thread = new Thread(new UploadTask(this, appendStoredEvents));
        runOnExecutor(thread);
    }
    /**
     * 公共的Runnable Task执行
     */
    private static void runOnExecutor(Thread thread) {
        // Lazily creates the single worker, so queued tasks run one at a time in submission order.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(thread);
    }

    /**
     * 传入任务线程
     */
    private static ExecutorService executor;


    /**
     * 检查上传
     */
    public final void uploadStoredEvents() {
        // Runs on the caller's thread and calls uploadEvent once per stored line; the stored
        // string is not changed here. Example: "a|1\n\nb|2\n" splits into "a|1", "" and "b|2", and
        // the blank piece is skipped.
        String localEvents;
        if (prefs == null) {
            localEvents = "";
        } else {
            localEvents = prefs.getString(eventKey, "");
        }
        DebugLog.info(TAG, "local eventlength " + localEvents.length());
        //如果event为空就不上传直接返回
        if (TextUtils.isEmpty(localEvents)) {
            return;
        }
        String[] events = localEvents.split("\n");
        StringBuilder sb = new StringBuilder();
        DebugLog.debug(TAG, "uploadDatafromStore events length:" + events.length);
        for (int i = 0; i < events.length; i++) {
            DebugLog.debug(TAG, "uploadDatafromStore events i:" + i);
            String event = events[i].trim();
            DebugLog.debug(TAG, "uploadDatafromStore event:" + event);
            if (event == null || TextUtils.isEmpty(event)) {
                continue;
            }
            uploadEvent(event);
        }
    }


    /**
     * 准备上传参数
     */
    private HashMap<String, Object> buildUploadParams() {
        // Without a context no device data can be read, so null is returned and uploadEvent
        // substitutes an empty map.
        if (context == null) {
            return null;
        }
        String appId = (String) ConfigStore.getInstance(context).get("appId");
        String uid = (String) ConfigStore.getInstance(context).get("uid");
        String channel_id = (String) ConfigStore.getInstance(context).get("channel_id");
        String appVersion = DensityUtils.getAppVersion(context);
        String sdkVersion = ConfigStore.getInstance().getSdkVersion();
        String imei = DensityUtils.getImei(context);
        String imsi = DensityUtils.getImsi(context);
        String udid = UdidUtils.getUdid(context);
        String netType = DensityUtils.getNetType(context);
        String osVersion = Build.VERSION.RELEASE;  //获得操作系统版本号
        String telOper = DensityUtils.getSimOperator(context);
        String BRAND = android.os.Build.BRAND; //手机厂商
        String MODEL = Build.MODEL; //手机型号
        // Brand and model joined by one space, e.g. BRAND "Acme" and MODEL "X1" give "Acme X1".
        String deviceName = BRAND + " " + MODEL;

        DebugLog.debug(TAG, "count upload params:"
                + "\nappid:" + appId
                + "\nuid:" + uid
                + "\nappVersion:" + appVersion
                + "\nsdkVersion:" + sdkVersion
                + "\nimei:" + imei
                + "\nimsi:" + imsi
                + "\nudid:" + udid
                + "\nchannelId:" + channel_id
                + "\nosVersion:" + osVersion
                + "\ndeviceName:" + deviceName
                + "\nsimType:" + telOper
                + "\nnetType:" + netType);

        HashMap<String, Object> paramsMap = new HashMap<>();
        // Every value is URL-encoded as UTF-8 before it enters the map. If one encode call throws,
        // for example on a null value, the keys put before it stay, the rest are missing, and the
        // partial map is still returned.
        try {
            paramsMap.put("appId", URLEncoder.encode(appId, "UTF-8"));
            paramsMap.put("uid", URLEncoder.encode(uid, "UTF-8"));
            paramsMap.put("appVersion", URLEncoder.encode(appVersion, "UTF-8"));
            paramsMap.put("sdkVersion", URLEncoder.encode(sdkVersion, "UTF-8"));
            paramsMap.put("imei", URLEncoder.encode(imei, "UTF-8"));
            paramsMap.put("imsi", URLEncoder.encode(imsi, "UTF-8"));
            paramsMap.put("udid", URLEncoder.encode(udid, "UTF-8"));
            paramsMap.put("channelId", URLEncoder.encode(channel_id, "UTF-8"));
            paramsMap.put("osVersion", URLEncoder.encode(osVersion, "UTF-8"));
            paramsMap.put("deviceName", URLEncoder.encode(deviceName, "UTF-8"));
            paramsMap.put("telOper", URLEncoder.encode(telOper, "UTF-8"));
            paramsMap.put("netType", URLEncoder.encode(netType, "UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug(TAG, "prepareUploadParams exception:" + e.getMessage());
        }
        return paramsMap;
    }

    /**
     * 具体上传细节，无网络时保存到本地
     */
    public final synchronized void uploadEvent(final String event) {
        // Holds LOCK as well as the instance monitor; getInstance builds the instance under the
        // same lock.
        synchronized (LOCK) {
            DebugLog.info(TAG, " upload Event == " + event);
            if (event == null || TextUtils.isEmpty(event)) {
                return;
            }
            // A null context skips the network check and goes straight to sending; only a context
            // that reports no network saves the event for later.
            if (context == null || DensityUtils.isNetworkAvailable(context)) {
                String[] eventItem = event.split("\\|");
                DebugLog.debug(TAG, "uploadData eventItem[]===>");
                for (String s : eventItem) {
                    DebugLog.debug(TAG, s);
                }
                DebugLog.debug(TAG, "uploadData eventItem[]<===");
                String action = "";
                String productId = "";
                String paymethodId = "";
                try {
                    // Example: "pay|p1|m1" gives action "pay", productId "p1" and paymethodId
                    // "m1"; "pay" alone leaves the other two empty, and fields past the third are
                    // ignored.
                    if (eventItem != null && eventItem.length >= 3) {
                        action = eventItem[0];
                        productId = eventItem[1];
                        paymethodId = eventItem[2];
                    } else if (eventItem != null && eventItem.length == 2) {
                        action = eventItem[0];
                        productId = eventItem[1];
                    } else if (eventItem != null && eventItem.length == 1) {
                        action = eventItem[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, Object> param = buildUploadParams();
                if (param == null) {
                    param = new HashMap<>();
                }
                HashMap<String, Object> countParams =
                        (HashMap<String, Object>) ConfigStore.getInstance().get("upload_params_map");
                // A non-empty "upload_params_map" from ConfigStore is used instead of the parsed
                // fields, and putAll lets its entries overwrite same-named device keys. If its
                // "action" is missing or empty, the method returns without sending or saving the
                // event.
                if ((countParams != null) && (countParams.size() > 0)) {
                    String actionId = (String) countParams.get("action");
                    String productIdStr = (String) countParams.get("productId");
                    String paymethodIdStr = (String) countParams.get("payMethod");
                    if (actionId == null || TextUtils.isEmpty(actionId)) {
                        return;
                    }
                    DebugLog.debug(TAG, "actionId:" + actionId
                            + ",productId:" + productIdStr
                            + ",paymethodId:" + paymethodIdStr);
                    //参数补充
                    param.putAll(countParams);
                } else {
                    DebugLog.debug(TAG, "countParams is null");
                    // Otherwise the fields parsed from the event are URL-encoded and added; an
                    // encoding failure leaves them out, but the request is still sent.
                    HashMap<String, Object> bdStatisticsParams = new HashMap<>();
                    try {
                        bdStatisticsParams.put("productId", URLEncoder.encode(productId, "UTF-8"));
                        bdStatisticsParams.put("action", URLEncoder.encode(action, "UTF-8"));
                        bdStatisticsParams.put("payMethod", URLEncoder.encode(paymethodId, "UTF-8"));

                        param.putAll(bdStatisticsParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DebugLog.error(TAG, "<===uploadData");
                for (String key : param.keySet()) {
                    DebugLog.debug(TAG, key + ":" + param.get(key) + "\n");
                }
                DebugLog.error(TAG, "uploadData===>");
                // UploadCallback is built with this store and the original event string, not the
                // merged parameters.
                HttpRequester.request("GET", "user/behavior",
                        param,
                        1114369,
                        null,
                        new UploadCallback(this, event));
            } else {
                // Offline: the event is queued for SaveEventTask, which merges it into the stored
                // string on the executor thread.
                Thread thread = new Thread(new SaveEventTask(this, event));
                runOnExecutor(thread);
            }
        }
    }

    /**
     * 清除事件操作ClearEventTask
     */
    public final void clearEvents() {
        // Queued on the same single-thread executor, so a clear runs after any save already queued
        // and before any queued later.
        Thread thread = new Thread(new ClearEventTask(this));
        runOnExecutor(thread);
    }

    private String getStoredEvents() {
        if (prefs == null) {
            return "";
        }
        return prefs.getString(eventKey, "");
    }

    /**
     * 在已存储事件后追加新事件
     */
    String appendStoredEvents(String event) {
        // No separator is inserted: stored "a|1\n" plus "b|2" gives "a|1\nb|2". SaveEventTask
        // passes the result through deduplicateEvents, which ends each line with a newline.
        return new StringBuilder().append(prefs == null ? "" : prefs.getString(eventKey, "")).append(event).toString();
    }

    /**
     * 将事件保存到本地SharedPreferences
     */
    public final void saveEvent(String event) {
        Thread thread = new Thread(new SaveEventTask(this, event));
        runOnExecutor(thread);
    }

    /**
     * 命令去重操作
     */
    static String deduplicateEvents(String appendStoredEvents) {
        // Splits on newline, collapses equal lines through a HashSet and writes each back with a
        // trailing newline. HashSet keeps no order, so the stored sequence may change: "a\nb\na"
        // becomes "a" and "b", each ending in "\n", in unspecified order. An empty input gives one
        // empty piece, stored as "\n".
        Set<String> set = new HashSet<>();
        //去重
        String[] events = appendStoredEvents.split("\n");
        for (String event : events) {
            DebugLog.info(TAG, "event  item  == " + event);
            set.add(event);
        }
        DebugLog.info(TAG, "event  == " + set);
        //更新已存储事件
        StringBuilder sb = new StringBuilder();
        for (String eventItem : set) {
            sb.append(eventItem).append("\n");
        }
        return sb.toString();
    }

    /**
     * 清除事件新建Thread
     */
    private void clearEventsAsync() {
        Thread thread = new Thread(new ClearEventTask(this));
        runOnExecutor(thread);
    }
}
