/*
 * Chooses which of two payment plugins to initialize on devices known to conflict, answering 1,
 * 256 or 0 and caching that answer in a static field. initPlugin first reads a model list from an
 * asset and checks the current model and release; a device that does not match gets 0. For a
 * matching device it takes flags decrypted from a default SharedPreferences entry, masked to bits
 * 0x1 and 0x100. When both bits are set it compares per-bit priorities from the same config. With
 * neither bit it falls back to which plugin classes are loadable, alternating between them through
 * a private preferences file.
 */
package com.zalrivio.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付与ccmm支付插件冲突热修复
 */
public final class ConflictFixUtil {
    /**
     * log标志
     */
    private static String TAG = "FixCmccAndSmsMMConflictUtil";

    /**
     * 单例对象
     */
    private static ConflictFixUtil instance;
    /**
     * 保存初始化插件修复结果；默认-1=没有初始化
     */
    private static long pluginResult = -1L;

    /**
     * 服务器响应的返回码
     */
    private static String code;

    /**
     * 插件优先级列表
     */
    private static JSONArray priority;
    /**
     * 配置解密密钥
     */
    private static final String configKey = "CONFIG_KEY_PLACEHOLDER";

    private ConflictFixUtil() {
    }

    private static ConflictFixUtil getInstance() {
        if (instance == null)
            instance = new ConflictFixUtil();
        return instance;
    }

    /**
     * 从shareprefers中读取初始化配置信息
     * 
     * @param context
     *            上下文
     * @return 服务器配置的code
     */
    private static long loadConfig(Context context) {
        Log.i(TAG, "getConfiguredFromPrefs ");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The config is stored encrypted under p_server_list and is decrypted with the fixed
        // configKey before any JSON parsing.
        String encoded = prefs.getString("p_server_list", null);
        StringCipher cipher = new StringCipher(configKey);
        String jString = cipher.decrypt(encoded);
        // An absent or undecryptable config yields 0, which getSupportFlags turns into "no plugin
        // bits".
        if (jString == null) {
            return 0L;
        }
        JSONObject configjson;
        try {
            configjson = new JSONObject(jString);
            Log.i(TAG, jString);
            // The JSON must have a result object. Its code is parsed as hexadecimal, so "101"
            // gives 0x101; a missing result or an unparsable code falls through to return 0.
            JSONObject resultjson = configjson.getJSONObject("result");
            code = resultjson.optString("code");
            // Kept in a static field so getPriority can later index this array by bit position.
            priority = resultjson.optJSONArray("priority");
            if (priority != null) {
                int len = priority.length();
                List<Integer> list = new ArrayList<Integer>(len);
                for (int i = 0; i < len; i++)
                    list.add(Integer.valueOf(priority.getInt(i)));
            }
            return Long.parseLong(code, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 获得支持插件修复的标示
     * 
     * @param context
     *            context
     * @return long 支持插件修复的标示
     */
    private long getSupportFlags(Context context) {
        long flags = loadConfig(context);
        // Keeps only the two plugin bits. A code of 0x1FF gives 0x101, and 0x0F0 gives 0.
        return flags & 0x101;
    }

    /**
     * 获取插件的优先级，数值越小优先级越高
     * 
     * @param flags
     *            插件flags
     * @return int 插件的优先级
     */
    private int getPriority(int flags) {
        // Finds the index of the lowest set bit, which is used as the index into the priority
        // array: 1 gives 0 and 0x100 gives 8. The loop only ends when flags is nonzero.
        int bitIndex = 0;
        while (!((flags & 1) == 1)) {
            flags = flags >> 1;
            bitIndex += 1;
        }
        try {
            if (priority != null) {
                return Integer.parseInt(priority.getString(bitIndex));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e(TAG, "NumberFormatException");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "JSONException");
        }

        // With no priority array, or an entry that is not a number, the priority is 0.
        return 0;

    }

    /**
     * 确定初始化时使用的支付插件：1 为 CMCC，256 为 MM，0 表示无需处理；结果会被缓存
     */
    private long initPlugin(Context context) {
        // -1 means not yet decided; any other value is returned unchanged on every later call.
        if (pluginResult != -1L)
            return pluginResult;
        // 读取受限机型列表，看当前机型是否在其中
        loadLimitModels(context);
        boolean result = false;

        // An MI 2S model qualifies only when its release string contains 4.1.1. Any other model
        // qualifies when it appears in the asset text.
        if (getDeviceModel().contains("MI 2S")) {
            Build bb = new Build();
            Log.i(TAG, "device VERSION.RELEASE= " + Build.VERSION.RELEASE);
            if (Build.VERSION.RELEASE.contains("4.1.1")) {
                result = true;
            }
        }
        // contains works on the whole file text, so a model name that occurs anywhere in the list
        // counts as a match.
        if (limitModels.contains(getDeviceModel())) {
            result = true;
        }

        if (!result) {
            pluginResult = 0L;
            Log.i(TAG, "InitPlugin = " + Long.toString(pluginResult, 16));
            return pluginResult;

        }

        // 获取服务器支持的插件
        long supportPlugins = getSupportFlags(context);

        Log.i(TAG, "supportMethod = " + Long.toString(supportPlugins, 16));
        // Exactly one bit picks that plugin. Both bits go to the priority comparison, and zero
        // goes to the local fallback.
        if (supportPlugins == 0x100) {
            pluginResult = 256;
        } else if (supportPlugins == 0x1) {
            pluginResult = 1;
        } else if (supportPlugins != 0 && supportPlugins == 0x101) {
            if (!isCmccPluginPresent()) {
                pluginResult = 256;
            }
            if (!isSmsMmPluginPresent()) {
                pluginResult = 1;
            }
            // The result is 1 when the value at index 0 is at least the value at index 8,
            // otherwise 256. For example, values 2 and 1 give 1, and values 1 and 2 give 256.
            if (getPriority(1) >= getPriority(0x100)) {
                pluginResult = 1;
            } else {
                pluginResult = 256;
            }
        } else {
            // 服务器未配置时按本地插件情况选择
            pluginResult = resolvePluginByFallback(context);
        }
        Log.i(TAG, "InitPlugin = " + Long.toString(pluginResult, 16));
        return pluginResult;
    }

    /**
     * Repeats the device test in initPlugin using whatever limitModels currently holds, so the
     * list check only applies after loadLimitModels has run.
     */
    private boolean isLimitedDevice() {
        boolean result = false;

        if (getDeviceModel().contains("MI 2S")) {
            Build bb = new Build();
            Log.i(TAG, "device VERSION.RELEASE= " + Build.VERSION.RELEASE);
            if (Build.VERSION.RELEASE.contains("4.1.1")) {
                result = true;
            }
        }
        if (limitModels.contains(getDeviceModel())) {
            result = true;
        }
        return result;
    }

    /**
     * Raw text of the model list asset; it stays empty until loadLimitModels succeeds.
     */
    private String limitModels = "";

    private String loadLimitModels(Context context) {

        String res = null;

        try {
            // Reads the whole asset with one read sized by available() and decodes it with the
            // platform default charset. The text is kept in limitModels, and the method itself
            // always returns null.
            InputStream in = context.getAssets().open(
                    "miriren/resouce/limitmodel.txt");

            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            res = new String(buffer);
            limitModels = res;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getDeviceModel() {
        Build bb = new Build();
        Log.i(TAG, "device model= " + bb.MODEL);
        return bb.MODEL;
    }

    private static String getAndroidRelease() {
        Build bb = new Build();
        Log.i(TAG, "device VERSION.RELEASE= " + Build.VERSION.RELEASE);
        return Build.VERSION.RELEASE;
    }

    /**
     * 缺少某个插件时使用另一个；两个都存在时根据上次的选择交替使用
     * 
     * @param ctx
     *            上下文
     * @return 插件结果
     */
    private int resolvePluginByFallback(Context ctx) {
        // The CMCC check runs first, so when both plugin classes are missing the result is 0x100.
        if (!isCmccPluginPresent()) {
            return 0x100;
        }

        if (!isSmsMmPluginPresent()) {
            return 0x1;
        }
        SharedPreferences prefs = ctx.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);
        // Alternates between the two plugins. A stored 1 switches to 0x100; any other value,
        // including the default 0, switches to 1. The new choice is committed before it is
        // returned.
        int lastInitPlugin = prefs.getInt("onAppinitPlugin", 0);
        Log.i(TAG, "lastInitPlugin = " + Long.toString(lastInitPlugin, 16));
        if (lastInitPlugin == 1) {
            prefs.edit().putInt("onAppinitPlugin", 0x100).commit();
            return 0x100;
        } else {
            prefs.edit().putInt("onAppinitPlugin", 0x1).commit();
            return 0x1;
        }
    }

    /**
     * 判断是否支持 CMCC
     * 
     * @return true 支持 false 不支持
     */
    private boolean isCmccPluginPresent() {
        boolean isSupport = false;
        try {
            // Loads the class without initializing it. Any Throwable, not only
            // ClassNotFoundException, counts as the plugin being absent.
            Class.forName("cn.cmgame.billing.api.GameInterface", false, getClass().getClassLoader());
            isSupport = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.i(TAG, "isCmccPluginExist = " + isSupport);
        return isSupport;
    }

    /**
     * 判断是否支持 mm
     * 
     * @return true 支持 false 不支持
     */
    private boolean isSmsMmPluginPresent() {
        boolean isSupport = false;
        try {
            // Only ClassNotFoundException is caught here, so other linkage errors propagate to the
            // caller.
            Class.forName("mm.purchasesdk.Purchase", false, getClass().getClassLoader());
            isSupport = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "isSmsMmPluginExist = " + isSupport);
        return isSupport;
    }

    /**
     * Same lowest-set-bit scan as getPriority: 0x100 gives 8 and 1 gives 0. It does not end for 0.
     */
    private static int lowestSetBitIndex(int flags) {
        int bitIndex = 0;
        while (!((flags & 1) == 1)) {
            flags = flags >> 1;
            bitIndex += 1;
        }
        return bitIndex;
    }
}
