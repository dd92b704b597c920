/*
 * Drives the wallet screen behind EWalletActivity. onCreate reads the balance and order values
 * from EWalletPlugin's params, builds an EWalletWebView with a JsBridge and loads the home page.
 * Page script calls the bridge to pay, top up, close, open the agreement or fetch those values as
 * JSON. close and openUserAgreement are posted to a main-looper handler. onResume refreshes the
 * balance on later returns and resumes the "pay_wechat_h5" plugin when a top-up is pending.
 */
package com.zalrivio.android.ewallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalrivio.android.ewallet.EWalletPlugin;
import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.plugin.payment.AbstractPaymentPlugin;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;

/**
 * wallet page: web view and its JavaScript bridge
 * 
 */
public class EWalletPresenter {
	private static final String TAG = "EWallet";
	
	/**
	 * Skips the first onResume, which directly follows onCreate's home-page load.
	 */
	private boolean initial = true;
	
	/**
	 * 当前状态：待定
	 */
	public static final int STATE_PENDING = 0;
	
	/**
	 * 当前状态：空闲
	 */
	public static final int STATE_IDLE = 1;
	
	/**
	 * 微信当前状态
	 */
	public static int wechatPayState = STATE_IDLE;
	
	private String orderId;
	
	private HashMap<String, Object> params;
	private PluginCallback paymentPlugin;
	
	ResourceProvider resourceLoader = null;
	Activity activity = null;

	EWalletWebView webView;

	public void onCreate(Activity activity) {
		DebugLog.debug("TAG", "start Activity:onCreate");
		this.activity = activity;

		// requestWindowFeature must run before setContentView below, or Android throws.
		final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(flag, flag);

		resourceLoader = new ResourceProvider(activity);
		resourceLoader.addResources("miriren/resouce", "string",
				new String[] { "values.xml" });
		resourceLoader.load();

		walletManager = EWalletPlugin.getInstance();
		
		params = walletManager.getParams();
		paymentPlugin = walletManager.getListener();
		
		// A missing balance becomes the text "null". That makes parseFloat in pay throw, and pay
		// swallows the exception.
		balance = String.valueOf(params.get("balance"));
		productName = (String) params.get("productName");
		// Unboxing means a missing price throws NullPointerException and a non-Float value throws
		// ClassCastException; the activity's reflective call catches either one.
		price = (Float) params.get("price");
		activities = (String) params.get("activities");
		orderId = (String) params.get("id");
		methodId = (String) params.get("methodid");

		webView = new EWalletWebView(activity, JsBridge.bridgeName,
				new JsBridge());

		activity.setContentView(webView);

		// JavascriptInterface methods run on a WebView background thread, so view work from the
		// bridge goes through this main-looper handler.
		handler = new Handler(activity.getMainLooper());
		webView.loadHomePage();
	}

	private Handler handler;
	EWalletPlugin walletManager;

	public class JsBridge {
		public static final String bridgeName = "H5ToApp";

		@JavascriptInterface
		public void pay() {
			try {

				// Example: balance "5.0" with price 9.9 shows the not-enough-balance toast, while
				// balance "20" creates the pre-order. Equal values pay.
				if (Float.parseFloat(balance) < price) {
					Toast.makeText(activity, getString("ewallet_pay_balance_no"), Toast.LENGTH_SHORT).show();
				} else {
					walletManager.createPreOrder(activity);
				}
			} catch (Exception e) {
				
			}
			
		}

		@JavascriptInterface
		public void wxTopUp(int fee) {
			// Marks a pending top-up so the next onResume resumes the "pay_wechat_h5" plugin;
			// aliTopUp sets no state.
			walletManager.createRechargeOrder(activity, 1001, fee);
			wechatPayState = STATE_PENDING;
		}

		@JavascriptInterface
		public void aliTopUp(int fee) {
			
			walletManager.createRechargeOrder(activity, 1000, fee);
			
		}

		@JavascriptInterface
		public void close() {
			postBack();
		}

		@JavascriptInterface
		public void openUserAgreement() {
			handler.post(new LoadAgreementTask(this));
		}

		@JavascriptInterface
		public void onActionReportEvent(String page, String area, String ctrl,
				String ext) {
			
			ActionReporter.reportActionEvent(page, area, ctrl, ext);
		}

		@JavascriptInterface
		public String getParams() {
			// A JSONException, for example from a non-finite price, still returns the keys put
			// before it.
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject = new JSONObject();
				jsonObject.put("balance", balance);
				jsonObject.put("product_name", productName);
				jsonObject.put("product_price", price);
				jsonObject.put("activity_details", activities);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}

		EWalletPresenter getPresenter() {
			return EWalletPresenter.this;
		}
	}
	
	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, EWalletActivity.class);
		activity.startActivity(intent);
	}
	
	private String productName;
	private String activities;
	private String methodId;
	String balance;
	private float price;

	public void onResume() {
		// Refreshes only on later resumes while the home page shows. UserInfoLoadListener stores
		// the new balance and reloads home.
		if (!initial && !webView.canGoBack()) {
			walletManager.requestUserInfo(activity, null, new UserInfoLoadListener(this));
			if (wechatPayState == STATE_PENDING) {
				AbstractPaymentPlugin plugin = (AbstractPaymentPlugin) PluginManager.getInstance(activity).getPlugin("pay_wechat_h5");
				plugin.onResume(activity);
				wechatPayState = STATE_IDLE;
			}
		} else {
			initial = false;
		}
	}

	public void balancePaySuccess(String msg) {
		// new Handler() binds to the calling thread's looper, so that thread needs one. The
		// activity closes one second later.
		Handler handler = new Handler();
		handler.postDelayed(new FinishTask(this), 1000);
	}

	private void postBack() {
		handler.post(new BackTask(this));
	}

	public String getString(String key) {
		if (!TextUtils.isEmpty(key)) {
			return resourceLoader.getString(key);
		}
		return null;
	}
	
	public void onBackPressed() {
		handler.post(new BackTask(this));
	}
	
	public void reportPayEvent() {
		ActionReporter.reportEventWithProduct(orderId, 
				ActionReporter.codeJH01000802, 
				methodId);
	}

}
