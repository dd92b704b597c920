/*
 * Decides whether the user qualifies by checking a cached Alipay evaluation response against
 * server-supplied rules. init starts a background MaturityFetchTask when nothing is cached and the
 * network is up. That task fetches the evaluation, stores it Base64-encoded with a timestamp in
 * PropertiesConfig, then uploads the cached copy. execute2 parses the cache into the shared
 * userInfo field and matches its fields either against fixed defaults or, by field name, against
 * the alipay_maturity_config map.
 */
package com.zalrivio.android.alipay;

import android.content.Context;
import android.text.TextUtils;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin2.Plugin2;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.PayPreferences;
import com.zalrivio.lib.utils.PropertiesConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

public class AlipayMaturityManager implements Plugin2 {
    private static final String LOG_TAG = "AlipayUserMaturity";
    private static byte[] lock = new byte[1];
    private UserAlipayInfo userInfo;

    /**
     * Returns the decoded cached response, or null when nothing is cached; decoding uses the
     * platform default charset, as getBytes does when fetchFromServer stores it.
     */
    public String loadLocalInfo() {
        String restlt = PropertiesConfig.getInstance()
                .get("ali_maturity_info");
        if (TextUtils.isEmpty(restlt))
            return null;
        return new String(com.zalrivio.lib.utils.Base64Utils.decode(restlt));
    }

    public String fetchFromServer(Context context) {
        String restlt = AlipayApiUtils.getUserEvaluation(context);
        // A response without the success marker is returned as is and not cached, so any existing
        // cache stays untouched.
        if (TextUtils.isEmpty(restlt) || null == restlt || !restlt.contains("<is_success>T</is_success>")) {
        	// 通讯失败退出
        	return restlt;
        }

        PropertiesConfig.getInstance().set("ali_maturity_info", com.zalrivio.lib.utils.Base64Utils
                .encode(restlt.getBytes()));
        PropertiesConfig.getInstance().set("ali_maturity_time",
                System.currentTimeMillis() + "");
        // Parses only when no parsed info is held; a parse failure drops both cached keys so the
        // next init fetches again.
        if (userInfo == null || !userInfo.isParser) {
            try {
                userInfo = new UserAlipayInfo(loadLocalInfo());
                DebugLog.debug(LOG_TAG, userInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
                PropertiesConfig.getInstance().remove("ali_maturity_info");
                PropertiesConfig.getInstance().remove("ali_maturity_time");
            }
        }
        // One save persists both the new values and any removal made just above.
        PropertiesConfig.getInstance().save();
        return restlt;
    }

    @Override
    public boolean execute2(Context context, String eventType) {
        // loadLocalInfo gives null on an empty cache and that null goes straight to
        // UserAlipayInfo; any parse exception deletes the cache and counts as no match.
        if (userInfo == null || !userInfo.isParser) {
            try {
                userInfo = new UserAlipayInfo(loadLocalInfo());
            } catch (Exception e) {
                e.printStackTrace();
                PropertiesConfig.getInstance().remove("ali_maturity_info");
                PropertiesConfig.getInstance().remove("ali_maturity_time");
                PropertiesConfig.getInstance().save();
                return false;
            }
        }

        HashMap<String, String> config = ConfigStore.getInstance()
                .getConfigMap("alipay_maturity_config");

        DebugLog.debug(LOG_TAG, "server config:" + config);
        DebugLog.debug(LOG_TAG, "user data:" + userInfo.toString());

        // Without server rules the defaults require pay_flag and sign_kj_flag to be 1,
        // mob_pay_ability_level to be A1 or A2, and pay_suc_cnt_game_6_m_flag to be one of the
        // three listed levels.
        if (config == null || config.isEmpty()) {
            DebugLog.debug(LOG_TAG, "use default alipay maturity config ");
            return ("1".equals(userInfo.pay_flag)
                    && "1".equals(userInfo.sign_kj_flag)
                    && (("A2".equals(userInfo.mob_pay_ability_level)) || ("A1"
                            .equals(userInfo.mob_pay_ability_level))) && (("低"
                    .equals(userInfo.pay_suc_cnt_game_6_m_flag))
                    || ("中".equals(userInfo.pay_suc_cnt_game_6_m_flag)) || ("高"
                        .equals(userInfo.pay_suc_cnt_game_6_m_flag))));
        }

        // Each config key must name a declared field of UserAlipayInfo, read by reflection; a key
        // that cannot be read as a String ends the loop as a mismatch.
        boolean match = true;
        Iterator<String> it = config.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            String userData = null;
            try {
                Field field = userInfo.getClass().getDeclaredField(key);
                userData = (String) field.get(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.error(LOG_TAG, key + " config error");
                match = false;
                break;
            }
            String serverConfigValue = config.get(key);
            DebugLog.debug(LOG_TAG, "compare-----" + key + ", userData:"
                    + userData + ",serverConfigValue:" + serverConfigValue);
            // The server value is a comma-wrapped list: userData A1 matches ",A1,A2," but not
            // "A1,A2", because ",A1," is absent from the latter. A null user field is skipped
            // rather than counted as a mismatch.
            if ((userData != null)
                    && serverConfigValue.indexOf("," + userData + ",") == -1) {
                match = false;
                break;
            }
        }

        // On a mismatch, data older than 30 days (2,592,000 × 1000L ms, kept in long by the L) is
        // cleared so the next init refetches it; the age is read through PayPreferences.
        if (!match
                && (System.currentTimeMillis() - PayPreferences
                        .getLong("ali_maturity_time")) > 30 * 24 * 60 * 60 * 1000L) {
            PropertiesConfig.getInstance().remove("ali_maturity_info");
            PropertiesConfig.getInstance().remove("ali_maturity_time");
            PropertiesConfig.getInstance().save();
        }
        return match;
    }

    @Override
    public void init(Context context) {
        // Fetches only when nothing is cached, and runs the fetch on HttpRequester's executor
        // instead of the calling thread.
        if (TextUtils.isEmpty(PropertiesConfig.getInstance().get(
                "ali_maturity_info"))) {
            if (DensityUtils.isNetworkAvailable(context)) {
                DebugLog.debug(LOG_TAG,
                        "from server get user alipay maturity info");
                HttpRequester.getExecutor().execute(
                        new MaturityFetchTask(this, context));
            }
        }
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Posts the cached response together with the game_type setting; the reply is only logged and
     * nothing is retried.
     */
    void uploadStatistics() {
        String userInfo = loadLocalInfo();
        if (null != userInfo) {
            DebugLog.debug(LOG_TAG, "local alipay:" + userInfo);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("alixml", userInfo);
            params.put("auth_game_type", ConfigStore.getInstance().get(
                    "game_type"));
            try {
                Object resultObj = HttpRequester.request(
                        "POST", "user_alipay_mark", params, -1, null);
                if (resultObj == null || resultObj instanceof ServerError) {
                    DebugLog.debug(LOG_TAG, "uploadStatistics error");
                } else if (resultObj instanceof String) {
                    String response = (String) resultObj;
                    DebugLog.debug(LOG_TAG, "uploadStatistics:" + response);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
