/*
 * Decides which payment methods are offered for an item, and keeps the shared flag, priority and
 * limit data those decisions read. Each method carries bits in a long flag, and a method is a
 * candidate when its flag shares a bit with the flag taken from config or from the server list
 * stored in preferences. In a non-carrier build, candidates then pass a chain of filters; the ones
 * removed are dropped, with a fallback list if none remain. The supported flag and the local
 * method map live in ConfigStore, built by init or refreshLocalSupport and extended by
 * addSupportedFlag and registerLocalMethod. Server priorities and limits are decrypted from
 * preference strings and written onto the method objects, and reads of the supported flag unbox
 * the stored Long, so it must be stored first.
 */
package com.miriren.android.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.BaseModel;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.plugin.PluginInfo;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.plugin.payment.PaymentProvider;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.StringCipher;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.filter.ExistenceFilter;
import com.miriren.android.frame.filter.LimitFilter;
import com.miriren.android.frame.filter.NetworkFilter;
import com.miriren.android.frame.filter.PaymentFilter;
import com.miriren.android.frame.filter.PriceFilter;
import com.miriren.android.frame.filter.ProductTypeFilter;
import com.miriren.android.frame.filter.ProductsStopFilter;
import com.miriren.android.frame.filter.SimFilter;
import com.miriren.android.frame.sms.SmsFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MethodsSyncer {

    /**
     * ConfigStore key for the OR of the flags of every enabled async method; getDefaultFlag falls
     * back to it and a non-zero server flag is masked by it.
     */
    public static final String SUPPORTED_LIST_KEY = "supported_p_list";

    /**
     * ConfigStore key for the map of methodId to method that refreshLocalSupport builds and
     * registerLocalMethod extends.
     */
    public static final String LOCAL_SUPPORTED_LIST_KEY = "local_supported_dsky_p_list";
    public static final String SERVER_SUPPORTED_LIST_KEY = "server_supported_dsky_p_list";
    public static final String SHOW_SUPPORTED_LIST_KEY = "show_supported_dsky_p_list";
    private static final String TAG = "MethodsSyncer";

    /**
     * The order being paid for; its product, payConfig and own fields feed the filters and the
     * self-filter config map.
     */
    private Item item;

    PaymentPlugin paymentManager;

    public MethodsSyncer(Item item) {
        this.item = item;
        paymentManager = PaymentPlugin.getInstance();
    }

    /**
     * In a carrier build the result is every method whose flag shares a bit with the default flag,
     * and only the first of them is checked against limits. In other builds getCandidateMethods
     * supplies the list and each method runs the filter chain below.
     */
    public final ArrayList<PaymentMethod> getSupportedMethods() {

        if (ConfigStore.getInstance().getString("is_carrier_version").equalsIgnoreCase("true")) {
            ArrayList<PaymentMethod> resultlist = new ArrayList<PaymentMethod>();

            long defaultFlag = getDefaultFlag();

            ArrayList<PaymentMethod> pList = paymentManager.getPaymentMethods();

            for (PaymentMethod pm : pList) {
                // Example: default flag 0x6 and pm.flag 0x4 give 0x4, so the method is kept;
                // pm.flag 0x1 gives 0 and it is skipped.
                long match = defaultFlag & pm.flag;
                if (match != 0) {
                    resultlist.add(pm);
                }
            }

            if (resultlist.isEmpty()) {
                return resultlist;
            }
            // Only the first matching method is limit-checked, and if it is over its limit the
            // whole list is cleared, not just that method.
            PaymentMethod pm = resultlist.get(0);
            PaymentFilter paymentFilter = new PaymentFilter(pm, this.item);
            LimitFilter limitFilter = new LimitFilter(paymentFilter);

            if (limitFilter.isFiltered()) {

                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by LimitFilter");
                }

                resultlist.clear();

            }
            return resultlist;
        }

        // getCandidateMethods returns a new list, so removing from it below leaves the plugin's
        // own method list untouched.
        ArrayList<PaymentMethod> pList = getCandidateMethods();

        int count = pList.size();

        // Methods that fail a filter are collected here and removed after the loop, because
        // removing inside this index loop would shift the remaining entries.
        ArrayList<PaymentMethod> filters = new ArrayList<PaymentMethod>();
        for (int i = 0; i < count; i++) {

            // Each stage ends with continue when it filters, so isFiltered is false whenever a
            // later stage starts; a stage whose need flag is off leaves it false.
            boolean isFiltered = false;

            PaymentMethod pm = pList.get(i);

            PaymentFilter paymentFilter = new PaymentFilter(pm, this.item);

            // Context used by the SIM and network filters.
            Context mCtx = PaymentPlugin.getInstance().getContext();

            // SIM过滤
            if (pm.needSimFilter) {
                int operator = DensityUtils.getOperator(mCtx);
                isFiltered = new SimFilter(paymentFilter, operator).isFiltered();
            }

            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by SimFilter");
                }
                filters.add(pm);
                continue;
            }

            // 网络过滤
            if (pm.needNetworkFilter) {
                isFiltered = new NetworkFilter(paymentFilter, mCtx)
                        .isFiltered();
            }
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by NetworkFilter");
                }
                filters.add(pm);
                continue;
            }

            // 商品类型过滤
            if (pm.needProductTypeFilter) {
                isFiltered = new ProductTypeFilter(paymentFilter).isFiltered();
            }
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by ProductTypeFilter");
                }
                filters.add(pm);
                continue;
            }

            // 价格过滤
            if (pm.needPriceFilter) {
                isFiltered = new PriceFilter(paymentFilter).isFiltered();
            }
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by PriceFilter");
                }
                filters.add(pm);
                continue;
            }

            // 商品状态过滤
            if (pm.needProductStopFilter) {
                isFiltered = new ProductsStopFilter(paymentFilter).isFiltered();
            }
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by ProductsStopFilter");
                }
                filters.add(pm);
                continue;
            }

            // 商品推送存在性过滤
            isFiltered = new ExistenceFilter(paymentFilter).isFiltered();
            // ExistenceFilter has no per-method switch and runs for every method that reaches it,
            // as the LimitFilter stage below does.
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by ExistenceFilter");
                }
                filters.add(pm);
                continue;
            }

            // 商品自定义过滤
            if (pm.needSelfFilter) {

                // The self filter asks the method's own plugin, looked up by pluginName, to judge
                // the order; checkOrder returning true removes the method.
                Object temp = PluginManager.getInstance((Context) null).getPlugin(pm.pluginName);

                com.zalrivio.lib.plugin.payment.PaymentPlugin realPlugin = (com.zalrivio.lib.plugin.payment.PaymentPlugin) temp;

                // The config map starts from the method's values; product values, then item values
                // and the payConfig entry, are layered on with putAll, so a later key of the same
                // name replaces an earlier one.
                HashMap<String, Object> configMap = DensityUtils
                        .toMap(pm, null);
                if (item.product != null) {
                    HashMap<String, Object> productMap = DensityUtils
                            .toMap(item.product, null);
                    configMap.putAll(productMap);
                }
                // Item values and the payConfig entry are added only when payConfig exists, the
                // method names a non-empty payConfigKey, and hasMissingConfig finds nothing null
                // or empty in that entry; otherwise checkOrder sees only method and product data.
                if (item.payConfig != null
                        && pm.payConfigKey != null
                        && !TextUtils.isEmpty(pm.payConfigKey)) {
                    HashMap<String, Object> itemMap = DensityUtils
                            .toMap(item, null);
                    if (!hasMissingConfig(itemMap, pm)) {
                        configMap.putAll(itemMap);
                        configMap.put(pm.payConfigKey,
                                item.payConfig.get(pm.payConfigKey));
                    }
                }

                isFiltered = realPlugin.checkOrder(configMap);

            }
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by needSelfFilter");
                }
                filters.add(pm);
                continue;
            }

            // 限额过滤判断
            isFiltered = new LimitFilter(paymentFilter).isFiltered();
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by LimitFilter");
                }
                filters.add(pm);
                continue;
            }

            // SMS过滤
            if (pm.needSmsFilter) {
                isFiltered = new SmsFilter(paymentFilter).isFiltered();
            }
            if (isFiltered) {
                if (AppConfig.debug) {
                    Log.i(TAG, "method [" + pm.pluginName
                            + "] filtered by SmsFilter");
                }
                filters.add(pm);
                continue;
            }

        }

        // 去掉过滤掉的支付
        if (filters.size() > 0) {
            // removeAll drops every entry equal to a collected method, and the collected entries
            // are the very objects taken from pList.
            pList.removeAll(filters);
        }

        // 如果过滤以后没有支持的支付方式
        if (pList.size() == 0) {
            // When every candidate was filtered out, or none matched the flag, methods marked
            // addIfNoMethods are taken from the full registered list and returned without any
            // filtering.
            ArrayList<PaymentMethod> allPayMethods = paymentManager
                    .getPaymentMethods();
            for (PaymentMethod pm : allPayMethods) {
                if (pm.addIfNoMethods) {
                    pList.add(pm);
                }
            }
        }

        return pList;
    }

    /**
     * Runs the whole getSupportedMethods selection, then keeps only methods marked isThirdPartPay,
     * in their original order.
     */
    public final ArrayList<PaymentMethod> getThirdPartyMethods() {
        ArrayList<PaymentMethod> pMethods = this.getSupportedMethods();

        ArrayList<PaymentMethod> thirdMethods = new ArrayList<PaymentMethod>();

        for (PaymentMethod m : pMethods) {
            if (m.isThirdPartPay) {
                thirdMethods.add(m);
                DebugLog.info(TAG, "SupportedThirdPayMethods = "
                        + m.pluginName);
            }
        }

        return thirdMethods;
    }

    /**
     * Returns true when the item's payConfig is absent, or when its entry for pm.payConfigKey
     * holds any null value or any value whose toString is empty; one empty-string value makes the
     * whole config count as missing. The map argument is only checked for null.
     */
    private boolean hasMissingConfig(HashMap<String, Object> map,
                                     PaymentMethod pm) {

        if (map == null) {
            if (AppConfig.debug) {
                Log.e(TAG, "found no config product");
            }
            return true;
        }

        if (item.payConfig == null) {
            if (AppConfig.debug) {
                Log.e(TAG, "found no config product");
            }
            return true;
        }

        HashMap<String, Object> currentMap = item.payConfig
                .get(pm.payConfigKey);
        Iterator<Object> values = currentMap.values().iterator();

        while (values.hasNext()) {

            Object value = values.next();
            if (value == null) {

                if (AppConfig.debug) {
                    Log.e(TAG,
                            "found null config in payConfig["
                                    + pm.payConfigKey + "]");
                }

                return true;
            } else {

                if (TextUtils.isEmpty(value.toString())) {
                    if (AppConfig.debug) {
                        Log.e(TAG,
                                "found empty string config in onfig["
                                        + pm.payConfigKey + "]");
                    }
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * The flag to match comes from getDefaultFlag in a carrier build. Otherwise a non-zero server
     * flag is ANDed with the supported flag, and a zero server flag falls back to the default
     * flag.
     */
    private ArrayList<PaymentMethod> getCandidateMethods() {
        ArrayList<PaymentMethod> resultlist = new ArrayList<PaymentMethod>();

        long flag = getDefaultFlag();
        boolean isCarrierVer = ConfigStore.getInstance().getString("is_carrier_version")
                .equalsIgnoreCase("true");
        if (!isCarrierVer) {
            long serverFlag = fetchServerFlag(false);
            long supportedFlag = (Long) ConfigStore.getInstance().get(
                    SUPPORTED_LIST_KEY);
            long returnedFlag = 0;
            if (serverFlag == 0) {
                returnedFlag = flag;
            } else {
                // Example: server 0x0E and supported 0x07 give 0x06, so only methods with bit 1 or
                // bit 2 set remain candidates.
                returnedFlag = serverFlag & supportedFlag;

            }
            if (AppConfig.debug) {
                Log.i(TAG,
                        "local=" + Long.toHexString(flag) + ", server="
                                + Long.toHexString(serverFlag) + ", supported="
                                + Long.toHexString(supportedFlag)
                                + ", returned="
                                + Long.toHexString(returnedFlag));
            }

            flag = returnedFlag;
        } else {
            if (AppConfig.debug) {
                Log.i(TAG, "carrier ver, flag=" + Long.toHexString(flag));
            }
        }

        // 按flag筛选支付方式
        ArrayList<PaymentMethod> pList = paymentManager.getPaymentMethods();
        for (PaymentMethod pm : pList) {
            long match = flag & pm.flag;
            if (match != 0) {
                resultlist.add(pm);
            }
        }

        return resultlist;
    }

    /**
     * Selects, without any filtering, every method whose flag shares a bit with the default flag.
     */
    private ArrayList<PaymentMethod> getMethodsByFlag() {
        ArrayList<PaymentMethod> resultlist = new ArrayList<PaymentMethod>();

        long defaultFlag = getDefaultFlag();

        ArrayList<PaymentMethod> pList = paymentManager.getPaymentMethods();

        for (PaymentMethod pm : pList) {
            long match = defaultFlag & pm.flag;
            if (match != 0) {
                resultlist.add(pm);
            }
        }

        return resultlist;

    }

    /**
     * Computes the same flag that getCandidateMethods matches against, without selecting any
     * methods.
     */
    private static long computeEffectiveFlag() {
        long resultFlag = 0;

        long flag = getDefaultFlag();

        boolean isCarrierVer = ConfigStore.getInstance().getString("is_carrier_version")
                .equalsIgnoreCase("true");
        if (isCarrierVer) {
            resultFlag = flag;
            if (AppConfig.debug) {
                Log.i(TAG, "carrier ver, flag=" + Long.toHexString(resultFlag));
            }
        } else {
            long serverFlag = fetchServerFlag(false);
            long supportedFlag = (Long) ConfigStore.getInstance().get("supported_p_list");

            if (serverFlag == 0) {
                resultFlag = flag;
            } else {
                resultFlag = serverFlag & supportedFlag;
            }

            if (AppConfig.debug) {
                Log.i(TAG,
                        "local=" + Long.toHexString(flag) + ", server="
                                + Long.toHexString(serverFlag) + ", supported="
                                + Long.toHexString(supportedFlag)
                                + ", returned=" + Long.toHexString(resultFlag));
            }
        }
        return resultFlag;
    }

    // 等同与computeEffectiveFlag
    private static long computeEffectiveFlagCopy() {
        long resultFlag = 0;

        long flag = getDefaultFlag();

        boolean isCarrierVer = ConfigStore.getInstance().getString("is_carrier_version")
                .equalsIgnoreCase("true");
        if (isCarrierVer) {
            resultFlag = flag;
            if (AppConfig.debug) {
                Log.i(TAG, "carrier ver, flag=" + Long.toHexString(resultFlag));
            }
        } else {
            long serverFlag = fetchServerFlag(false);
            long supportedFlag = (Long) ConfigStore.getInstance().get("supported_p_list");

            if (serverFlag == 0) {
                resultFlag = flag;
            } else {
                resultFlag = serverFlag & supportedFlag;
            }

            if (AppConfig.debug) {
                Log.i(TAG,
                        "local=" + Long.toHexString(flag) + ", server="
                                + Long.toHexString(serverFlag) + ", supported="
                                + Long.toHexString(supportedFlag)
                                + ", returned=" + Long.toHexString(resultFlag));
            }
        }
        return resultFlag;
    }

    /**
     * default_p_list is read as hexadecimal, so "1f" gives 0x1F, bits 0 to 4. When it is empty,
     * the stored supported flag is used instead, and a non-hex value makes Long.parseLong throw
     * NumberFormatException.
     */
    private static long getDefaultFlag() {
        long flag;
        String s = ConfigStore.getInstance().getString("default_p_list");
        if (s.equals("")) {
            flag = (Long) ConfigStore.getInstance().get("supported_p_list");
        } else {
            flag = Long.parseLong(s, 16);
        }
        return flag;
    }

    /**
     * The last server list given to applyPriorities; once it is set, fetchServerFlag(false)
     * answers from its code without reading preferences.
     */
    private static PaymentList cachedPaymentList;
    /**
     * One priority slot per bit position of a long method flag.
     */
    private static final int PRIORITY_COUNT = 64;
    /**
     * StringCipher key shared by the server list and server limit reads from preferences.
     */
    static final String cipherKey = new StringBuilder().append("0").append("p").append('1').append("l").append("i")
            .append("s").append('@').append("t").toString();

    /**
     * Returns the server's method flag, parsed as hex from the code field. With reload false and a
     * cached list, the cached code is used; otherwise the p_server_list preference is decrypted
     * and parsed, which also caches it and applies its priorities. Zero means no usable list, and
     * callers then fall back to the default flag.
     */
    public static long fetchServerFlag(boolean reload) {
        if (!reload && cachedPaymentList != null) {
            try {
                // A code that is not hex, including an empty one, yields 0 here.
                return Long.parseLong(cachedPaymentList.code, 16);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PaymentPlugin
                .getInstance().getContext());
        ArrayList<Integer> priority = null;
        String content = sp.getString("p_server_list", null);
        StringCipher cipher = new StringCipher(cipherKey);
        content = cipher.decrypt(content);
        if (content == null) return 0;

        try {
            JSONObject jsonObj = new JSONObject(content);
            JSONObject result = jsonObj.getJSONObject("result");
            String code = result.optString("code");
            // Priority is optional; without it pl.priority stays null and applyPriorities only
            // caches the list.
            JSONArray array = result.optJSONArray("priority");
            if (array != null) {
                int len = array.length();
                priority = new ArrayList<Integer>(len);
                for (int i = 0; i < len; i++) {
                    priority.add(array.getInt(i));
                }
            }

            PaymentList pl = new PaymentList();
            pl.code = code;
            pl.priority = priority;
            // Caching happens inside applyPriorities before the code is parsed, so a list with a
            // bad code is still cached and later calls return 0 from the cache.
            applyPriorities(pl);
            return Long.parseLong(code, 16);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * sync starts a server list request only while this is true and clears it first, so one
     * setDirty(true) leads to one request.
     */
    private static boolean dirty;
    private static boolean listReady;

    /**
     * Local support as the registered methods give it. Before any method is registered nothing is
     * supported yet; sync() rebuilds it as methods are added.
     */
    public static void init() {
        // With no registered methods refreshLocalSupport would throw, so an empty map and a zero
        // flag are stored instead.
        if (PaymentPlugin.getInstance().getPaymentMethods().isEmpty()) {
            ConfigStore.getInstance().put(LOCAL_SUPPORTED_LIST_KEY, new HashMap<String, PaymentMethod>());
            ConfigStore.getInstance().put(SUPPORTED_LIST_KEY, 0L);
        } else {
            refreshLocalSupport();
        }
    }

    /** Methods were added: local support is rebuilt, and the server list asked again once it is stale. */
    public static void sync(Context context) {
        // Rebuilds local support on every call, which throws if no enabled async method is
        // registered yet.
        refreshLocalSupport();
        if (dirty) {
            // Cleared before the task is queued, so a second sync before the task runs does not
            // queue another.
            dirty = false;
            startSync();
        }
    }

    public static void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    /** Whether the server's method list has been read since it was last asked for. */
    public static void setListReady(boolean ready) {
        listReady = ready;
    }

    /**
     * Queues PaymentListSyncTask on the shared HttpRequester executor and returns at once.
     */
    public static void startSync() {
        HttpRequester.getExecutor().execute(new PaymentListSyncTask());

    }

    /**
     * Decoded server list: code is the hex method flag, and priority holds one value per flag bit.
     */
    static class PaymentList extends BaseModel {
        public String code;
        public ArrayList<Integer> priority;

        PaymentList() {
        }
    }

    /**
     * Caches pl, then sets each registered method's priority from the slot matching its flag bit,
     * but only if its priority list has exactly 64 entries and at least one is non-zero. A null
     * list, a wrong length or all zeros leaves every method's priority unchanged.
     */
    static void applyPriorities(PaymentList pl) {
        if (pl == null) return;

        cachedPaymentList = pl;

        ArrayList<Integer> priority = pl.priority;
        if (priority == null) return;

        int len = priority.size();
        if (len != PRIORITY_COUNT) {
            Log.e(TAG, "priority is an array with length " + len);
            return;
        }

        // if all priorities are 0, we think it's invalid data
        boolean invalid = true;
        for (Integer p : priority) {
            if (p != 0)
                invalid = false;
        }
        if (invalid) {
            if (AppConfig.debug)
                Log.i(TAG, "priorities are all 0, ingore");
            return;
        }

        ArrayList<PaymentMethod> methods = PaymentPlugin.getInstance()
                .getPaymentMethods();
        for (PaymentMethod m : methods) {
            long flag = m.flag;
            int pos = -1;
            // Finds the highest set bit: flag 0x8 shifted right by 3 equals 1, so slot 3 is used,
            // and 0x6 shifted by 2 gives 1, so slot 2. A zero flag, or one with bit 63 set, leaves
            // pos at -1.
            for (int i = 0; i < PRIORITY_COUNT - 1; i++) {
                if (flag >>> i == 1) {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) {
                Log.e(TAG, "unexpected flag=" + Long.toHexString(m.flag));
            } else {
                m.priority = priority.get(pos);
                if (AppConfig.debug)
                    Log.i(TAG, "assign priority " + m.priority
                            + " to method [" + m.pluginName + "]");
            }
        }
    }

    /**
     * One server limit entry: the method flag it targets and its day and month amounts, narrowed
     * from double to float.
     */
    private static final class LimitRecord {
        long methodFlag;
        float dayLimit;
        float monthLimit;

    }

    /**
     * Parses a JSON object whose result array holds id, day_amount and month_amount records. Each
     * record's limits are copied onto every registered method whose flag equals the record's flag
     * exactly, and null content changes nothing.
     */
    static void applyLimits(String content) {
        HashMap<Long, LimitRecord> record2LimitMap = new HashMap<Long, LimitRecord>();
        if (content != null) {
            try {
                JSONObject jsonObj = new JSONObject(content);
                JSONArray result = jsonObj.getJSONArray("result");
                int length = result.length();
                for (int i = 0; i < length; i++) {
                    JSONObject record = (JSONObject) result.get(i);
                    String id = record.optString("id");
                    double day_limit = record.getDouble("day_amount");
                    double month_limit = record.getDouble("month_amount");

                    LimitRecord limitData = new LimitRecord();
                    // 去掉前两位后按十六进制解析
                    limitData.methodFlag = Long.valueOf(id.substring(2), 16);
                    limitData.dayLimit = (float) day_limit;
                    limitData.monthLimit = (float) month_limit;

                    // A repeated id replaces the earlier record, and records stored before a parse
                    // error are still applied below.
                    record2LimitMap.put(limitData.methodFlag, limitData);
                }
            } catch (Exception e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }
        }

        for (Map.Entry<Long, LimitRecord> entry : record2LimitMap.entrySet()) {
            LimitRecord data = entry.getValue();
            ArrayList<PaymentMethod> methods = PaymentPlugin.getInstance()
                    .getPaymentMethods();
            // 找到这个flag对应的付款方式
            for (PaymentMethod m : methods) {
                // Limits are applied only when both amounts are positive, so a record with a zero
                // day or month amount leaves the method's current limits in place.
                if ((m.flag == data.methodFlag)
                        && (data.dayLimit > 0 && data.monthLimit > 0)) {
                    m.limitDay = data.dayLimit;
                    m.limitMonth = data.monthLimit;
                    if (AppConfig.debug) {
                        Log.i(TAG, "reassign limit, day=" + data.dayLimit
                                + ", month=" + data.monthLimit + ", method="
                                + m.pluginName);
                    }
                }
            }
        }
    }

    /**
     * Decrypts the p_server_limit preference with the same key as the server list, giving the text
     * that applyLimits parses.
     */
    static String readServerLimitJson(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        String content = sp.getString("p_server_limit", null);
        return new StringCipher(cipherKey).decrypt(content);
    }

    public static void loadServerLimits(Context ctx) {
        String content = readServerLimitJson(ctx);
        applyLimits(content);
    }

    /**
     * Queues LimitSyncTask on the shared HttpRequester executor.
     */
    private static void startLimitSync() {
        HttpRequester.getExecutor().execute(new LimitSyncTask());
    }

    /**
     * Returns the channel name of the pay_cm plugin, or an empty string when the lookup, cast or
     * call throws.
     */
    static String getCarrierCode() {
        String ret = "";
        try {
            ret = ((PaymentProvider) PluginManager.getInstance((Context) null).getPlugin("pay_cm"))
                    .getChannelName();
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Each enabled method whose plugin is async adds its flag to the supported flag, its methodId
     * as a string to the method map (the first one is kept) and any non-empty title to p_meta.
     * Throws RuntimeException when no method qualifies; p_meta is already written then, and the
     * two support keys are left as they were.
     */
    public static void refreshLocalSupport() {
        ArrayList<PaymentMethod> methods = PaymentPlugin.getInstance()
                .getPaymentMethods();
        Map<String, String> titles = new HashMap<String, String>();
        HashMap<String, PaymentMethod> method_ids = new HashMap<String, PaymentMethod>();
        method_ids.clear();
        long enableSupportedFlag = 0;
        for (PaymentMethod temp : methods) {
            PluginInfo info = PluginManager.getInstance((Context) null).getPluginInfo(temp.pluginName);
            // An exception for one method, such as a plugin that is not an AbstractPaymentPlugin,
            // skips that method's remaining steps, and the loop moves on.
            try {
                com.zalrivio.lib.plugin.payment.PaymentPlugin tempPlugin = (com.zalrivio.lib.plugin.payment.PaymentPlugin) info
                        .getPlugin();
                Log.d("devtest", temp.pluginName + "," + temp.isEnabled + ","
                        + tempPlugin.isAsync());
                if (temp.isEnabled && tempPlugin.isAsync()) {
                    DebugLog.debug(TAG, "local support methodId:"
                            + temp.methodId + "|methodName:" + temp.description);
                    String id = String.valueOf(temp.methodId);
                    if (!method_ids.containsKey(id)) {
                        method_ids.put(id, temp);
                    }
                    enableSupportedFlag = enableSupportedFlag | temp.flag;

                    DebugLog.debug(TAG, temp.pluginName + "is enable");
                    AbstractPaymentPlugin abstractPlugin = (AbstractPaymentPlugin) tempPlugin;
                    String title = abstractPlugin.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // Title key example: plugin pay_card is stored under occard.
                        titles.put("oc" + temp.pluginName.replace("pay_", ""),
                                title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Titles merge into the existing p_meta map, so titles from earlier calls stay unless a
        // new title has the same key.
        Map<String, String> _titles = (Map<String, String>) ConfigStore.getInstance()
                .get("p_meta");
        if (_titles == null) {
            _titles = new HashMap<String, String>();
        }
        _titles.putAll(titles);
        ConfigStore.getInstance().put("p_meta", _titles);

        if (enableSupportedFlag == 0 || method_ids == null
                || method_ids.size() == 0) {
            throw new RuntimeException("is enable supported_p_list = 0");
        }
        if (AppConfig.debug) {
            Log.d(TAG, "is enable supported_p_list = "
                    + Long.toHexString(enableSupportedFlag));

        }
        if (method_ids.size() == 0) {
            Log.i(TAG, "no support mrthod");
        }
        ConfigStore.getInstance().put(LOCAL_SUPPORTED_LIST_KEY, method_ids);
        ConfigStore.getInstance().put(SUPPORTED_LIST_KEY, enableSupportedFlag);
    }

    /**
     * Adds a method to the stored local map unless its methodId is already a key. Keys added here
     * are methodId itself, while refreshLocalSupport keys by String.valueOf(methodId). The map
     * must have been stored first by init or refreshLocalSupport.
     */
    public static void registerLocalMethod(PaymentMethod method) {
        HashMap<Object, PaymentMethod> supportedMethods = (HashMap<Object, PaymentMethod>) ConfigStore
                .getInstance().get(LOCAL_SUPPORTED_LIST_KEY);
        if (!supportedMethods.containsKey(method.methodId)) {
            supportedMethods.put(method.methodId, method);
            ConfigStore.getInstance().put(LOCAL_SUPPORTED_LIST_KEY, supportedMethods);
        }
    }

    /**
     * ORs flag into the supported flag, then requires every bit of a non-empty default_p_list to
     * be supported. Example: supported 0x3 after the OR and default "7" give 7 & 3 = 3, not 7, so
     * bit 0x4 is logged as missing and a RuntimeException is thrown, with the wider supported flag
     * already stored.
     */
    public static void addSupportedFlag(long flag) {
        long supportedFlag = (Long) ConfigStore.getInstance().get(
                SUPPORTED_LIST_KEY);
        supportedFlag |= flag;
        ConfigStore.getInstance().put(SUPPORTED_LIST_KEY, supportedFlag);

        String defaultFlag = ConfigStore.getInstance().getString("default_p_list");
        if (!defaultFlag.equals("")) {
            long defaultFlagLong = Long.parseLong(defaultFlag, 16);
            if ((defaultFlagLong & supportedFlag) != defaultFlagLong) {
                Log.e(TAG, "supported_p_list=" + Long.toHexString(supportedFlag)
                        + ", default_p_list=" + defaultFlag);
                Log.e(TAG, "[" + Long.toHexString(~supportedFlag & defaultFlagLong)
                        + "] not supported, but they exist in default_p_list");
                throw new RuntimeException("invalid 'default_p_list', see error logs above");
            }
        }
    }
}
