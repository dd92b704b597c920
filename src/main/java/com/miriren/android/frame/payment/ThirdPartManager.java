/*
 * Chooses which payment methods to offer and preselect for a purchase. It combines the plugin's
 * method list, per-product discount rates, a server-suggested method and a payment history kept in
 * the SharedPreferences file "ixlavik_p". recordPayResult appends method ids to comma-joined
 * success and cancel lists, and selectMethodId, confirmMethod and selectLastSuccessMethod read
 * them back through loadRecordList and hasRecentRecords. handlePayResponse, parseProductRates and
 * saveThirdPayConfig store server results in static fields or preferences that selection and
 * getPayChannel read later. State lives in static fields such as payMode, lastGameId, productRates
 * and alipayFastUsed, so a build method must run before isAlipayFastEligible, which reads
 * hasFastAlipayMethod that only the build methods set.
 */
package com.miriren.android.frame.payment;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalrivio.lib.bean.PaymentMethod;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.plugin2.PluginRegistry;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.miriren.android.MiriRenImpl;
import com.miriren.android.frame.PaymentPlugin;
import com.miriren.android.frame.SelectMeThod;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.bean.ProductInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static, so state in the static fields and in the "ixlavik_p" preferences is
 * shared by every caller in the process.
 */
public final class ThirdPartManager {

	public static boolean isNetworkConnected() {
		return DensityUtils.isNetworkAvailable(ConfigStore.getInstance().getContext());
	}

	/**
	 * Only types 1, 2 and 3 from DensityUtils.getNetworkType count as mobile; any other value
	 * gives false.
	 */
	public static boolean isMobileNetwork() {
		int i = DensityUtils.getNetworkType(ConfigStore.getInstance().getContext());
		return (i == 1 || i == 2 || i == 3);
	}

	/**
	 * Checks the same package whose absence makes method ids 79 and 186 unavailable elsewhere in
	 * this class.
	 */
	public static boolean isWechatInstalled() {
		return DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), "com.tencent.mm");
	}

	/**
	 * Builds up to three entries from the third-party methods in the plugin's full list. It keeps
	 * only methods whose flag bits overlap the "supported_p_list" mask, so mask 0b0110 keeps a
	 * method with flags 0b0100 and drops one with 0b1000. Ids 79 and 186 are dropped when
	 * com.tencent.mm is not installed, and id 157 is never listed but sets hasFastAlipayMethod.
	 */
	public static ArrayList<SelectMeThod> buildDefaultSelectMethods(Item item) {
		ArrayList<SelectMeThod> defaultList = new ArrayList<SelectMeThod>();
		List<PaymentMethod> thirdPartyList = new ArrayList<PaymentMethod>();
		ArrayList<PaymentMethod> list = PaymentPlugin.getInstance().getPaymentMethods();
		boolean wechatFlag = DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), "com.tencent.mm");
		// The cast unboxes a Long, so a missing "supported_p_list" entry throws
		// NullPointerException; the config must be loaded before this call.
		long flag = (Long) ConfigStore.getInstance().get("supported_p_list");

		for (PaymentMethod p : list) {
			if ((p.methodId == 79 || p.methodId == 186)
					&& !wechatFlag) {
				continue;
			}
			// Id 157 is tested before the third-party and flag checks, so it sets
			// hasFastAlipayMethod even when its flag bits are outside the mask.
			if(p.methodId == 157){
				// This flag is only ever set to true in this class, so once set it stays true for
				// the rest of the process.
				hasFastAlipayMethod = true;
				continue;
			}
			if (p.isThirdPartPay && (p.flag & flag) != 0) {
				thirdPartyList.add(p);
			}
		}
		// Lists with zero or one entry skip sorting. This method uses PaymentPriorityComparator,
		// while buildSelectMethods uses the reverse comparator.
		if (thirdPartyList.size() > 1) {
			Collections.sort(thirdPartyList, new PaymentPriorityComparator());
		}
		for (int i = 0; i < 3 && i < thirdPartyList.size(); i++) {
			PaymentMethod p = thirdPartyList.get(i);
			// Each entry carries the product's discount rate for the method, or 1 when none is
			// known; item.product must not be null.
			SelectMeThod tem = new SelectMeThod(p.methodLabelStringId, getProductRate(p.methodId, item.product.id), p.methodId);
			defaultList.add(tem);
		}
		return defaultList;
	}

	/**
	 * Builds at most three entries from the caller's list. The first is the single native (non
	 * third-party) method with the highest priority, and third-party methods sorted by
	 * PaymentPriorityReverseComparator fill the remaining slots. No flag mask applies here, and id
	 * 1001 is skipped outright. Example: one native and four third-party methods give the native
	 * entry plus the first two sorted third-party ones.
	 */
	public static ArrayList<SelectMeThod> buildSelectMethods(List<PaymentMethod> list, Item item) {
		ArrayList<SelectMeThod> defaultList = new ArrayList<SelectMeThod>();

		int limit = 3;
		List<PaymentMethod> thirdPartyList = new ArrayList<PaymentMethod>();
		PaymentMethod topNative = null;
		boolean wechatFlag = DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), "com.tencent.mm");
		for (PaymentMethod p : list) {
			if(p.methodId == 1001){
				continue;
			}
			if (!p.isThirdPartPay) {
				// Only a strictly higher priority replaces topNative, so on a tie the earlier
				// method is kept.
				if(topNative == null){
					topNative = p;
				}else{
					if(p.priority > topNative.priority){
						topNative = p;
					}
				}
			} else {
				if ((p.methodId == 79 || p.methodId == 186) && !wechatFlag) {
					continue;
				}
				if(p.methodId == 157){
					hasFastAlipayMethod = true;
					continue;
				}
				thirdPartyList.add(p);
			}
		}
		if (topNative != null) {
			SelectMeThod tem = new SelectMeThod(topNative.methodLabelStringId,getProductRate(topNative.methodId, item.product.id),topNative.methodId);
			defaultList.add(tem);
			// The native entry uses one of the three slots, which leaves two for third-party
			// methods.
			limit = 2;
		}
		if (thirdPartyList.size() > 1) {
			Collections.sort(thirdPartyList, new PaymentPriorityReverseComparator());
		}
		for (int i = 0; i < limit && i < thirdPartyList.size(); i++) {
			PaymentMethod p = thirdPartyList.get(i);
			SelectMeThod tem = new SelectMeThod(p.methodLabelStringId, getProductRate(p.methodId, item.product.id), p.methodId);
			defaultList.add(tem);
		}
		return defaultList;
	}

	/**
	 * Discount data keyed by product id. It is null until parseProductRates runs and is replaced
	 * as a whole on each parse.
	 */
	static HashMap<String, ProductInfo> productRates;
	/**
	 * When true, a server method that is missing or unavailable falls back to
	 * findLeaderMatureMethod.
	 */
	static boolean autoMaturityEnabled = true;

	/**
	 * Returns the price multiplier for methodId on productId. It returns 1 when no rates are
	 * loaded, the product is unknown, or the product has no discount map or no entry for the
	 * method. Callers compute price * rate, so a rate of 0.9 on a price of 10 gives 9.
	 */
	public static double getProductRate(int methodId, String productId) {
		if (productRates != null && productRates.get(productId) != null && productRates.get(productId).payMethodDiscounts != null) {
			Double rate = productRates.get(productId).payMethodDiscounts.get(methodId);
			if (rate != null) {
				return rate;
			}
		}
		return 1;
	}

	/**
	 * Preference keys for the stored success and cancel lists; changing either string would leave
	 * lists already saved under the old key unread.
	 */
	private static final String OK_STATUS_KEY = "ok_status";
	private static final String CANCEL_STATUS_KEY = "cancel_suatus";

	/**
	 * Returns the newest successful id, or -1 when the list is empty; a non-numeric entry throws
	 * NumberFormatException.
	 */
	private static int getLastOkMethodId() {
		List<String> okList = loadRecordList(OK_STATUS_KEY);
		if (okList.isEmpty()) {
			return -1;
		}
		return Integer.parseInt(okList.get(okList.size() - 1));
	}

	/**
	 * Returns without a request when game_type is "1"; otherwise it sends game and SDK identifiers
	 * as GET parameters and leaves the reply to GetLimitCallback.
	 */
	public static void requestOnlinePayShowTimes(){
		if("1".equals(ConfigStore.getInstance().getString("game_type"))){
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
		params.put("version", ConfigStore.getInstance().getString("sdk_version"));
		params.put("channel", ConfigStore.getInstance().getChannelId());
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("game_id", (String)ConfigStore.getInstance().get("game_id"));
		DebugLog.info(TAG, "params = " + params);
		HttpRequester.request("GET", "Paymentprofiles/onlinepay_show_times",
				params, 1048576, null, new GetLimitCallback());
	}

	/**
	 * Resolves an id from stored server data without the payment history. Id 157 wins while the
	 * isAlipayFastUser preference is set and 157 has not been used in this process; otherwise the
	 * saved serverMethod is used, defaulting to -100. It sets payMode as a side effect and falls
	 * back to findLeaderMatureMethod when the id is unavailable.
	 */
	private static int chooseMethodId(
			ArrayList<PaymentMethod> list) {
		int serverMethodId = -100;
        if(ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false) && !alipayFastUsed){
          	 serverMethodId = 157;
        }else{
           serverMethodId = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
                    .getInt("serverMethod", -100);
        }
		int methodId = serverMethodId;
		// lastGameId comes from the latest handlePayResponse. If it equals this game's id the mode
		// is MODE_GAME, "-1" gives MODE_CLOSED, and any other value, including an empty one, gives
		// MODE_OTHER.
		if(lastGameId.equals(ConfigStore.getInstance().get("game_id"))){
			payMode = MODE_GAME;
		}else if(lastGameId.equals("-1")){
			payMode = MODE_CLOSED;
		}else{
			payMode = MODE_OTHER;
		}
		// When the id is not offered, checkMethodAvailable also rewrites the saved serverMethod to
		// -100, so later calls go straight to the fallback.
		if (checkMethodAvailable(list, methodId) != methodId) {
			methodId = -100;
		}
		// findLeaderMatureMethod can still return -1, and that value is passed back to the caller.
		if (methodId == -100 && autoMaturityEnabled) {
			methodId = findLeaderMatureMethod(list);
			payMode = MODE_CLOSED;
		}
		return methodId;
	}

	/**
	 * Picks the preselected method for item in three stages. First it repeats the last successful
	 * method if recent history supports it. Failing that, it uses the id 157 or server choice with
	 * the leader fallback. Finally it swaps 157 for 31 when the discounted price exceeds
	 * alipayFastLimit. It returns -1 when the final id is not in list and sets payMode as a side
	 * effect.
	 */
	public static int selectMethodId(
			ArrayList<PaymentMethod> list, Item item) {
		// 从已确认列表读取上次计费成功的计费点
		int methodId = -1;
		List<String> okList = loadRecordList(OK_STATUS_KEY);
		if (!okList.isEmpty()) {
			methodId = Integer.parseInt(okList.get(okList.size() - 1));
			// A remembered 157 only counts while the isAlipayFastUser preference is still set.
			if (methodId == 157 && !ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false)) {
				methodId = -1;
			}
			PaymentMethod method = null;
			// The loop has no break, so when ids repeat the last match is used.
			for (PaymentMethod p : list) {
				if (p.methodId == methodId) {
					method = p;
				}
			}
			if (method == null) {
				methodId = -1;
			} else {
				// A third-party method needs its id in the newest thirdPartMaxCount (1) entry. A
				// native method needs it in both of the newest nativeMaxCount (2) entries, so
				// okList [5,5] keeps native id 5 and [7,5] drops it.
				if (method.isThirdPartPay) {
					if (hasRecentRecords(okList, methodId, thirdPartMaxCount)) {
						methodId = method.methodId;
					} else {
						methodId = -1;
					}
				} else {
					if (!hasRecentRecords(okList, method.methodId, nativeMaxCount)) {
						methodId = -1;
					}
				}
			}
		}
		// History-based choices report MODE_GAME; the fallback branch below overwrites this.
		payMode = MODE_GAME;
		// This fallback follows the same steps as chooseMethodId.
		if (methodId == -1) {
			if(ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false) && !alipayFastUsed){
	          	 methodId = 157;
	        }else{
	           methodId = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
	                    .getInt("serverMethod", -100);
	        }
			
			if(lastGameId.equals(ConfigStore.getInstance().get("game_id"))){
				payMode = MODE_GAME;
			}else if(lastGameId.equals("-1")){
				payMode = MODE_CLOSED;
			}else{
				payMode = MODE_OTHER;
			}
			if (checkMethodAvailable(list, methodId) != methodId) {
				methodId = -100;
			}
			if (methodId == -100 && autoMaturityEnabled){
				methodId = findLeaderMatureMethod(list);
				payMode = MODE_CLOSED;
			}
		}
		// Example: price 80 at rate 0.9 gives 72, which is above the default limit of 60, so 157
		// becomes 31. Price 60 at rate 1 stays 157 because the test is strictly greater.
		if (methodId == 157) {
			double rate = getProductRate(157, item.product.id);
			if (rate * item.product.price > alipayFastLimit) {
				methodId = 31;
			}
		}
		// The final check also covers the substituted 31 and a fallback of -100. An id missing
		// from list becomes -1, and unless it was already -1 the stored serverMethod is reset to
		// -100.
		if (checkMethodAvailable(list, methodId) != methodId) {
			methodId = -1;
		}
		return methodId;
	}

	/**
	 * 检查接口返回的计费点id在客户端是否可用
	 * 
	 */
	private static int checkMethodAvailable(ArrayList<PaymentMethod> list, int methodId) {
		// Returns methodId when it appears in list and -1 otherwise; ids 79 and 186 also become -1
		// when com.tencent.mm is not installed.
		int selectId = -1;
		for (PaymentMethod p : list) {
			if (p.methodId == methodId) {
				selectId = methodId;
				break;
			}
		}
		if (selectId == 79 || selectId == 186) {
			if (!DensityUtils.isAppInstalled(ConfigStore.getInstance().getContext(), "com.tencent.mm")) {
				selectId = -1;
			}
		}
		if (selectId != methodId) {//如果当前服务端计费点不可用,则删除,以后直接走选路流程
			saveServerMethod(-100);
		}
		return selectId;
	}

	/**
	 * Runs the same history test as the first stage of selectMethodId and returns its result
	 * directly: the last successful id if it is in list and passes hasRecentRecords, otherwise -1.
	 */
	private static int selectLastSuccessMethod(
			ArrayList<PaymentMethod> list) {
		int methodId = -1;
		List<String> okList = loadRecordList(OK_STATUS_KEY);
		if (okList.isEmpty()) {
			return -1;
		}
		methodId = Integer.parseInt(okList.get(okList.size() - 1));
		if (methodId == 157 && !ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false)) {
			methodId = -1;
		}
		PaymentMethod method = null;
		for (PaymentMethod p : list) {
			if (p.methodId == methodId) {
				method = p;
			}
		}
		if (method == null) {
			return -1;
		} else {
			if (method.isThirdPartPay) {
				if (hasRecentRecords(okList, methodId, thirdPartMaxCount)) {
					return method.methodId;
				} else {
					return -1;
				}
			} else {
				if (!hasRecentRecords(okList, method.methodId, nativeMaxCount)) {
					return -1;
				}
			}
		}

		// Reached only for a native method that passed the history check.
		return methodId;
	}

	/**
	 * Returns true when methodId fills each of the newest getRetryLimit(methodId) entries of the
	 * cancel list, and in that case stores -1 as serverMethod. Example: a third-party limit of 3
	 * gives 2, so a cancel list ending [9,9] returns true for id 9. A limit of zero returns true
	 * at once.
	 */
	public static boolean confirmMethod(int methodId) {
		if (methodId == -1) {
			return false;
		}
		List<String> failureList = loadRecordList(CANCEL_STATUS_KEY);
		boolean retryEnable = hasRecentRecords(failureList, methodId, getRetryLimit(methodId));
		if (retryEnable) {
			int serverMethodId = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
					.getInt("serverMethod", -100);
			if (serverMethodId != -1) { // 删除之前保存的serverMethodId
				ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).edit()
						.putInt("serverMethod", -1).commit();
			}
		}
		return retryEnable;
	}

	/**
	 * Returns one less than the per-kind limit, which is 2 for third-party and 4 otherwise with
	 * the initial values. An id the plugin does not know counts as native, and -1 gives 0, which
	 * hasRecentRecords treats as met.
	 */
	private static int getRetryLimit(int methodId){
		if(methodId == -1){
			return 0;
		}else{
			PaymentMethod method = PaymentPlugin.getInstance().getPaymentMethodById(methodId);
			if(method != null && method.isThirdPartPay){
				return thirdPartLimit - 1;
			}else{
				return nativeLimit - 1;
			}
		}
	}
	/**
	 * Empties both history lists but leaves serverMethod and last_success_method unchanged.
	 */
	public static void clearPayHistory() {
		clearRecordList(OK_STATUS_KEY);
		clearRecordList(CANCEL_STATUS_KEY);
	}
	/**
	 * Set by the build methods when id 157 is in their list and read by isAlipayFastEligible.
	 */
	private static boolean hasFastAlipayMethod;
	/**
	 * Once set, id 157 is no longer auto-selected or eligible for the rest of the process.
	 */
	private static boolean alipayFastUsed;
	/**
	 * Marks the use only if the isAlipayFastUser preference is set at the time of the call.
	 */
	public static void markAlipayFastUsed(int methodId) {
		if (ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false)
        		&& methodId == 157) {
			alipayFastUsed = true;
		}
	}

	/**
	 * Returns true only if all of the newest count entries equal methodId. A count of zero or less
	 * gives true, and a list shorter than count gives false. Example: list [3,4,4] with id 4 and
	 * count 2 checks [4,4] and returns true; with count 3 it returns false. Reassigning list only
	 * rebinds the parameter to a subList view, so the caller's list is not changed.
	 */
	private static boolean hasRecentRecords(List<String> list, int methodId, int count) {
		if(count <= 0){
			return true;
		}
		if (list.size() < count) {
			return false;
		}
		list = list.subList(list.size() - count, list.size());
		for (String s : list) {
			// The match is by string, so a stored "07" does not equal id 7.
			if (s.equals(methodId + "")) {
				count--;
			}
		}
		return count <= 0;
	}

	/**
	 * On OK the id is appended to the success list, on CANCEL to the cancel list, and on ERROR the
	 * cancel list is emptied; other statuses only reach the size check. The id "-1" is ignored,
	 * and a null methodId throws NullPointerException.
	 */
	public static void recordPayResult(String methodId, PluginResult.Status status) {
		if(methodId.equals("-1")){
			return;
		}
		List<String> okList = loadRecordList(OK_STATUS_KEY);
		List<String> otherList = loadRecordList(CANCEL_STATUS_KEY);
		DebugLog.info(TAG, "successlist" + okList.toString());
		DebugLog.info(TAG, "otherlist" + otherList.toString());

		if (status == PluginResult.Status.OK) {
			// okList was loaded before this clear, so the success list saved below is the old
			// history plus the new id, while the cancel list stays empty.
			clearRecordList(OK_STATUS_KEY);
			clearRecordList(CANCEL_STATUS_KEY);
			okList.add(methodId);
			saveRecordList(okList, OK_STATUS_KEY);
			// The id is also stored as a plain string under last_success_method, which
			// isLastMethodRetryable reads.
			saveLastSuccessMethod(methodId);
		} else if (status == PluginResult.Status.CANCEL) {
			otherList.add(methodId);
			saveRecordList(otherList, CANCEL_STATUS_KEY);
		} else if (status == PluginResult.Status.ERROR) {
			clearRecordList(CANCEL_STATUS_KEY);
		}
		// Limits the cancel history: once the in-memory list holds more than 100 entries, the
		// stored list is emptied.
		if (otherList.size() > 100) {
			clearRecordList(CANCEL_STATUS_KEY);
		}
	}

	/**
	 * Joins entries with a trailing comma, so [31,79] is stored as "31,79,"; commit() writes
	 * synchronously.
	 */
	private static void saveRecordList(List<String> list, String key) {
		SharedPreferences sharedPreferences = ConfigStore.getInstance().getContext()
				.getSharedPreferences("ixlavik_p", 0);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
			sb.append(",");
		}
		DebugLog.info(TAG, "sb = " + sb.toString());
		sharedPreferences.edit().putString(key, sb.toString()).commit();
	}

	/**
	 * Splitting on commas and dropping empty pieces handles both the trailing comma and a missing
	 * key. A new list is returned on every call, so callers can change it freely.
	 */
	private static List<String> loadRecordList(String key) {
		List<String> list = new ArrayList<String>();
		SharedPreferences sharedPreferences = ConfigStore.getInstance().getContext()
				.getSharedPreferences("ixlavik_p", 0);
		String[] methodIds = sharedPreferences.getString(key, "").split(",");

		for (String s : methodIds) {
			if (!TextUtils.isEmpty(s)) {
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * Stores an empty string instead of removing the key; loadRecordList reads it back as an empty
	 * list.
	 */
	private static void clearRecordList(String key) {
		SharedPreferences sharedPreferences = ConfigStore.getInstance().getContext()
				.getSharedPreferences("ixlavik_p", 0);
		sharedPreferences.edit().putString(key, "").commit();
	}

	/**
	 * Holds the last mode set by selection, one of the MODE_ constants.
	 */
	public static int payMode; 
	/**
	 * Also resets payMode to MODE_DEFAULT, so calling it after selectMethodId discards the mode
	 * that call set.
	 */
	public static boolean hasThirdPartMethod(List<PaymentMethod> list){
		payMode = MODE_DEFAULT;
		for (PaymentMethod p : list) {
			if(p.isThirdPartPay){
				return true;
			}
		}
		return false;
	}
	/**
	 * Id 1001 is excluded from the native check, as it is in buildSelectMethods.
	 */
	public static boolean hasNativeMethod(List<PaymentMethod> list){
		payMode = MODE_DEFAULT;
		for (PaymentMethod p : list) {
			if(p.methodId != 1001 && !p.isThirdPartPay){
				return true;
			}
		}
		return false;
	}
	
	private static boolean isAlwaysAvailable(){
		return true;
	}
	
	public static boolean isAlipayFastUser() {
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false);
	}
	
	public static boolean isWechatFastUser() {
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("iswechatfast", false);
	}
	
	/**
	 * Upper bound on the discounted price for id 157. It defaults to 60 and is replaced by the
	 * alipay_fast_limit config when that parses as a float; otherwise the current value is kept.
	 */
	private static float alipayFastLimit = 60;
	private static void loadAlipayFastLimit() {
		String payment_limit = ConfigStore.getInstance().getString("alipay_fast_limit");
		if(!TextUtils.isEmpty(payment_limit)){
			try {
				alipayFastLimit = Float.parseFloat(payment_limit);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}		
	
	/**
	 * Loads the limit as above, then calls MiriRenImpl.checkAlipayFastUser with code 1008 and
	 * hands the answer to AlipayFastUserListener.
	 */
	public static void initAlipayFastLimit2() {
		String payment_limit = ConfigStore.getInstance().getString("alipay_fast_limit");
		if(!TextUtils.isEmpty(payment_limit)){
			try {
				alipayFastLimit = Float.parseFloat(payment_limit);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		DebugLog.info(TAG, "initAlipayFastLimit() = " + alipayFastLimit);
		MiriRenImpl.checkAlipayFastUser(1008, new AlipayFastUserListener());
	}
	
	/**
	 * Uses the same MiriRenImpl check with code 236, handing the answer to WechatFastListener.
	 */
	public static void registerOnlinePayListener(){
		MiriRenImpl.checkAlipayFastUser(236, new WechatFastListener());
	}
	
	private static void resetServerMethod(){
		ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).edit()
		.putInt("serverMethod", -1).commit();
	}
	
	/**
	 * True only for the -1 marker written by confirmMethod or resetServerMethod, not for -100, the
	 * default of an absent key.
	 */
	private static boolean isServerMethodUnset(){
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
				.getInt("serverMethod", -100) == -1;
	}
	
	private static int getServerMethod(){
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
				.getInt("serverMethod", -100);
	}
	
	/**
	 * checkMethodAvailable stores -100 through this method when the server's id is not offered.
	 */
	static void saveServerMethod(int value){
		ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).edit()
		.putInt("serverMethod", value).commit();
	}
	
	/**
	 * The payMode values: MODE_GAME when the server's game id matches this game, MODE_CLOSED for
	 * "-1" or a leader fallback, and MODE_OTHER for any other game id.
	 */
	public static final int MODE_DEFAULT = 0, MODE_GAME = 1, MODE_OTHER = 2, MODE_CLOSED = 3;
	public final static int METHOD_SLOT_10 = 10, METHOD_SLOT_11 = 11, METHOD_SLOT_12 = 12;
	/**
	 * getPayChannel returns these values, but a configured code is returned as parsed even when it
	 * is outside this range.
	 */
	public final static int CHANNEL_NONE = 0, CHANNEL_NATIVE = 1, CHANNEL_WECHAT = 2, CHANNEL_ALIPAY = 3, CHANNEL_UNION = 4, CHANNEL_CARRIER = 5, CHANNEL_OTHER = 6;
	public static final int STATUS_OK = 0, STATUS_CANCEL = 1, STATUS_ERROR = 2;
	private static final int ONE_FLAG = 1;
	/**
	 * Game id from the latest handlePayResponse; it stays empty until the first successful parse.
	 */
	private static String lastGameId = "";
	/**
	 * Uses the same game_type guard and parameters as requestOnlinePayShowTimes; the reply goes to
	 * DiscountCallback.
	 */
	public static void requestPayDiscount(){
		if("1".equals(ConfigStore.getInstance().getString("game_type"))){
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
		params.put("version", ConfigStore.getInstance().getString("sdk_version"));
		params.put("channel", ConfigStore.getInstance().getChannelId());
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("game_id", (String)ConfigStore.getInstance().get("game_id"));
		DebugLog.info(TAG, "params = " + params);
		HttpRequester.request("GET", "Paymentprofiles/pay_discount",
				params, 17826049, null, new DiscountCallback());
	}
	
	/**
	 * Sends at most one request per 24 hours (86,400,000 ms), timed from the value stored by
	 * saveOnlinePayDetectedTime. With no stored time (0), the time check passes. This check runs
	 * before the game_type guard, and an action code is reported just before the request.
	 */
	public static void requestOnlinePayDetected(){
		DebugLog.info(TAG, "getOnlinePayDetectedState() = " + getOnlinePayDetectedTime());
		if(System.currentTimeMillis()-getOnlinePayDetectedTime() < 86400000L){
			DebugLog.info(TAG, "No time limit is reached");
			return;
		}
		if("1".equals(ConfigStore.getInstance().getString("game_type"))){
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
		params.put("version", ConfigStore.getInstance().getString("sdk_version"));
		params.put("channel", ConfigStore.getInstance().getChannelId());
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("game_id", (String)ConfigStore.getInstance().get("game_id"));
		DebugLog.info(TAG, "params = " + params);
		ActionReporter.reportAction(ActionReporter.codeC000016);
		HttpRequester.request("GET", "Paymentprofiles/online_pay_detected",
				params, 1048833, null, new OnlinePayDetectedCallback());
	}

	/**
	 * Keeps the raw reply in lastResponse, reads game_id into lastGameId and returns paymethod_id.
	 * For ids 31, 79 and 44 it reports one of three action codes, depending on whether the
	 * returned game is this game, "-1" or another one. Invalid JSON returns -1 and leaves
	 * lastGameId unchanged, while a missing paymethod_id gives 0 through optInt.
	 */
	static int handlePayResponse(String response) {
		lastResponse = response;
		int serverMethodId = -1;
		try {
			JSONObject json = new JSONObject(response);
			lastGameId = json.optString("game_id");
			serverMethodId = json.optInt("paymethod_id");
			DebugLog.info(TAG, "methodid " + serverMethodId + " game = " + lastGameId);
			String newgame = lastGameId;
			// game may be null, in which case the equals test is simply false.
			String game = (String) ConfigStore.getInstance().get("game_id");
			switch (serverMethodId) {
			case 31:
				if(newgame.equals(game)){
					ActionReporter.reportAction(ActionReporter.codeC002001);
				}else if(newgame.equals("-1")){
					ActionReporter.reportAction(ActionReporter.codeC002007);
				}else{
					ActionReporter.reportAction(ActionReporter.codeC002004);
				}
				break;
			case 79:
				if(newgame.equals(game)){
					ActionReporter.reportAction(ActionReporter.codeC002002);
				}else if(newgame.equals("-1")){
					ActionReporter.reportAction(ActionReporter.codeC002007);
				}else{
					ActionReporter.reportAction(ActionReporter.codeC002005);
				}
				break;
			case 44:
				if(newgame.equals(game)){
					ActionReporter.reportAction(ActionReporter.codeC002003);
				}else if(newgame.equals("-1")){
					ActionReporter.reportAction(ActionReporter.codeC002007);
				}else{
					ActionReporter.reportAction(ActionReporter.codeC002006);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverMethodId;
	}
	
	/**
	 * Checks each method flagged isLeader by calling PluginRegistry.dispatch with its id as a
	 * string. The last leader for which dispatch returns true wins, and -1 means none did.
	 */
	private static int findLeaderMatureMethod(
			ArrayList<PaymentMethod> list) {
		int methodId = -1;
		for(int i = 0;i<list.size();i++){
			PaymentMethod modle = list.get(i);
			if(modle.isLeader){
				if (PluginRegistry.getInstance().dispatch(ConfigStore.getInstance().getContext(), modle.methodId + "")) {
					DebugLog.debug(TAG, "is alipay maturity user");
					methodId = modle.methodId;
				}
			}
		}
		return methodId;
	}
	
	/**
	 * Stores the timestamp that the 24-hour limit in requestOnlinePayDetected is measured from.
	 */
	static void saveOnlinePayDetectedTime(){
		ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).edit()
		.putLong("OnlinePayDetected", System.currentTimeMillis()).commit();
	}
	
	private static long getOnlinePayDetectedTime(){
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
				.getLong("OnlinePayDetected", 0);
	}
	
	/**
	 * Expects a JSON array of objects that each carry product_id, and passes each element's JSON
	 * text to ProductInfo. A later element with the same product_id replaces an earlier one.
	 * Because the map is created before parsing, a failure leaves it non-null and holding the
	 * entries read so far; an element that is not an object ends the loop through the catch.
	 */
	static void parseProductRates(String result) {
		productRates = new HashMap<String, ProductInfo>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				String discount = jsonArray.get(i).toString();
				ProductInfo product = new ProductInfo(discount);
				String productId = jsonArray.optJSONObject(i).optString("product_id");
				productRates.put(productId, product);
			}
			DebugLog.info(TAG, productRates.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only when a build method has seen id 157, the isAlipayFastUser preference is set, 157
	 * is unused in this process and price * rate is at most alipayFastLimit. Example: 70 * 0.8 =
	 * 56 is at most 60 and passes.
	 */
	public static boolean isAlipayFastEligible(float itemPrice, double productRate) {
		return hasFastAlipayMethod && ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false)
				&& !alipayFastUsed && itemPrice * productRate <= alipayFastLimit;
	}
	
	/**
	 * Applies the limit to the undiscounted price and ignores hasFastAlipayMethod and
	 * alipayFastUsed.
	 */
	private static boolean isAlipayFastWithinLimit(float itemPrice){
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false)
				&& itemPrice <= alipayFastLimit;
	}
	/**
	 * The pay setting is lower-cased first, so the four codes match in any case.
	 */
	public static boolean isCarrierPay(){
		String payMethod = ConfigStore.getInstance().getString("pay").toLowerCase();
		return payMethod.equals("cm") || payMethod.equals("cm_net") || payMethod.equals("ct") || payMethod.equals("cu");
	}
	
	/**
	 * Decides the channel in this order. game_type "1" gives CHANNEL_OTHER, and either fast-user
	 * preference gives CHANNEL_CARRIER. OnlinePayConfig requiring online pay first gives
	 * CHANNEL_UNION, and is_intermodal_version "true" gives CHANNEL_ALIPAY. Otherwise the number
	 * in third_pay_program_config is used, so "2" returns 2 and "abc" returns CHANNEL_NATIVE.
	 */
	public static int getPayChannel(String defaultMethod) {
		int channel = CHANNEL_ALIPAY;
		if(ConfigStore.getInstance().getString("game_type").equals("1")){
			return CHANNEL_OTHER;
		}
		DebugLog.info(TAG, "isWechatFastUser = " + ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("iswechatfast", false));
		DebugLog.info(TAG, "isAlipayFastUser = " + ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false));
		if(ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("iswechatfast", false)
				|| ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getBoolean("isAlipayFastUser", false)){
			return CHANNEL_CARRIER;
		}else if(OnlinePayConfig.getInstance().isNeedOnlinePayFirst(defaultMethod)){
			return CHANNEL_UNION;
		}

		String isIntermodalVersion = ConfigStore.getInstance().getString("is_intermodal_version");
		// Only a case-insensitive "true" becomes "true"; any other text, empty included, becomes
		// "false".
		if(isIntermodalVersion.equalsIgnoreCase("true") || isIntermodalVersion.equalsIgnoreCase("false")){
			isIntermodalVersion = "" + Boolean.valueOf(isIntermodalVersion);
		}else{
			isIntermodalVersion = "false";
		}
		DebugLog.info(TAG, "is_intermodal_version = " + isIntermodalVersion);
		if(isIntermodalVersion.equals("true")){
			channel = CHANNEL_ALIPAY;
		}else{
			// Takes the first non-empty code from three sources in turn: the runtime ConfigStore
			// entry, the copy saved by saveThirdPayConfig, then the config string.
			String code = (String)(ConfigStore.getInstance().get("third_pay_program_config"));
			DebugLog.info(TAG, "third_pay_program_config in rawcache= " + code + "#");
			if(TextUtils.isEmpty(code)){
				code = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getString("third_pay_program_config", "");
				DebugLog.info(TAG, "third_pay_program_config in localcache= " + code + "#");
				if(TextUtils.isEmpty(code)){
					code = ConfigStore.getInstance().getString("third_pay_program_config"); 
					DebugLog.info(TAG, "third_pay_program_config in config= " + code + "#");
				}
			}
			try{
				channel = Integer.parseInt(code);
			}catch(NumberFormatException e){
				e.printStackTrace();
				channel = CHANNEL_NATIVE;
			}
		}
		return channel;
	}

	/**
	 * Has no game_type guard; instead, game_type "1" switches the endpoint. Its parameter names
	 * are sdk_ver and channel_id rather than version and channel.
	 */
	public static void requestPayPlans() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("game_version", DensityUtils.getAppVersion(ConfigStore.getInstance().getContext()));
		params.put("sdk_ver", ConfigStore.getInstance().getString("sdk_version"));
		params.put("channel_id", ConfigStore.getInstance().getChannelId());
		params.put("auth_game_type", ConfigStore.getInstance().getString("game_type"));
		params.put("game_id", (String)ConfigStore.getInstance().get("game_id"));
		DebugLog.info(TAG, "params = " + params);
		HttpRequester.request("GET", ConfigStore.getInstance().getString("game_type").equals("1") ? 
				"Paymentprofiles/alipay_fastpay_manage" : "Paymentprofiles/cashier_show_plans",
				params, 1048833, null, new PayProgramConfigCallback());	
	}		
	
	/**
	 * Saves the code that getPayChannel reads as its second source.
	 */
	static void saveThirdPayConfig(String code){
		ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).edit()
		.putString("third_pay_program_config", code).commit();
	}
	
	private static String loadThirdPayConfig(){
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).getString("third_pay_program_config", "");
	}
	
	/**
	 * An absent alipay_agreement counts as 0 here, which gives false, while
	 * isAlipayAgreementDefault treats an absent value as 1, which gives true. A value that is not
	 * an Integer throws ClassCastException.
	 */
	public static boolean hasAlipayAgreement(){
		return (ConfigStore.getInstance().get("alipay_agreement") != null?(Integer)ConfigStore.getInstance().get("alipay_agreement"):0) != 0;
	}
	
	public static boolean isAlipayAgreementDefault(){
		return (ConfigStore.getInstance().get("alipay_agreement") != null?(Integer)ConfigStore.getInstance().get("alipay_agreement"):1) == 1;
	}
	
	/**
	 * Normalises the setting the same way getPayChannel does.
	 */
	private static boolean isIntermodalVersion(){
		String isIntermodalVersion = ConfigStore.getInstance().getString("is_intermodal_version");
		if(isIntermodalVersion.equalsIgnoreCase("true") || isIntermodalVersion.equalsIgnoreCase("false")){
			isIntermodalVersion = "" + Boolean.valueOf(isIntermodalVersion);
		}else{
			isIntermodalVersion = "false";
		}
		DebugLog.info(TAG, "is_intermodal_version = " + isIntermodalVersion);
		return isIntermodalVersion.equals("true");
	}

	private static String lastResponse;
	/**
	 * Cancel-count limits used by getRetryLimit, which subtracts one from each.
	 */
	static int thirdPartLimit = 3, nativeLimit = 5;
	/**
	 * The number of newest success records that must match before history repeats a method: 1 for
	 * third-party methods and 2 for native ones.
	 */
	private static int thirdPartMaxCount = 1;
	static int nativeMaxCount = 2;
	
	private static String getLastResponse(){
		return lastResponse;
	}
	static String TAG = "ThirdPartManager";
	static void saveLastSuccessMethod(String methodId){
		ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0).edit()
		.putString("last_success_method", methodId).commit();
	}
	
	/**
	 * Returns an empty string when no success has been recorded.
	 */
	static String getLastSuccessMethod(){
		return ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
				.getString("last_success_method", "");
	}
	
	/**
	 * Returns false when no success is stored or the stored id is 31, 79 or 44; any other stored
	 * id gives true.
	 */
	private static boolean isLastMethodRetryable(){
		String methodid = ConfigStore.getInstance().getContext().getSharedPreferences("ixlavik_p", 0)
				.getString("last_success_method", "");
		DebugLog.info(TAG, "last  methodid " + methodid);
		if(TextUtils.isEmpty(methodid)){
			return false;
		}else{
			if("31".equals(methodid) || "79".equals(methodid) || "44".equals(methodid) ){
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Parses default_p_list as hexadecimal and returns true when bit 0x40 or bit 0x20000 is set,
	 * so "40" gives true and "10" gives false. An empty setting gives true, and text that is not
	 * hex throws NumberFormatException, which is not caught here.
	 */
	public static boolean isLedouSupported(){
		String defaultMethodList = ConfigStore.getInstance().getString("default_p_list");
		boolean isSupportLedouWechatOrAlipay = true;
		if (!defaultMethodList.equals("")) {
			long flag = Long.parseLong(defaultMethodList,16);
			long isSupportLedouAlipay = flag & 0x40L;
			long isSupportLedouWechat = flag & 0x20000L;
										
			isSupportLedouWechatOrAlipay = (isSupportLedouAlipay == 0x40L) || 
					(isSupportLedouWechat == 0x20000L);
			DebugLog.info(TAG, "isSupportLedouWechatOrAlipay1 = " + isSupportLedouWechatOrAlipay);	
		}	
		DebugLog.info(TAG, "isSupportLedouWechatOrAlipay = " + isSupportLedouWechatOrAlipay);	
		return isSupportLedouWechatOrAlipay;
	}
}
