/*
 * Keeps a list of gifts for products (Givens), stored encrypted in the default preferences, and
 * answers which gifts a product grants. syncGivens loads the stored list. If the last check
 * recorded in the "ixlavik" file is under a day old, it marks sync finished; otherwise it hands
 * off to GivensCheckTask on the HTTP executor. Calls to getGivensListForProduct that arrive while
 * syncState is 0 are queued in completionHandler. They are replayed by its flush, which finishSync
 * and the recent-check path of syncGivens run after setting syncState to 1. markPurchased and
 * giftJsonForProduct read and change currentGivens under this object's lock.
 */
package com.miriren.android.frame;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ApiCallQueue;
import com.zalrivio.lib.internal.DialogCallback;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.utils.StringCipher;
import com.miriren.android.frame.bean.Givens;
import com.miriren.android.frame.bean.Givens.Given;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GivensSyncer implements DialogCallback {
	private static final String TAG = "GivensSyncer";
	private static final String EMPTY_LIST = "[]";
	
	/**
	 * The in-memory list read by every query. syncGivens replaces it on load, saveGivens replaces
	 * it with a new list, and markPurchased changes it in place.
	 */
	Givens currentGivens;
	// 仅在第一次查询时检查赠品清单是否过期
	private boolean expiryChecked = true;
	/**
	 * 0 means sync is not finished, so list requests are queued. 1 means requests are answered.
	 * Any other value makes the next request reset it to 0.
	 */
	int syncState = 0;
	private static final String cryptKey = "<GIVENS_CIPHER_KEY>";
	private Context context;
	/**
	 * Holds deferred getGivensListForProduct calls until flush replays them.
	 */
	ApiCallQueue completionHandler;

	GivensSyncer(Context context) {
		this.context = context;
		completionHandler = new ApiCallQueue();
	}

	private void syncGivens() {
		currentGivens = loadGivens();
		final SharedPreferences pref = context.getSharedPreferences("ixlavik", 0);
		// -1 marks that no check was ever recorded, which forces a check.
		long lastCheckTime = pref.getLong("last_givens_check_t", -1L);
		long checkTime = System.currentTimeMillis();
		boolean needCheck = (lastCheckTime == -1L || checkTime - lastCheckTime >= 86400000L); // 超过1天
		if (!needCheck) {
			if (AppConfig.debug) {
				Log.i(TAG, "givens checked in less than a day");
			}
			// Only 0 is moved to 1; any other state is left as it is before the queued calls are
			// flushed.
			if (syncState == 0) {
				syncState = 1;
			}
			completionHandler.flush();
			return;
		}
		// syncState is not changed here, so list requests keep queueing while the task runs.
		HttpRequester.getExecutor().execute(new GivensCheckTask(this, pref));
	}

	/**
	 * Same completion step as the recent-check path of syncGivens: mark synced if still 0, then
	 * replay the queued requests, which now see state 1.
	 */
	void finishSync() {
		if (syncState == 0) {
			syncState = 1;
		}
		completionHandler.flush();
	}

	private void saveGivens(Givens old, Givens newGps, String newJson) {
		// 如果 givens 为空或者 id 为空，则不保存
		if (newGps == null || newGps.id == null) {
			Log.w(TAG, "new gps is null or empty");
			return;
		}
		// 1：与已有的赠品清单相同(无需更新); 2：替换已有的赠品清单; 3：之前没有赠品清单
		int flag = 3;
		// Lists are matched by id only. A new list with the same id as the stored one is not saved
		// even if its contents differ, so purchased flags set by markPurchased are kept.
		if (old != null && old.id != null) {
			if (old.id.equals(newGps.id)) {
				flag = 1;
			} else {
				flag = 2;
			}
		}

		if (flag == 1) {
			if (AppConfig.debug) {
				Log.i(TAG, "the same favor, ignore saving");
			}
			return;
		}

		if (AppConfig.debug) {
			Log.i(TAG, "save or update favor, flag=" + flag);
		}

		currentGivens = newGps;
		// The raw newJson is stored, not a re-serialisation of newGps.
		saveEncrypted(newJson);
	}

	/**
	 * The list is kept under "p_givens" in the default preferences, not in the "ixlavik" file that
	 * holds the check time. commit() writes before returning.
	 */
	final void saveEncrypted(String json) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		StringCipher crypt = new StringCipher(cryptKey);
		String encrypted = crypt.encrypt(json);
		sp.edit().putString("p_givens", encrypted).commit();
	}

	private Givens loadGivens() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String encrypted = sp.getString("p_givens", null);
		StringCipher crypt = new StringCipher(cryptKey);
		String json = crypt.decrypt(encrypted);
		// When decrypt returns null, or Gson throws below, null is returned, and later queries
		// then answer with "[]".
		if (json == null)
			return null;
		try {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			Givens gv = gson.fromJson(json, Givens.class);
			return gv;
		} catch (Exception e) {
			return null;
		}
	}

    public synchronized void markPurchased(String idf) {
        final Givens g;
        if ((g = currentGivens) == null)
                return;
        ArrayList<Given> l = g.list;
        if (l == null)
                return;
        int changed = 0;
        // Stops at the first entry whose product_identifier equals idf; later entries with the
        // same identifier are untouched.
        for (final Given ele : l) {
            if (ele != null) {
                if (ele.product_identifier != null) {
                    if (ele.product_identifier.equals(idf)) {
                        if (!ele.purchased) {
                            ele.purchased = true;
                            if (AppConfig.debug) {
                                Log.i("GivensSyncer", "new item purchased, idf=" + ele.product_identifier);
                            }
                            changed = 1;
                        } else if (AppConfig.debug) {
                                Log.i("GivensSyncer", "purchased once");
                        }
                        break;
                    }
                }
            }
        }
        // The whole list, every purchased flag included, is re-serialised and stored, so the flag
        // survives a reload. Nothing is written when the item was already purchased or was not
        // found.
        if (changed != 0) {
            String newJson = new com.google.gson.Gson().toJson(g);
            saveEncrypted(newJson);
        }
    }

	public String getGivensId() {
		if (currentGivens != null)
			return currentGivens.id;
		return null;
	}

	public synchronized String giftJsonForProduct(String idf) {
		final Givens g = currentGivens;
		if (g == null) {
			if (AppConfig.debug) {
				Log.w(TAG, "no given products");
			}
			return EMPTY_LIST;
		}
		// Until a check passes, every call compares expired, a millisecond time, with now and
		// returns "[]" once it is past. After the first pass the flag is cleared, and this object
		// no longer checks expiry.
		if (expiryChecked) {
			if (g.expired < System.currentTimeMillis()) {
				if (AppConfig.debug) {
					Log.w(TAG, "givens expired");
				}
				return EMPTY_LIST;
			}
			expiryChecked = false;
		}
		ArrayList<Given> l = g.list;
		if (l == null) {
			if (AppConfig.debug) {
				Log.i(TAG, "givens list is null");
			}
			return EMPTY_LIST;
		}
		if (l.size() == 0) {
			if (AppConfig.debug) {
				Log.i(TAG, "givens list.size() is 0");
			}
			return EMPTY_LIST;
		}
		Given target = null;
		boolean oneHit = true;
		// No break: the last entry matching idf becomes the target, and the loop must see every
		// entry to learn whether any one is purchased.
		for (Given ele : l) {
			if (ele != null) {
				if (ele.product_identifier != null) {
					if (ele.product_identifier.equals(idf)) {
						target = ele;
					}
				}
				if (ele.purchased) {
					oneHit = false;
				}
			}
		}
		// With one_hit 1, gifts are given only while no entry at all is purchased; otherwise only
		// the target's own flag counts. Example: A is purchased and B is not, so asking for B
		// returns "[]" when one_hit is 1 and B's gifts when it is 0.
		if (1 == g.one_hit) {
			if (oneHit && target != null) {
				ArrayList<Given.GivenItem> gi = target.gift;
				if (gi == null || gi.size() == 0) {
					return EMPTY_LIST;
				}
				return new com.google.gson.Gson().toJson(gi);
			} else if (AppConfig.debug) {
				Log.i(TAG, "target not found or one purchased, one_hit=1");
			}
		} else if (target != null && !target.purchased) {
			ArrayList<Given.GivenItem> gi = target.gift;
			if (gi == null || gi.size() == 0) {
				return EMPTY_LIST;
			}
			return new com.google.gson.Gson().toJson(gi);
		} else if (AppConfig.debug) {
			Log.i(TAG, "target not found or it has been purchased, one_hit=0");
		}
		return EMPTY_LIST;
	}

	public void getGivensListForProduct(final PluginCallback cb) {
		if (syncState == 0) {
			// The call is recorded by name and argument types, so flush can invoke this method
			// again with the same callback, when it takes the state-1 path.
			completionHandler.enqueue(this.getClass(), this, "getGivensListForProduct", new Class[] { PluginCallback.class }, new Object[] { cb });
			return;
		}

		if (syncState == 1) {
			PluginResult result = null;
			JSONArray jsonArray = new JSONArray();
			try {
				// Builds [{"id":[gifts]}, ...] with one object per entry, using the rules of
				// giftJsonForProduct. Any exception, such as one from a null list, turns the whole
				// result into ERROR with an empty message.
				for (Given ele : currentGivens.list) {
					String gidJson = giftJsonForProduct(ele.product_identifier);
					JSONArray idJSonArray = new JSONArray(gidJson);
					JSONObject everyObject = new JSONObject();
					everyObject.put(ele.product_identifier, idJSonArray);
					jsonArray.put(everyObject);
				}
				result = new PluginResult(PluginResult.Status.OK, jsonArray.toString());
			} catch (Exception e) {
				e.printStackTrace();
				result = new PluginResult(PluginResult.Status.ERROR, "");
			}
			if (cb != null) { // 未设置callback放弃
				final PluginResult fResult = result;
				// The result is delivered through PaymentPlugin's post, not by calling the
				// callback here.
				PaymentPlugin.getInstance().post(new GivensListResultTask(this, cb, fResult));
			}
			return;
		}

		// For any state other than 0 or 1, the state is reset to 0 and the callback gets a reset
		// task instead of data. Later calls then queue until the next finishSync.
		syncState = 0;
		if (cb != null) { // 未设置callback放弃
			PaymentPlugin.getInstance().post(new GivensListResetTask(this, cb));
		}
	}
}
