package com.miriren.android.frame.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.AssetStore;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.StringCipher;
import com.miriren.android.frame.PaymentPlugin;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * sms config
 */
public final class SmsConfig {

    private static final String TAG = "SmsConfig";
    private static final int CONFIG_VERSION = 1;

    /**
     * Values under server_m_config are stored in this cipher's encrypted form, and readConfig
     * decrypts whatever is stored. Anything written there, bundled asset text included, must
     * already be encrypted this way.
     */
    static final StringCipher store = new StringCipher("smsconfig");

    /**
     * Seeds the stored config from the bundled asset only when nothing is stored yet. Reads
     * therefore have a config while the request is still pending.
     */
    public static void fetchConfig() {
        Context context = PaymentPlugin.getInstance().getContext();
        cacheConfig(context, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appkey", ConfigStore.getInstance().getAppKey());
        params.put("channel", ConfigStore.getInstance().getChannel());
        // Sent as "version" so the response matches the fields readConfig expects.
        params.put("version", CONFIG_VERSION);
        params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
        params.put("cli_ver", ConfigStore.getInstance().getString("sdk_version"));
        params.put("latest_sdk", ConfigStore.getInstance().getString("sdk_version"));
        HttpRequester.request("GET", "config/config_sms_limit", params, 1048832, null,
                new ConfigResponseCallback(context));
    }

    /**
     * Returns null when nothing is stored, when decryption yields null, or when any key is missing
     * or has the wrong type. All keys are required through the get* calls.
     */
    private static TrackingState readConfig(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String content = pref.getString("server_m_config", null);
        if (content == null) {
            Log.e(TAG, "encountered null config when get s config");
            return null;
        }
        content = store.decrypt(content);
        if (content == null) {
            Log.e(TAG, "encountered null config after decrypted when get s config");
            return null;
        }
        if (AppConfig.debug) {
            Log.i(TAG, "s config read from pref:" + content);
        }
        try {
            // The limits sit under "result", with one object per rule: "sms_not_ok" and "sms_ok".
            JSONObject rootJsonObj = new JSONObject(content).optJSONObject("result");

            JSONObject macConfigNotOkObj = rootJsonObj.getJSONObject("sms_not_ok");
            boolean macConfigNotOkIsEffective = macConfigNotOkObj.getBoolean("is_effective");
            int macConfigNotOkMaxSucTransactions = macConfigNotOkObj.getInt("max_suc_transactions");
            long macConfigNotOkExcludedDurationInSecs = macConfigNotOkObj.getLong("excluded_duration_in_secs");
            TrackingState.SyncRecord syncRecord = new TrackingState.SyncRecord();
            syncRecord.valid = macConfigNotOkIsEffective;
            syncRecord.retryCount = macConfigNotOkMaxSucTransactions;
            syncRecord.timestamp = macConfigNotOkExcludedDurationInSecs;

            JSONObject macConfigOkObj = rootJsonObj.getJSONObject("sms_ok");
            boolean macConfigOkIsEffective = macConfigOkObj.getBoolean("is_effective");
            long macConfigOkCollectingSeconds = macConfigOkObj.getLong("collecting_seconds");
            int macConfigOkMaxSucTransactions = macConfigOkObj.getInt("max_suc_transactions");
            double macConfigOkAmount = macConfigOkObj.getDouble("max_amount");
            long macConfigOkExcludedDurationInSecs = macConfigOkObj.getLong("excluded_duration_in_secs");
            boolean macConfigOkUploadAppsWhenHit = macConfigOkObj.getBoolean("upload_apps_when_hit");
            TrackingState.PlayRecord playRecord = new TrackingState.PlayRecord();
            playRecord.enabled = macConfigOkIsEffective;
            // Maps each key to its field: collecting_seconds to startTime, max_suc_transactions to
            // level, max_amount to ratio, excluded_duration_in_secs to endTime.
            playRecord.startTime = macConfigOkCollectingSeconds;
            playRecord.level = macConfigOkMaxSucTransactions;
            playRecord.ratio = macConfigOkAmount;
            playRecord.endTime = macConfigOkExcludedDurationInSecs;
            playRecord.paused = macConfigOkUploadAppsWhenHit;

            TrackingState cfg = new TrackingState();
            cfg.playRecord = playRecord;
            cfg.syncRecord = syncRecord;
            return cfg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On a failed read, the stored value is overwritten with the bundled asset and read again. The
     * result is still null if that content cannot be read either.
     */
    public static TrackingState getConfig(Context context) {
        TrackingState cfg = readConfig(context);
        if (cfg == null) {
            cacheConfig(context, true);
            cfg = readConfig(context);
        }
        return cfg;
    }

    private static void cacheConfig(Context context, boolean force) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Force replaces even a stored server config. Without force, an existing value is kept.
        if (!pref.contains("server_m_config") || force) {
            String content = AssetStore.getInstance(context).readText("miriren/resouce/s_config.txt");
            content = content.trim();
            // An empty asset leaves the stored value as it was and sets the ConfigStore status to
            // -1.
            if (TextUtils.isEmpty(content)) {
                Log.e(TAG, "no s config");
                ConfigStore.getInstance().setStatus(-1L);
                return;
            }
            // commit writes synchronously, so the read that follows in getConfig sees the new
            // value.
            pref.edit().putString("server_m_config", content).commit();
        }
    }

}
