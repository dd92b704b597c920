/*
 * Holds the SDK's global settings: the statistics server address, the debug flag, and an external
 * data directory that is created when the class loads. init picks a configuration, either from an
 * encrypted file under the data directory or from defaults. initDebug then applies it: domain type
 * first, then any cached CDN address, then a listener that refetches the address when the network
 * comes back. server rewrites request URLs to go through another base when a system property is
 * set.
 */
package com.calbedex.track.config;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.utils.DesCipher;
import com.calbedex.utils.HttpClientHelper;
import com.calbedex.utils.KeyProvider;
import com.calbedex.utils.SystemUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;

public class SdkSettings {
	public static final String LOG_TAG = "DsTrackstat";

	/**
	 * Set at the end of initDebug; until then it keeps its previous value.
	 */
	public static boolean debugEnabled = false;
	public static final int CONFIG_VERSION = 1;

	public static int domainType = 1;
	public static String statUrl = "http://stat.tracker.example/";

	public static final String API_PATH = "/v2";

	public static String downloadUrl = "http://dl.tracker.example/sdk/action-sat-domain.dat";

	private static final int DOMAIN_TYPE_PROD_ALT = 2;
	private static final int DOMAIN_TYPE_DEV = 3;
	private static final int DOMAIN_TYPE_DEV_ALT = 4;
	private static final String CONFIG_FILE_NAME = "config.data";

	/**
	 * Resolved during class loading from external storage; the static block then creates this
	 * directory and its v2 subdirectory if they are missing.
	 */
	public final static String dataDir = Environment
			.getExternalStorageDirectory().getPath() + "/.skynet";

	static {
		// dataDir
		{
			File dd = new File(dataDir);
			if (!dd.exists()) {
				dd.mkdirs();
			}
		}
		// v2
		{
			File dd = new File(dataDir + SdkSettings.API_PATH);
			if (!dd.exists()) {
				dd.mkdirs();
			}
		}
	}

	/**
	 * -1, the value used when there is no config, maps to 1. Types 1 and 2 give the production
	 * address and 3 and 4 the development one; any other number leaves statUrl unchanged but is
	 * still stored in domainType.
	 */
	private static void applyDomainType(int t) {
		if (t == -1) {
			t = 1;
		}

		switch (t) {
		case 1:
			// 正式域名
			statUrl = "http://stat.tracker.example/";
			break;
		case 2:
			// 预留配置的切换域名
			statUrl = "http://stat.tracker.example/";
			break;
		case DOMAIN_TYPE_DEV:
			
			// 开发域名
			statUrl = "http://dev1.stat.devhost.example/";
			break;
		case DOMAIN_TYPE_DEV_ALT:
			// 开发域名
			statUrl = "http://dev1.stat.devhost.example/";
			break;
		default:
			break;
		}

		domainType = t;
	}

	/**
	 * The config file's existence only decides whether loadConfig is tried; loadConfig can still
	 * fall back to defaults.
	 */
	public static void init(Context ctx) {
		File dir = new File(dataDir + SdkSettings.API_PATH);
		File configFile = new File(dir, CONFIG_FILE_NAME);

		if (configFile.exists()) {
			loadConfig(ctx);
		} else {
			initDebug(ctx, -1, false);
		}

	}

	public static void loadConfig(Context ctx) {
		File dir = new File(dataDir + SdkSettings.API_PATH);
		File f = new File(dir, CONFIG_FILE_NAME);

		String line;
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		String payload = null;

		try {
			br = new BufferedReader(new FileReader(f));
			// Lines are joined without separators, so line breaks in the file are dropped before
			// decryption.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			String content = sb.toString();
			if (!TextUtils.isEmpty(content)) {
				// Read and decryption failures are swallowed and leave payload null, which leads
				// to the default path below.
				payload = new DesCipher(KeyProvider.getKey(ctx))
						.decrypt(content);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				br = null;
			} catch (IOException e) {
			}
		}

		/**
		 * 只有安装了该配置包且签名匹配时才使用配置文件中的设置
		 */
		String configPkgName = "co"
				+ "m.sk"
				+ "yne"
				+ "t.con"
				+ "fig";
		boolean exsit = SystemUtils.isInstalled(ctx, configPkgName);
		String configPkgSign = SystemUtils.getSignature(ctx, configPkgName);
		String defaultPkgSign = "952f6e9586887"
				+ "fcd3cb1ed7f2" + "4eb919e";

		// Settings from the file apply only when a specific companion package is installed, its
		// lowercased signature equals the expected value, and the decrypted payload is non-empty.
		if (exsit && !TextUtils.isEmpty(payload)
				&& !TextUtils.isEmpty(configPkgSign)
				&& configPkgSign.toLowerCase().equals(defaultPkgSign)
				&& f.exists()) {
			ServerConfig cfg = new ServerConfig(payload);
			initDebug(ctx, cfg.platformFlag, cfg.debug);
		} else {
			initDebug(ctx, -1, false);
		}
	}

	public static String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * The README's one setting: with the system property weplay.server set, scheme://host[:port]/path
	 * becomes {@code <weplay.server>/host/path} (the SDK's requests pass their address through here).
	 */
	public static String server(String url) {
		String server = System.getProperty("weplay.server");
		return server == null || url == null ? url
				: url.replaceFirst("^[a-zA-Z]+://([^/:?]+)(:\\d+)?", Matcher.quoteReplacement(server) + "/$1");
	}

	private static void initDebug(final Context ctx, int pf, boolean debug) {
		Log.i(SdkSettings.LOG_TAG, "initDebugConfig=" + pf + ", openLog="
				+ debug);

		// The domain type is applied before the cache lookup, so a valid cached address overrides
		// the domain default.
		applyDomainType(pf);

		CdnConfigLoader.loadFromCache(ctx);
		// 网络恢复时重新拉取地址配置
		HttpClientHelper.setRecoveryListener(new HttpClientHelper.RecoveryListener() {
			@Override
			public void onRecover() {
				CdnConfigLoader.refreshFromNetwork(ctx);
			}
		});

		// Set last, so debug-gated logging in loadFromCache still follows the previous flag.
		debugEnabled = debug;
	}

}
