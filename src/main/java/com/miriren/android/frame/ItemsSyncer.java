/*
 * Holds the product list and tracks which products this device owns. init builds the list by
 * decrypting a product text cached in preferences or bundled in assets, marks items owned from
 * encrypted database rows tied to this device, then starts an OwnedItemsLoader thread that adds
 * ownership reported by the compat apk. loadCompatApk copies that apk out of assets and keeps
 * starting ApkLoaderThread attempts until compatLoaded is set, killing a newly spawned child
 * process after each 3 second timeout. parseItems rebuilds the list from a server product string,
 * and markOwned persists new type 0 purchases.
 */
package com.miriren.android.frame;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.db.DatabaseHelper;
import com.zalrivio.lib.internal.AssetStore;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.utils.Base64Utils;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;
import com.zalrivio.lib.utils.RsaUtils;
import com.zalrivio.lib.utils.StringCipher;
import com.miriren.android.frame.bean.Item;
import com.miriren.android.frame.bean.ItemsWrapper;
import com.miriren.android.frame.bean.Product;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * <p>
 * 商品列表管理，负责加载商品列表及用户已拥有的商品状态
 * </p>
 * 
 */
final class ItemsSyncer {
	private static final String logTag = "ItemsSyncer";

	/**
	 * StringCipher key for product identifiers stored in p_items_pd; assigned in the static block.
	 */
	private static final String productKey;

	/**
	 * StringCipher key for the device id; assigned in the static block.
	 */
	private static final String deviceIdKey;

	/**
	 * 已加载的Items队列
	 */
	ArrayList<Item> items;

	/**
	 * 加载compat apk的尝试次数
	 */
	int loadTries = 1;

	/**
	 * sdk管理对象
	 */
	private PaymentPlugin sdkManager;

	/**
	 * 标识是否已初始化
	 */
	private boolean initialized;
	private boolean started;

	private static String cachedDeviceId;

	/**
	 * Matches one whitespace-delimited number in a ps line; the lazy group plus the trailing \s
	 * keeps each match to a single column.
	 */
	private static final Pattern pidPattern = Pattern.compile("\\s(\\d+?)\\s");
	/**
	 * Lines ending in /system/bin/sh or dexopt are excluded, so neither the sh started by
	 * findChildPids nor a dexopt process is ever chosen for killing.
	 */
	private static final Pattern shellPattern = Pattern.compile("\\s+/system/bin/sh$");
	private static final Pattern dexoptPattern = Pattern.compile("\\s+dexopt$");
	/**
	 * 启动加载线程前已存在的子进程id
	 */
	private ArrayList<Integer> pidsBefore;

	public ItemsSyncer(PaymentPlugin sdkManager) {
		this.sdkManager = sdkManager;
	}

	/**
	 * Synchronized and guarded by initialized, so repeated calls do nothing; the flag is set only
	 * after the loader thread starts, so an exception before that point leaves a later call free
	 * to run again.
	 */
	final synchronized void init() {
		if (initialized) {
			return;
		}
		initItems();

		/*
		 * 从本地数据库更新用户的商品拥有状态
		 */
		ArrayList<String> localOwnedProducts = new ArrayList<String>();// 解密后的用户已购买的商品列表
		DatabaseHelper db = sdkManager.getDatabase();
		// The table may hold rows from other devices; _deid stores the encrypted device id and is
		// compared with getDeviceId(), which is encrypted the same way, so _deid is never
		// decrypted.
		Cursor cursor = db.rawQuery("SELECT _identifier, _deid FROM p_items_pd", null);
		if (cursor != null) {
			StringCipher cipher = null;
			String identifier;
			while (cursor.moveToNext()) {
				// The cipher is created on the first row only, so an empty table needs no key
				// setup.
				if (cipher == null) {
					cipher = new StringCipher(productKey);
				}
				identifier = cipher.decrypt(cursor.getString(cursor.getColumnIndex("_identifier")));
				String deid = cursor.getString(cursor.getColumnIndex("_deid"));
				// 忽略不是本设备购买的商品项
				if (deid.equals(getDeviceId())) {
					localOwnedProducts.add(identifier);
				}
			}
			cursor.close();
		}
		// Identifiers with no matching item in the current list are skipped.
		for (String identifier : localOwnedProducts) {
			Item item = findItemByIdentifier(identifier);
			if (item != null) {
				item.isOwned = true;
			}
		}

		startOwnedLoading();
		initialized = true;
	}

	private void startOwnedLoading() {
		/*
		 * 启动线程加载已购买的商品
		 */
		new OwnedItemsLoader(this).start();
	}

	final synchronized ArrayList<Item> getItems() {
		return items;
	}

	private ArrayList<String> loadOwnedIdentifiers() {
		/*
		 * 从本地数据库更新用户的商品拥有状态
		 */
		ArrayList<String> localOwnedProducts = new ArrayList<String>();// 解密后的用户已购买的商品列表
		DatabaseHelper db = sdkManager.getDatabase();
		Cursor cursor = db.rawQuery("SELECT _identifier, _deid FROM p_items_pd", null);
		if (cursor != null) {
			StringCipher cipher = null;
			String identifier;
			while (cursor.moveToNext()) {
				if (cipher == null) {
					cipher = new StringCipher(productKey);
				}
				identifier = cipher.decrypt(cursor.getString(cursor.getColumnIndex("_identifier")));
				String deid = cursor.getString(cursor.getColumnIndex("_deid"));
				// 忽略不是本设备购买的商品项
				if (deid.equals(getDeviceId())) {
					localOwnedProducts.add(identifier);
				}
			}
			cursor.close();
		}
		return localOwnedProducts;
	}

	private static final String compatApkName = "p_compat.apk";

	/**
	 * Blocks its caller until an attempt succeeds, which is why it runs on OwnedItemsLoader and
	 * not inside init. Every ApkLoaderThread gets the same ownedList; if the copy or the sleep
	 * throws, whatever that list holds so far is returned.
	 */
	final ArrayList<String> loadCompatApk() {
		final ArrayList<String> ownedList = new ArrayList<String>();// 已拥有商品列表
		InputStream is = null;
		FileOutputStream os = null;
		try {
			// copy apk from assets to data
			Context context = sdkManager.getContext();
			is = context.getAssets().open("miriren/resouce/compat.apk");
			// MODE_PRIVATE overwrites an earlier copy, so each call loads the asset's current
			// contents.
			os = context.openFileOutput(compatApkName, Context.MODE_PRIVATE);
			byte[] bufer = new byte[8092];
			int count;
			// Copies in 8092-byte chunks until read returns -1 at end of stream.
			while ((count = is.read(bufer)) > 0) {
				os.write(bufer, 0, count);
			}

			// Output directory for the optimized dex passed to DexClassLoader; it is created up
			// front so the loader can write there.
			final File cacheDir = new File(context.getFilesDir(), "p_compat");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			while (!compatLoaded) {
				if (AppConfig.debug) {
					Log.i(logTag, "p_compat apk not loaded, try times = " + loadTries);
				}
				// Snapshot taken before the attempt so only children spawned during it become
				// candidates for killing.
				pidsBefore = findChildPids();
				/*
				 * 通过单独线程加载，超时后结束卡住的子进程并重试
				 */
				new ApkLoaderThread(this, context, cacheDir, ownedList).start();
				// Fixed 3 second timeout per attempt; a slow load that finishes later still sets
				// compatLoaded and ends the loop at the next check.
				Thread.sleep(3000);
				if (!compatLoaded) {
					if (AppConfig.debug) {
						Log.i(logTag, "timeout to load p_compat apk, try times = " + loadTries);
					}
					ArrayList<Integer> plist = findChildPids();
					// Leaves only new children. For example, before [500] and after [500, 612,
					// 615] give plist [612, 615]; the loop below keeps the smallest, 612, and that
					// process is killed.
					plist.removeAll(pidsBefore);
					int maxPid = 0;
					for (int pid : plist) {
						if (maxPid == 0 || maxPid > pid) {
							maxPid = pid;
						}
					}
					if (maxPid != 0) {
						if (AppConfig.debug) {
							Log.i(logTag, "try to kill child process, id = " + maxPid);
						}
						android.os.Process.killProcess(maxPid);
					} else {
						if (AppConfig.debug) {
							Log.w(logTag, "the child blocked process not found");
						}
					}
				}
				// Incremented on every pass, including a successful one, so a first-try success
				// leaves loadTries at 2.
				loadTries++;
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
		}
		return ownedList;
	}

	boolean compatLoaded;

	/**
	 * Lists processes whose parent is this process by running ps through sh and parsing each
	 * output line; any failure returns the pids gathered so far, possibly none.
	 */
	private static ArrayList<Integer> findChildPids() {
		int currentPid = android.os.Process.myPid();
		if (AppConfig.debug) {
			Log.i(logTag, "current pid: " + currentPid);
		}
		final String pv = String.valueOf(currentPid);
		final ArrayList<Integer> childlist = new ArrayList<Integer>();
		Process process = null;
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec(new String[] { "/system/bin/sh", "-c", "ps" });
			InputStream is = process.getInputStream();
			reader = new BufferedReader(new InputStreamReader(is));
			String candidate = reader.readLine();
			Matcher matcher;
			Matcher matcher1;
			while (candidate != null) {
				// Only a substring prefilter, since pid 123 also occurs inside 1234; the exact
				// comparison below decides.
				if (candidate.contains(pv)) {
					if (AppConfig.debug) {
						Log.i(logTag, "candidate process info: " + candidate);
					}
					matcher = pidPattern.matcher(candidate);
					matcher1 = shellPattern.matcher(candidate);
					Matcher matcherExt = dexoptPattern.matcher(candidate);
					int c = 0;
					int start = 0;
					// parentid, pid
					int[] pids = new int[2];
					// Reads the first two numeric columns, pid then parent pid. Restarting at
					// matcher.start()+1 instead of the match end lets two columns share one space:
					// in " 4321 1234 " the first match consumes the space after 4321, and the next
					// search still finds " 1234 ".
					while (matcher.find(start) && c < 2) {
						pids[c] = Integer.parseInt(matcher.group(1));
						start = matcher.start() + 1;
						c++;
					}
					// With current pid 1234, the line "u0_a12 4321 1234 ..." yields pids {4321,
					// 1234} and adds 4321.
					if (pids[0] != currentPid && pids[1] == currentPid && !matcher1.find() && !matcherExt.find()) {
						childlist.add(pids[0]);
					}
				}
				candidate = reader.readLine();
			}
		} catch (Exception e) {
			if (AppConfig.debug) {
				e.printStackTrace();
			}
		} finally {
			if (process != null) {
				try {
					process.destroy();
				} catch (Exception e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		if (AppConfig.debug) {
			Log.i(logTag, "get child pids:" + childlist);
		}
		return childlist;
	}

	/**
	 * 从缓存或asset读取并解密商品列表
	 */
	private String loadProducts() {
		String products = null;
		Context context = PaymentPlugin.getInstance().getContext();
		// The cached server text is used only when its stored p_game_version equals the current
		// app version, so after an app update the bundled asset is read until a new sync.
		SharedPreferences preferences = context.getSharedPreferences("ixlavik_p", Context.MODE_PRIVATE);
		String product_version = DensityUtils.getAppVersion(ConfigStore.getInstance().getContext());
		String version = preferences.getString("p_game_version", null);
		if (product_version != null && product_version.equals(version)) {
			products = preferences.getString("p_server_products", null);
			DebugLog.debug(logTag, "use products for server");
		}
		AssetStore assetStore = AssetStore.getInstance(sdkManager.getContext());
		if (TextUtils.isEmpty(products)) {
			// 非从服务器端的Products文本则从本地加载
			DebugLog.debug(logTag, "read products for local");
			products = assetStore.readText("miriren/resouce/products.txt");
			if (TextUtils.isEmpty(products)) {
				if (AppConfig.debug) {
					Log.e(logTag, "no products found,system exit.");
				}
				// Returns null with status -1; initItems still builds a list holding just the
				// charge item.
				ConfigStore.getInstance().setStatus(-1L);
				return null;
			}
		} else {
			if (AppConfig.debug) {
				Log.e(logTag, "read products for server");
			}
		}
		try {
			// 逐项解码后用公钥解密
			JSONArray base64Array = new JSONArray(products);
			String publicKey = assetStore.getValue("publicKey");
			final StringBuilder builder = new StringBuilder(2048);
			int len = base64Array.length();
			for (int i = 0; i <= len - 1; ++i) {
				String base64 = base64Array.getString(i);
				byte[] tmp = RsaUtils.decrypt(Base64Utils.decode(base64), publicKey);
				builder.append(new String(tmp));
			}
			products = builder.toString();
			products = URLDecoder.decode(products);
			if (AppConfig.debug) {
				Log.i("RSA", "products.txt=" + products);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or decryption error yields an empty string, which initItems treats like no
			// products.
			products = "";
		}

		return products;
	}

	/**
	 * 初始化商品列表并添加充值项
	 */
	private ArrayList<Item> initItems() {
		String products = loadProducts();

		if (!TextUtils.isEmpty(products)) {
			try {
				ItemsWrapper list = new com.google.gson.Gson().fromJson(products, ItemsWrapper.class);
				if (list != null && list.result != null) {
					items = list.result;
					// Ownership flags carried in the product text are cleared, so only database
					// rows and the compat apk can mark an item owned.
					for (Item item : items) {
						if (item.isOwned) {
							item.isOwned = false;
						}
					}
				}
			} catch (Exception e) {
				DebugLog.error(logTag, "parse products.txt happened error.");
				e.printStackTrace();
			}
		}

		if (items == null) {
			items = new ArrayList<Item>();
		}

		/*
		 * 创建充值项
		 */
		Product product = new Product();
		// The type 3 charge item is appended unless items already contains an equal Item, as
		// decided by Item.equals.
		product.id = "14095368104460";
		product.name = PaymentPlugin.getInstance().getResourceString("payment_game_prepaid");
		product.identifier = "com.talvetro.online.charge.product.1409536810446";
		product.type = 3;
		Item item = new Item();
		item.allowPayList = true;
		item.product = product;
		if (!items.contains(item)) {
			items.add(item);
		}
		return items;
	}

	/**
	 * 标记已开始运行
	 */
	private void markStarted() {
		if (started) {
			return;
		}
		started = true;
	}

	/**
	 * Linear search that returns the first item whose product identifier matches; null when items
	 * is null or empty.
	 */
	final Item findItemByIdentifier(String identifier) {
		if (items == null) {
			return null;
		}
		int length = items.size();
		if (length == 0) {
			return null;
		}

		Item item;
		for (int i = 0; i < length; i++) {
			item = items.get(i);
			if (item.product.identifier.equals(identifier)) {
				return item;
			}
		}
		return null;
	}

	final Item findItemByType(int type) {
		if (items == null) {
			return null;
		}
		int length = items.size();
		if (length == 0) {
			return null;
		}

		Item item;
		for (int i = 0; i < length; i++) {
			item = items.get(i);
			if (item.product.type == type) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Only a null or empty list yields null; an index outside a non-empty list makes items.get
	 * throw IndexOutOfBoundsException.
	 */
	final synchronized Item getItemAt(int index) {
		if (items == null) {
			return null;
		}
		if (items.size() == 0) {
			return null;
		}
		return items.get(index);
	}

	/**
	 * 检查商品是否已拥有
	 */
	final boolean isProductOwned(String identifier) {
		Item item = findItemByIdentifier(identifier);
		return item != null && item.isOwned;
	}

	/**
	 * 标记商品为已拥有状态
	 */
	final void markOwned(String identifier) {
		Item item = findItemByIdentifier(identifier);
		if (item == null) {
			return;
		}
		// Only type 0 products are recorded; any other type, such as the type 3 charge item,
		// returns without changing isOwned.
		if (item.product.type != 0) {
			return;
		}
		StringCipher cipher = new StringCipher(productKey);
		item.isOwned = true;
		ContentValues cv = new ContentValues();
		// Encrypted with productKey so init can decrypt it; _deid holds the already-encrypted
		// device id that init compares against.
		cv.put("_identifier", cipher.encrypt(item.product.identifier));
		cv.put("_deid", getDeviceId());
		DatabaseHelper db = sdkManager.getDatabase();
		db.insert("p_items_pd", cv);
	}

	/**
	 * Reads android_id, falls back to the IMEI when it is empty, encrypts the value with
	 * deviceIdKey and caches the result in a static field for the rest of the process.
	 */
	private static String getDeviceId() {
		if (cachedDeviceId != null) {
			return cachedDeviceId;
		}
		Context context = PaymentPlugin.getInstance().getContext();
		String result = Settings.Secure.getString(context.getContentResolver(), "android_id");
		if (TextUtils.isEmpty(result)) {
			result = DensityUtils.getImei(context);
		}
		StringCipher cipher = new StringCipher(deviceIdKey);
		cachedDeviceId = cipher.encrypt(result);
		return cachedDeviceId;
	}

	public final void startSync() {
		// Runs ProductSyncTask on HttpRequester's shared executor, so this call returns at once.
		HttpRequester.getExecutor().execute(new ProductSyncTask(this));
	}

	/**
	 * 解析并更新商品列表
	 * 
	 * @param productList
	 *            解密前的原始商品列表
	 */
	ArrayList<Item> parseItems(String productList) {
		// items is replaced only when the text parses to a non-null result; otherwise the current
		// list stays and only the charge item is ensured.
		String products = parseProducts(productList);
		if (!TextUtils.isEmpty(products)) {
			ItemsWrapper list = new com.google.gson.Gson().fromJson(products, ItemsWrapper.class);
			if (list != null && list.result != null) {
				items = list.result;
				for (Item item : items) {
					if (item.isOwned) {
						item.isOwned = false;
					}
				}
			}
		}

		if (items == null) {
			items = new ArrayList<Item>();
		}

		/*
		 * 创建充值项
		 */
		Product product = new Product();
		product.id = "14095368104460";
		product.name = PaymentPlugin.getInstance().getResourceString("payment_game_prepaid");
		product.identifier = "com.talvetro.online.charge.product.1409536810446";
		product.type = 3;
		Item item = new Item();
		item.allowPayList = true;
		item.product = product;
		if (!items.contains(item)) {
			items.add(item);
		}
		return items;
	}

	final String parseProducts(String productList) {
		AssetStore assetStore = AssetStore.getInstance(sdkManager.getContext());
		String products;
		// An empty argument falls back to the bundled asset without checking the preferences cache
		// that loadProducts uses.
		if (TextUtils.isEmpty(productList)) {
			// 非从服务器端的Products文本则从本地加载
			DebugLog.debug(logTag, "read products for local");
			products = assetStore.readText("miriren/resouce/products.txt");
			if (TextUtils.isEmpty(products)) {
				if (AppConfig.debug) {
					Log.e(logTag, "no products found,system exit.");
				}
				ConfigStore.getInstance().setStatus(-1L);
				return null;
			}
		} else {
			products = productList;
			if (AppConfig.debug) {
				Log.e(logTag, "read products for server");
			}
		}
		try {
			// 逐项解码后用公钥解密
			JSONArray base64Array = new JSONArray(products);
			String publicKey = assetStore.getValue("publicKey");
			final StringBuilder builder = new StringBuilder(2048);
			int len = base64Array.length();
			for (int i = 0; i <= len - 1; ++i) {
				String base64 = base64Array.getString(i);
				byte[] tmp = RsaUtils.decrypt(Base64Utils.decode(base64), publicKey);
				builder.append(new String(tmp));
			}
			products = builder.toString();
			products = URLDecoder.decode(products);
			if (AppConfig.debug) {
				DebugLog.info("RSA", "server products.txt=" + products);
			}
		} catch (Exception e) {
			e.printStackTrace();
			products = "";
		}
		return products;
	}

	static {
		// Both cipher keys are built once when the class loads, before init or markOwned can use
		// them.
		StringBuilder kbuilder = new StringBuilder();
		kbuilder.append("DEVICE_ID_KEY_PLACEHOLDER");
		deviceIdKey = kbuilder.toString();

		kbuilder.setLength(0);
		productKey = kbuilder.append("PRODUCT_KEY_PLACEHOLDER").toString();
	}
}
