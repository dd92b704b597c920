/*
 * Turns in-app and payment actions into text event lines and passes them to CountStore to be
 * stored and uploaded. init must run first. It creates the single instance, keeps the application
 * context, fills the shared static device and user fields, and asks CountStore to upload what it
 * already holds. Most report methods build a line such as "actionId|productId|methodId" through
 * createEvent, which also leaves the URL-encoded parts in ConfigStore under "upload_params_map".
 * reportPayResult writes its own "PayActionResult|…" line instead. The public code fields are the
 * ids and values callers pass in.
 */
package com.zalrivio.lib.statistics;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.DialogDelegate;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.UdidUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Only init or setUid create the instance, since the constructor is private. Every data field is
 * static, so the instance mostly marks that one of them has run, and createEvent checks for that
 * before it builds a line.
 */
public class ActionReporter implements DialogDelegate {

    // Event action ids passed to the report methods
    public static String codeX000307 = "x000307";

    public static String codeX000308 = "x000308";

    public static String codeX000309 = "x000309";

    public static String codeX000310 = "x000310";

    public static String codeX000311 = "x000311";

    public static String codeX000312 = "x000312";

    public static String codeX000313 = "x000313";

    public static String codeX000314 = "x000314";

    public static String codeX000401 = "x000401";

    public static String codeX000402 = "x000402";

    public static String codeX000403 = "x000403";

    public static String codeX000404 = "x000404";

    public static String codeX000405 = "x000405";

    public static String codeX000406 = "x000406";

    public static String codeX000407 = "x000407";

    public static String codeX000501 = "x000501";

    public static String codeX000502 = "x000502";

    public static String codeX000503 = "x000503";

    public static String codeX000504 = "x000504";

    public static String codeX000505 = "x000505";

    public static String codeX000506 = "x000506";

    public static String codeX000507 = "x000507";

    public static String codeX000601 = "x000601";

    public static String codeX000602 = "x000602";

    public static String codeX000603 = "x000603";

    public static String codeX000604 = "x000604";

    public static String codeX000605 = "x000605";
    public static String codeX000606 = "x000606";

    /**
     * These ids are plain public static fields, not final, so an assignment anywhere in the
     * program changes the value every later report sends.
     */
    public static String codeX001501 = "x001501";
    public static String codeX001502 = "x001502";
    public static String codeX001503 = "x001503";
    public static String codeX001504 = "x001504";
    public static String codeX000201 = "x000201";
    public static String codeX000202 = "x000202";
    public static String codeX000203 = "x000203";
    public static String codeX000204 = "x000204";
    public static String codeX000205 = "x000205";
    public static String codeX000206 = "x000206";
    public static String codeX000207 = "x000207";
    public static String codeX000001 = "x000001";
    public static String codeX000101 = "x000101";
    public static String codeX000102 = "x000102";

    public static String codeX001601 = "x001601";
    public static String codeX001602 = "x001602";
    public static String codeX001603 = "x001603";
    public static String codeX001604 = "x001604";
    public static String codeX001621 = "x001621";
    public static String codeX001622 = "x001622";
    public static String codeX001623 = "x001623";
    public static String codeX001624 = "x001624";

    public static String codeX000301 = "x000301";
    public static String codeX000302 = "x000302";
    public static String codeX000303 = "x000303";
    public static String codeX000304 = "x000304";
    public static String codeX000305 = "x000305";
    public static String codeX000306 = "x000306";

    public static String codeX001201 = "x001201";
    public static String codeX001202 = "x001202";
    public static String codeX001203 = "x001203";
    public static String codeX001204 = "x001204";

    public static String codeX001101 = "x001101";
    public static String codeX001102 = "x001102";
    public static String codeX001103 = "x001103";
    public static String codeX001104 = "x001104";
    public static String codeX001105 = "x001105";
    public static String codeX001106 = "x001106";

    public static String codeX001301 = "x001301";
    public static String codeX001302 = "x001302";
    public static String codeX001303 = "x001303";
    public static String codeX001304 = "x001304";
    public static String codeX001305 = "x001305";

    public static String codeX001401 = "x001401";
    public static String codeX001402 = "x001402";
    public static String codeX001403 = "x001403";
    public static String codeX001404 = "x001404";
    public static String codeX001405 = "x001405";

    public static String codeX001701 = "x001701";
    public static String codeX001702 = "x001702";
    public static String codeX001703 = "x001703";
    public static String codeX001704 = "x001704";

    public static String codeX001001 = "x001001";
    public static String codeX001002 = "x001002";
    public static String codeX001003 = "x001003";
    public static String codeX001004 = "x001004";
    public static String codeX001007 = "x001007";
    public static String codeX001505 = "x001505";
    public static String codeX001506 = "x001506";

    public static String codeX000607 = "x000607";
    public static String codeX000608 = "x000608";
    public static String codeX000609 = "x000609";
    public static String codeX000610 = "x000610";
    public static String codeX000611 = "x000611";
    public static String codeX000614 = "x000614";

    public static String codeX000701 = "x000701";
    public static String codeX000702 = "x000702";
    public static String codeX000703 = "x000703";
    public static String codeX000704 = "x000704";
    public static String codeX000705 = "x000705";
    public static String codeX000706 = "x000706";

    /**
     * The trailing a only sets this field name apart; its value is the plain "x000707", so lines
     * reported with it match any other x000707 event.
     */
    public static String codeX000707a = "x000707";

    public static String codeX000711 = "x000711";
    public static String codeX000712 = "x000712";
    public static String codeX000713 = "x000713";
    public static String codeX000715 = "x000715";
    public static String codeX000714 = "x000714";

    public static String codeX000801 = "x000801";
    public static String codeX000802 = "x000802";
    public static String codeX000803 = "x000803";
    public static String codeX000804 = "x000804";
    public static String codeX000805 = "x000805";

    public static String codeX000901 = "x000901";
    public static String codeX000902 = "x000902";
    public static String codeX000903 = "x000903";
    public static String codeX000904 = "x000904";

    public static String codeX000612 = "x000612";
    public static String codeX000613 = "x000613";

    /**
     * code10A and code10B both hold "10", so a line built from either cannot show which one the
     * caller used.
     */
    public static String code00 = "00";
    public static String code01 = "01";
    public static String code02 = "02";
    public static String code03 = "03";
    public static String code04 = "04";
    public static String code05 = "05";
    public static String code06 = "06";
    public static String code07 = "07";
    public static String code08 = "08";
    public static String code09 = "09";
    public static String code10A = "10";
    public static String code10B = "10";
    public static String code30 = "30";
    public static String code50 = "50";

    public static String code100 = "100";
    public static String code200 = "200";

    /**
     * s-prefixed ids follow the same seven-character pattern as the x ids and go into the action
     * part of a line unchanged.
     */
    public static String codeS000101 = "s000101";

    public static String codeS000201 = "s000201";
    public static String codeS000202 = "s000202";
    public static String codeS000203 = "s000203";
    public static String codeS000204 = "s000204";
    public static String codeS000205 = "s000205";

    public static String codeS000301 = "s000301";
    public static String codeS000302 = "s000302";
    public static String codeS000303 = "s000303";
    public static String codeS000304 = "s000304";

    public static String codeS000401 = "s000401";
    public static String codeS000402 = "s000402";
    public static String codeS000403 = "s000403";
    public static String codeS000404 = "s000404";

    public static String codeS000501 = "s000501";
    public static String codeS000502 = "s000502";
    public static String codeS000503 = "s000503";
    public static String codeS000504 = "s000504";

    public static String codeS000601 = "s000601";
    public static String codeS000602 = "s000602";
    public static String codeS000603 = "s000603";
    public static String codeS000604 = "s000604";
    public static String codeS000621 = "s000621";
    public static String codeS000622 = "s000622";
    public static String codeS000623 = "s000623";
    public static String codeS000702 = "s000702";
    public static String codeS000703 = "s000703";
    public static String codeS000704 = "s000704";
    public static String codeS000102 = "s000102";

    public static String codeS000701 = "s000701";
    public static String codeS000305 = "s000305";
    public static String codeS000306 = "s000306";
    public static String codeS000307 = "s000307";
    public static String codeS000308 = "s000308";

    public static String codeS000801 = "s000801";
    public static String codeS000802 = "s000802";
    public static String codeS000803 = "s000803";

    public static String codeS000901 = "s000901";
    public static String codeS000902 = "s000902";
    public static String codeS000903 = "s000903";
    public static String codeS000904 = "s000904";

    public static String codeS000910 = "s000910";
    public static String codeS000911 = "s000911";
    public static String codeS000912 = "s000912";
    public static String codeS000913 = "s000913";

    public static String codeS000920 = "s000920";
    public static String codeS000921 = "s000921";
    public static String codeS000922 = "s000922";
    public static String codeS000923 = "s000923";
    public static String codeS000924 = "s000924";
    public static String codeS000925 = "s000925";
    public static String codeS000926 = "s000926";
    public static String codeS000927 = "s000927";

    public static String codeS001001 = "s001001";
    public static String codeS001002 = "s001002";
    public static String codeS001003 = "s001003";

    public static String codeS001101 = "s001101";
    public static String codeS001102 = "s001102";
    public static String codeS001103 = "s001103";
    public static String codeS001104 = "s001104";

    public static String codeS001201 = "s001201";
    public static String codeS001202 = "s001202";
    public static String codeS001203 = "s001203";
    public static String codeS001204 = "s001204";

    public static String codeS000613 = "s000613";
    public static String codeS000614 = "s000614";
    public static String codeS000615 = "s000615";
    public static String codeS000616 = "s000616";

    public static String codeS000321 = "s000321";
    /**
     * Declared above the named aliases because Java runs static initializers in text order;
     * EVENT_AMOUNT_500 copies this value at class load and would be null if this field came later.
     */
    public static String code500 = "500";
    /** Events of the cashier and of the Alipay no-password flow, reported by name. */
    public static String EVENT_AMOUNT_10 = code10B, EVENT_AMOUNT_30 = code30, EVENT_AMOUNT_50 = code50,
            EVENT_AMOUNT_100 = code100, EVENT_AMOUNT_200 = code200, EVENT_AMOUNT_500 = code500;
    /**
     * PAY_FROM_SELECT and PAY_FROM_SELECTION both copy code01 and so both give "01"; each alias
     * keeps the value it had at class load and does not follow later assignments to code01, code02
     * or code03.
     */
    public static String PAY_FROM_SELECT = code01, PAY_FROM_SELECTION = code01,
            PAY_FROM_EXTRAS_PRIMARY = code02, PAY_FROM_EXTRAS_SECONDARY = code03;
    /**
     * Whole-word names rather than coded ids, written into the line as they are:
     * reportAction(EVENT_BACK_PRESSED) stores "back_pressed||".
     */
    public static String ACTION_SELECT_PAYMENT = "select_payment", EVENT_BACK_PRESSED = "back_pressed",
            EVENT_CONFIRM_CLICK = "confirm_click", EVENT_PAY_DIALOG_CLOSE = "pay_dialog_close",
            EVENT_SECONDARY_CLICK = "secondary_click", EVENT_ALIPAY_FAST_UNCHECKED = "alipay_fast_unchecked";
    /**
     * Each value is its constant name in lower case, so a stored line such as
     * "nopwd_sign_success|p9|" can be matched back to its constant by eye.
     */
    public static String NOPWD_ORDER_CREATED = "nopwd_order_created", NOPWD_PAY_START = "nopwd_pay_start",
            NOPWD_SIGN_START = "nopwd_sign_start", NOPWD_SIGN_SUCCESS = "nopwd_sign_success",
            SIGN_ACK_VERIFY_FAIL = "sign_ack_verify_fail", SIGN_ACK_VERIFY_SUCCESS = "sign_ack_verify_success",
            SIGN_QUERY_FAIL = "sign_query_fail", SIGN_QUERY_SUCCESS = "sign_query_success",
            AGREEMENT_SIGN_FAIL = "agreement_sign_fail", AGREEMENT_SIGN_SUCCESS = "agreement_sign_success",
            AGREEMENT_UNSIGN_FAIL = "agreement_unsign_fail", AGREEMENT_UNSIGN_SUCCESS = "agreement_unsign_success";
    /** The pay method ids, as the method's event code. */
    public static String codePayMethod23 = "23", codePayMethod27 = "27", codePayMethod31 = "31", codePayMethod41 = "41",
            codePayMethod44 = "44", codePayMethod45 = "45", codePayMethod79 = "79", codePayMethod132 = "132";

    public static String codeS000325 = "s000325";
    public static String codeS000336 = "s000336";

    public static String codeS000326 = "s000326";
    public static String codeS000327 = "s000327";
    public static String codeS000328 = "s000328";
    public static String codeS000329 = "s000329";
    public static String codeS000330 = "s000330";
    public static String codeS000331 = "s000331";
    public static String codeS000332 = "s000332";
    public static String codeS000333 = "s000333";

    public static String codeS000334 = "s000334";
    public static String codeS000335 = "s000335";
    public static String codeS000337 = "s000337";
    public static String codeS000338 = "s000338";
    public static String codeS000339 = "s000339";

    public static String codeS000804 = "s000804";
    public static String codeS000805 = "s000805";
    public static String codeS000806 = "s000806";
    public static String codeS000807 = "s000807";
    public static String codeS000808 = "s000808";
    public static String codeS000809 = "s000809";
    public static String codeS000810 = "s000810";
    public static String codeS000811 = "s000811";
    public static String codeS000812 = "s000812";
    public static String codeS000813 = "s000813";
    public static String codeS000814 = "s000814";

    /**
     * Keys of the map that createEvent stores in ConfigStore, one for each of the three encoded
     * parts.
     */
    public static final String actionKey = "action";
    public static final String productIdKey = "productId";
    public static final String payMethodKey = "payMethod";
    /**
     * createEvent writes the literal "upload_params_map" instead of this constant, so the two must
     * stay equal if either changes.
     */
    public static final String uploadParamsMapKey = "upload_params_map";
    /**
     * Fixed first field of reportPayResult lines, which sets them apart from the
     * action|product|method lines that createEvent builds.
     */
    private static final String resultTag = "PayActionResult";
    /**
     * Set by init or setUid and never cleared; while it is null, createEvent returns an empty
     * string.
     */
    private static ActionReporter instance = null;
    /**
     * Filled by loadDeviceInfo from ConfigStore, with "null" and "NULL" mapped to empty, so it is
     * "" before init and whenever no user id is stored.
     */
    private static String userId = "";
    /**
     * "android" plus Build.VERSION.RELEASE, so a release string of "13" gives "android13".
     */
    private static String osVersion = "";
    /**
     * Read from ConfigStore only in loadDeviceInfo, so a channel change is picked up at the next
     * init or setUid and not before.
     */
    private static String clientChannel = "";
    /**
     * gameVersion, appId and uid are written only by init (uid also by setUid); being static, each
     * call overwrites them for the whole process.
     */
    private static String gameVersion = "";
    private static String appId = "";
    /**
     * Always "PayActionEvent" once loadDeviceInfo has run, and "" before that.
     */
    private static String eventPrefix = "";
    private static String uid = "";
    /**
     * Taken from UdidUtils with appContext, so if setUid runs before init it is asked with a null
     * context.
     */
    private static String deviceId = "";
    /**
     * The application context, also passed to CountStore.getInstance by every report method; it is
     * null until init.
     */
    private static Context appContext = null;
    /**
     * Tag for both DebugLog output and the Log.e error in createEvent.
     */
    private static String logTag = "Count";

    /**
     * q-prefixed ids, sent the same way as the x and s ids.
     */
    public static String codeQ000101 = "q000101";
    public static String codeQ000102 = "q000102";
    public static String codeQ000103 = "q000103";

    public static String codeQ000201 = "q000201";
    public static String codeQ000202 = "q000202";

    public static String codeX000108 = "x000108";
    public static String codeX000109 = "x000109";
    public static String codeX000110 = "x000110";
    public static String codeX000111 = "x000111";

    // Stored user id, with a literal "null" treated as empty
    private static String readUid() {
        String s = ConfigStore.getInstance().getUserId();
        // The match is case-sensitive: only a Java null, "null" or "NULL" become empty, while
        // "Null" is kept as it is.
        if (s == null || s.equals("null") || s.equals("NULL")) {
            s = "";
        }
        return s;
    }

    private ActionReporter() {
    }

    /**
     * Can be called again: the existing instance is kept and the static fields are overwritten
     * with the new arguments. context must not be null, as getApplicationContext is called on it.
     */
    public static void init(Context context, String gameVersion, String appId, String uid) {
        if (instance == null) {
            instance = new ActionReporter();
        }
        DebugLog.debug(logTag, "init gameVersion:" + gameVersion + ",appId:" + appId + ",uid:" + uid);
        // The application context lives as long as the process, so holding it in a static field
        // does not keep an Activity alive.
        appContext = context.getApplicationContext();
        // These fields are static, so writing through instance sets values shared by every caller,
        // and a later init or setUid replaces them.
        instance.gameVersion = gameVersion;
        instance.appId = appId;
        instance.uid = uid;
        // Must follow the appContext assignment, because loadDeviceInfo passes appContext to
        // UdidUtils.getUdid.
        instance.loadDeviceInfo();
        // Runs only after every field is filled, so CountStore works from the new context and
        // device data.
        CountStore.getInstance(appContext).uploadStoredEvents();
    }

    /**
     * Can run before init. It creates the instance, so createEvent then builds lines, but
     * appContext stays null, and the report methods pass that null to CountStore.getInstance.
     */
    public static void setUid(String uid) {
        if (instance == null) {
            instance = new ActionReporter();
        }
        instance.uid = uid;
        instance.loadDeviceInfo();
    }

    /**
     * Refills every shared field except gameVersion, appId and uid from the platform and
     * ConfigStore. It runs on each init and setUid, so a newly stored user id or channel is read
     * again then.
     */
    private void loadDeviceInfo() {
        eventPrefix = "PayActionEvent";
        String os = Build.VERSION.RELEASE;
        osVersion = "android" + os;
        clientChannel = ConfigStore.getInstance().getChannel();
        String udid = ConfigStore.getInstance().getUserId();
        // Same null rule as readUid: a Java null, "null" or "NULL" become "".
        userId = udid == null || udid.equals("null") || udid.equals("NULL") ? "" : udid;
        deviceId = UdidUtils.getUdid(appContext);
    }

    /**
     * No product and no method: reportAction("x000301") stores "x000301||".
     */
    public static void reportAction(String actionId) {
        reportActionWithId(actionId, "");
    }

    /**
     * Method part left empty: ("x000401", "p9") gives "x000401|p9|". The action id comes first
     * here, unlike reportEventWithProduct.
     */
    public static void reportActionWithId(String actionId, String productId) {
        String event = createEvent(productId, actionId, "");
        CountStore.getInstance(appContext).addEvent(event);
    }

    /**
     * All three parts, with productId first: ("p9", "x000501", "23") gives "x000501|p9|23".
     */
    public static void reportEventWithProduct(String productId, String actionId, String methodId) {
        String event = createEvent(productId, actionId, methodId);
        CountStore.getInstance(appContext).addEvent(event);
    }

    /**
     * actionValue only goes into the debug log and not into the stored line, so ("p9", "x000501",
     * "v", "23") stores the same "x000501|p9|23" as reportEventWithProduct.
     */
    public static void reportActionEvent(String productId, String actionId, String actionValue, String methodId) {
        DebugLog.debug(logTag, "onActionReportEvent productId:" + productId + ",actionId:" + actionId + ",actionValue:" + actionValue + ",methodId:" + methodId);
        String event = createEvent(productId, actionId, methodId);
        CountStore.getInstance(appContext).addEvent(event);
    }

    // Builds the "action|product|method" line and stores the URL-encoded parts for the upload request
    private static String createEvent(String productId, String actionId, String methodId) {
        DebugLog.debug(logTag, "createEvent productId:" + productId + ",actionId:" + actionId + ",methodId:" + methodId);
        // Before init or setUid nothing is built, and the callers still pass this empty string to
        // addEvent.
        if (instance == null) {
            Log.e(logTag, "Count not init");
            return "";
        }
        String event = "";
        // A null product or method becomes empty so the line keeps three fields. actionId is not
        // checked: a null one shows as "null" in the line and makes URLEncoder.encode below throw.
        if (productId == null) {
            productId = "";
        }
        if (methodId == null) {
            methodId = "";
        }
        // The parts are not escaped here, so an id that contains "|" adds extra fields to the
        // line; empty parts still get their separators, as in "x000301||".
        event += actionId + "|" + productId + "|" + methodId;

        try {
            // The key is cleared first, so if encoding fails partway it is left null instead of
            // holding the previous event's parameters.
            ConfigStore.getInstance().put("upload_params_map", null);

            // A fresh map on every call, so ConfigStore only ever holds the parts of the most
            // recent event.
            Map<String, String> uploadParamsMap = new HashMap<String, String>();
            // Form encoding turns a space into "+" and "&" into "%26", so "a b&c" is stored as
            // "a+b%26c"; the plain line above keeps the unencoded text.
            String productIdTemp = URLEncoder.encode(productId, "UTF-8");
            String actionIdTemp = URLEncoder.encode(actionId, "UTF-8");
            String methodIdTemp = URLEncoder.encode(methodId, "UTF-8");
            uploadParamsMap.put(productIdKey, productIdTemp);
            uploadParamsMap.put(actionKey, actionIdTemp);
            uploadParamsMap.put(payMethodKey, methodIdTemp);
            ConfigStore.getInstance().put("upload_params_map", uploadParamsMap);
        } catch (Exception e) {
            e.printStackTrace();
            ConfigStore.getInstance().put("upload_params_map", null);
        }

        return event;
    }

    /**
     * Local time in the device's default time zone, in the pattern yyyy-MM-dd HH:mm:ss. A new
     * SimpleDateFormat is made on every call, so no instance is shared between threads, which that
     * class does not support.
     */
    private static String formatNow() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = df.format(new Date()).toString();
        return date;
    }

    public static void reportPayResult(String productId, String result, String methodId) {
        // Skips createEvent: no instance check, no null replacement and no ConfigStore map. A null
        // argument shows as "null", so ("p9", null, "23") gives "PayActionResult|p9|null|23".
        CountStore.getInstance(appContext).addEvent(resultTag + "|" + productId + "|" + result + "|" + methodId);
    }

    public static String codeX000103 = "x000103";
    public static String codeX000104 = "x000104";
    public static String codeX000105 = "x000105";
    public static String codeX000106 = "x000106";
    public static String codeX000107 = "x000107";

    public static String codeS000322 = "s000322";
    public static String codeS000323 = "s000323";
    public static String codeS000324 = "s000324";

    /**
     * JH ids are ten characters with an upper-case prefix, unlike the seven-character ids above,
     * and go into the line exactly as written.
     */
    public static String codeJH01000101 = "JH01000101";
    public static String codeJH01000102 = "JH01000102";
    public static String codeJH01000201 = "JH01000201";
    public static String codeJH01000202 = "JH01000202";
    public static String codeJH01000301 = "JH01000301";
    public static String codeJH01000302 = "JH01000302";
    public static String codeJH01000303 = "JH01000303";
    public static String codeJH01000304 = "JH01000304";
    public static String codeJH01000305 = "JH01000305";
    public static String codeJH01000401 = "JH01000401";
    public static String codeJH01000402 = "JH01000402";
    public static String codeJH01000403 = "JH01000403";
    public static String codeJH01000404 = "JH01000404";
    public static String codeJH01000405 = "JH01000405";
    public static String codeJH01000406 = "JH01000406";
    public static String codeJH01000407 = "JH01000407";
    public static String codeJH01000408 = "JH01000408";
    public static String codeJH01000409 = "JH01000409";
    public static String codeJH01000410 = "JH01000410";
    public static String codeJH01000411 = "JH01000411";
    public static String codeJH01000412 = "JH01000412";
    public static String codeJH01000413 = "JH01000413";
    public static String codeJH01000414 = "JH01000414";
    public static String codeJH01000501 = "JH01000501";
    public static String codeJH01000502 = "JH01000502";
    public static String codeJH01000503 = "JH01000503";
    public static String codeJH01000504 = "JH01000504";
    public static String codeJH01000505 = "JH01000505";
    public static String codeJH01000601 = "JH01000601";
    public static String codeJH01000602 = "JH01000602";
    public static String codeJH01000603 = "JH01000603";
    public static String codeJH01000604 = "JH01000604";
    public static String codeJH01000605 = "JH01000605";
    public static String codeJH01000701 = "JH01000701";
    public static String codeJH01000702 = "JH01000702";
    public static String codeJH01000703 = "JH01000703";
    public static String codeJH01000704 = "JH01000704";
    public static String codeJH01000705 = "JH01000705";
    public static String codeJH01000801 = "JH01000801";
    public static String codeJH01000802 = "JH01000802";
    public static String codeJH01000803 = "JH01000803";
    public static String codeJH01000804 = "JH01000804";
    public static String codeJH01000805 = "JH01000805";
    public static String codeJH01000806 = "JH01000806";
    public static String codeJH01000807 = "JH01000807";
    public static String codeJH01000808 = "JH01000808";
    public static String codeJH01000809 = "JH01000809";
    public static String codeJH01000901 = "JH01000901";
    public static String codeJH01000902 = "JH01000902";
    public static String codeJH01000903 = "JH01000903";

    /**
     * Upper-case prefixed ids (P, then M, F and W below); their case is kept in the line, so they
     * never equal the lower-case ids.
     */
    public static String codeP001101 = "P001101";
    public static String codeP001102 = "P001102";
    public static String codeP001103 = "P001103";

    public static String codeP001104 = "P001104";
    public static String codeP001105 = "P001105";
    public static String codeP001106 = "P001106";
    public static String codeP001107 = "P001107";
    public static String codeP001108 = "P001108";
    public static String codeP001109 = "P001109";
    public static String codeP001110 = "P001110";
    public static String codeP001111 = "P001111";

    public static String codeP001112 = "P001112";
    public static String codeP001113 = "P001113";
    public static String codeP001114 = "P001114";
    public static String codeP001115 = "P001115";

    public static String codeM001501 = "M001501";
    public static String codeM001502 = "M001502";
    public static String codeM001101 = "M001101";
    public static String codeM001103 = "M001103";
    public static String codeM001301 = "M001301";
    public static String codeM001302 = "M001302";
    public static String codeM001303 = "M001303";
    public static String codeM001201 = "M001201";
    public static String codeM001202 = "M001202";

    public static String codeF001101 = "F001101";
    public static String codeF001102 = "F001102";
    public static String codeF001103 = "F001103";

    public static String codeW001101 = "W001101";
    public static String codeW001102 = "W001102";
    public static String codeW001103 = "W001103";

    /**
     * Numbering in this group jumps from a000028 to a000034; only the values listed here exist as
     * fields.
     */
    public static String codeA000001 = "a000001";
    public static String codeA000002 = "a000002";
    public static String codeA000003 = "a000003";
    public static String codeA000004 = "a000004";
    public static String codeA000005 = "a000005";
    public static String codeA000006 = "a000006";
    public static String codeA000007 = "a000007";
    public static String codeA000008 = "a000008";
    public static String codeA000009 = "a000009";
    public static String codeA000010 = "a000010";
    public static String codeA000011 = "a000011";
    public static String codeA000012 = "a000012";
    public static String codeA000013 = "a000013";
    public static String codeA000014 = "a000014";
    public static String codeA000015 = "a000015";
    public static String codeA000016 = "a000016";
    public static String codeA000017 = "a000017";
    public static String codeA000018 = "a000018";
    public static String codeA000019 = "a000019";
    public static String codeA000020 = "a000020";
    public static String codeA000021 = "a000021";
    public static String codeA000022 = "a000022";
    public static String codeA000023 = "a000023";
    public static String codeA000024 = "a000024";
    public static String codeA000025 = "a000025";
    public static String codeA000026 = "a000026";
    public static String codeA000027 = "a000027";
    public static String codeA000028 = "a000028";
    public static String codeA000034 = "a000034";
    public static String codeA000035 = "a000035";
    public static String codeA000036 = "a000036";

    public static String codeA001001 = "a001001";
    public static String codeA001002 = "a001002";
    public static String codeA001003 = "a001003";
    public static String codeA001004 = "a001004";
    public static String codeA001005 = "a001005";
    public static String codeA001006 = "a001006";
    public static String codeA001007 = "a001007";
    public static String codeA001008 = "a001008";
    public static String codeA001009 = "a001009";
    public static String codeA001010 = "a001010";
    public static String codeA001011 = "a001011";
    public static String codeA001012 = "a001012";
    public static String codeA001013 = "a001013";
    public static String codeA001014 = "a001014";
    public static String codeA001015 = "a001015";
    public static String codeA001016 = "a001016";
    public static String codeA001017 = "a001017";
    public static String codeA001018 = "a001018";
    public static String codeA001019 = "a001019";
    public static String codeA001020 = "a001020";
    public static String codeA001021 = "a001021";
    public static String codeA001022 = "a001022";

    /**
     * b-prefixed ids; b001001 to b001004 are declared before b000001 to b000004, which has no
     * effect since each is a separate field.
     */
    public static String codeB001001 = "b001001";
    public static String codeB001002 = "b001002";
    public static String codeB001003 = "b001003";
    public static String codeB001004 = "b001004";
    public static String codeB000001 = "b000001";
    public static String codeB000002 = "b000002";
    public static String codeB000003 = "b000003";
    public static String codeB000004 = "b000004";


    /**
     * c-prefixed ids; this group jumps from c000012 to c000016.
     */
    public static String codeC000001 = "c000001";
    public static String codeC000002 = "c000002";
    public static String codeC000003 = "c000003";
    public static String codeC000004 = "c000004";
    public static String codeC000005 = "c000005";
    public static String codeC000006 = "c000006";
    public static String codeC000007 = "c000007";
    public static String codeC000008 = "c000008";
    public static String codeC000009 = "c000009";
    public static String codeC000010 = "c000010";
    public static String codeC000011 = "c000011";
    public static String codeC000012 = "c000012";
    public static String codeC000016 = "c000016";


    public static String codeC001001 = "c001001";
    public static String codeC001002 = "c001002";
    public static String codeC001003 = "c001003";
    public static String codeC001004 = "c001004";
    public static String codeC001005 = "c001005";
    public static String codeC001006 = "c001006";
    public static String codeC001007 = "c001007";
    public static String codeC001008 = "c001008";
    public static String codeC001009 = "c001009";
    public static String codeC001010 = "c001010";
    public static String codeC001011 = "c001011";
    public static String codeC001012 = "c001012";
    public static String codeC001101 = "c001101";
    public static String codeC001102 = "c001102";
    public static String codeC001103 = "c001103";
    public static String codeC001104 = "c001104";

    /**
     * The c002 group and the later a002 group go into the action part of a line like every other
     * id.
     */
    public static String codeC002001 = "c002001";
    public static String codeC002002 = "c002002";
    public static String codeC002003 = "c002003";
    public static String codeC002004 = "c002004";
    public static String codeC002005 = "c002005";
    public static String codeC002006 = "c002006";
    public static String codeC002007 = "c002007";

    public static String codeS000001 = "s000001";

    public static String codeA002001 = "a002001";
    public static String codeA002002 = "a002002";
    public static String codeA002003 = "a002003";
    public static String codeA002004 = "a002004";
    public static String codeA002005 = "a002005";
    public static String codeA002006 = "a002006";
    public static String codeA002007 = "a002007";
    public static String codeA002008 = "a002008";
    public static String codeA002009 = "a002009";

    public static String codeA002010 = "a002010";
    public static String codeA002011 = "a002011";
    public static String codeA002012 = "a002012";
    public static String codeA002013 = "a002013";
    public static String codeA002014 = "a002014";
}
