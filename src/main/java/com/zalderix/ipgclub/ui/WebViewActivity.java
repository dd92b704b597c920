/*
 * Hosts a Tencent X5 WebView inside a pull-to-refresh layout and loads the URL passed as the
 * launching intent's data. handleChildLogic configures settings, installs the JavaScript bridge,
 * the back-key handler and PageLoadClient, then loads the page; PageLoadClient keeps the url field
 * current so a refresh reloads the latest page. The bridge lets page script open a server picker
 * and receive the chosen role and server back as JSON through getService. Subclasses extend
 * configWebSetting and configWebView, and onDestroy tears the view down so that later
 * evaluateJavascript calls do nothing.
 */
package com.zalderix.ipgclub.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.WePlayGameApplication;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.model.game.GameInfoToWeb;
import com.zalderix.ipgclub.model.game.GameRole;
import com.zalderix.ipgclub.model.game.GameServer;
import com.zalderix.ipgclub.ui.game.SelectGameServerDialog;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.utils.AppUtil;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.d;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity {

    public static final String TAG = "webview";

    private static final int TYPE_DEFAULT = 0;

    private static final String TYPE_KEY = "type";
    private static final String URL_KEY = "url";

    /**
     * Rejects a null or empty url with a toast; otherwise the url travels as intent data, and
     * because no type extra is set, handleChildLogic reads it back under TYPE_DEFAULT.
     */
    public static void show(Activity context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("地址为null");
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    @BindView(R.id.root_webview)
    WebView rootWebview;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Current page address: set from the intent, overwritten on each in-page navigation, then
     * reused by pull-to-refresh.
     */
    private String url;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public WebView getRootWebview() {
        return rootWebview;
    }

    private int type;

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Only TYPE_DEFAULT takes the url from intent data; any other type leaves url null, so the
        // loadUrl below is skipped.
        type = intent.getIntExtra(TYPE_KEY, TYPE_DEFAULT);
        if (type == TYPE_DEFAULT) {
            url = intent.getData().toString();
        }


        // Common settings are applied before the subclass hooks run, so configWebSetting can
        // override any of them.
        WebSettings webSettings = rootWebview.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // The custom agent built by getUserAgent lets the page identify the app version, channel
        // and player.
        webSettings.setUserAgentString(getUserAgent());

        rootWebview.setHorizontalScrollBarEnabled(false);
        rootWebview.setVerticalScrollBarEnabled(false);
        // Consuming long clicks suppresses the web view's default long-press behaviour, such as
        // text selection.
        rootWebview.setOnLongClickListener(view -> true);
        configWebSetting(webSettings);
        configWebView(rootWebview);
        PageLoadClient webViewClient = new PageLoadClient();
        rootWebview.setWebViewClient(webViewClient);
        if (!TextUtils.isEmpty(url))
            rootWebview.loadUrl(url);
        // Back steps through the web history while there is any; returning false otherwise lets
        // the activity handle back and close.
        rootWebview.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && rootWebview.canGoBack()) //表示按返回键
                {
                    //后退
                    rootWebview.goBack();
                    return true;
                }
            }
            return false;
        });

        refreshLayout.a(false);
        // Pull to refresh reloads the current page
        refreshLayout.a((d) layout -> rootWebview.loadUrl(url));
    }

    /**
     * Joins a product token and ampersand-separated key=value pairs after a pipe; for example,
     * version 2.1, channel c1, phone type P, build 30 and player 7 give
     * BBSCommunity/2.1(Android)|channel=c1&version=2.1&phoneType=P&buildVersion=30&uid=7.
     */
    private String getUserAgent() {
        StringBuffer userAgent = new StringBuffer();
        userAgent.append("BBSCommunity/" + AppUtil.getAppVersion(this) + "(Android)");
        userAgent.append("|");
        userAgent.append("channel=" + AppConfig.getInstance().getChannel()).append("&");
        userAgent.append("version=" + AppUtil.getAppVersion(this)).append("&");
        userAgent.append("phoneType=" + AppUtil.getPhoneType()).append("&");
        userAgent.append("buildVersion=" + AppUtil.getBuildVersion(this)).append("&");
        userAgent.append("uid=" + UserManager.getPlayerId());
        return userAgent.toString();
    }

    /**
     * Blanks the page and history first, detaches the view from its parent before destroy, then
     * nulls the field, which evaluateJavascript checks before using it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootWebview != null) {
            rootWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            rootWebview.clearHistory();
            ((ViewGroup) rootWebview.getParent()).removeView(rootWebview);
            rootWebview.destroy();
            rootWebview = null;
        }
    }


    @Override
    protected boolean addTitleBar() {
        return true;
    }


    /**
     * Empty hook for subclasses, called after the common settings are applied and before the page
     * loads.
     */
    protected void configWebSetting(WebSettings webSettings) {

    }

    /**
     * Exposes the bridge to page script under the name Android; a subclass overriding this without
     * calling super loses the chooseService and clipboard methods.
     */
    protected void configWebView(WebView webView) {
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            private SelectGameServerDialog serverDialog;

            // The three chooseService overloads let script call it with a string, a number or no
            // argument; all of them ignore the argument and open the same dialog.
            @JavascriptInterface
            public void chooseService(String data) {
                showServerDialog();
            }

            @JavascriptInterface
            public void chooseService(long data) {
                showServerDialog();
            }

            @JavascriptInterface
            public void chooseService() {
                showServerDialog();
            }

            // Copies data to the system clipboard as plain text with an empty label, and silently
            // does nothing if the service is unavailable.
            @JavascriptInterface
            public void clipboard(String data) {
                ClipboardManager mClipboardManager = (ClipboardManager) WePlayGameApplication.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE);
                if (mClipboardManager == null) {
                    return;
                }
                ClipData mClipData = ClipData.newPlainText("", data);
                mClipboardManager.setPrimaryClip(mClipData);

            }

            // Bridge calls can arrive off the main thread, so the dialog work is posted to it; the
            // finishing check avoids showing a fragment on a closing activity. The dialog instance
            // is reused, and its confirm listener is reset on each call.
            private void showServerDialog() {
                runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (serverDialog == null) {
                    serverDialog = new SelectGameServerDialog();
                }
                serverDialog.setConfirmListener(v -> onServerSelected());
                FragmentManager fm = getSupportFragmentManager();
                serverDialog.show(fm, "SelectGameServerDialog");
                });
            }

            // Reads the role, server and game cached in GameCache and asks the user to choose
            // again if any of them is missing. Otherwise it packs them into GameInfoToWeb,
            // serializes that with Gson and passes it to the page's getService function as a
            // single-quoted string, as in javascript:getService('{...}').
            private void onServerSelected() {
                serverDialog.dismiss();
                GameRole gameRole = GameCache.getGameRole();
                GameServer gameServer = GameCache.getGameServer();
                GameInfo gameInfo = GameCache.getCachedGameInfo();
                if (gameRole == null || gameServer == null || gameInfo == null) {
                    ToastUtils.showLong("游戏区服信息不足请重新选择");
                    return;
                }
                GameInfoToWeb info = new GameInfoToWeb(gameRole.getRoleName(),
                        gameServer.getName(), gameInfo.getGid(), String.valueOf(gameRole.getRoleId()),
                        String.valueOf(gameServer.getId()), gameInfo.getFid());
                Gson gson = new Gson();
                String json = gson.toJson(info);
                WebViewActivity.this.rootWebview.loadUrl("javascript:getService('" + json + "')");
            }
        }, "Android");
    }

    /**
     * Logs, then posts the evaluation to the main thread; rootWebview is checked again inside the
     * runnable because onDestroy may null it between posting and running. The script's return
     * value goes to onResult, which has an empty body.
     */
    public void evaluateJavascript(final String script) {
        Logger.debug(TAG, "evaluateJavascript:" + script);
        if (rootWebview == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rootWebview == null) {
                    return;
                }

                rootWebview.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onResult(value);
                    }

                    public void onResult(String result) {
                    }
                });
            }
        });
    }


    /**
     * Keeps navigation inside this web view, and updates the title and refresh state when a page
     * finishes.
     */
    private class PageLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bridge scheme URLs are left to the default handling; others load in place
            if (TextUtils.isEmpty(url) || url.contains("wvjbscheme://")) {
                return false;
            }
            // Recording the new address makes pull-to-refresh reload this page rather than the
            // first one.
            WebViewActivity.this.url = url;
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            super.onPageStarted(webView, s, bitmap);
        }

        /**
         * s is the loaded URL; the title is applied only when it differs from that URL, so the
         * address itself is not set as the title.
         */
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            Logger.debug(TAG, "title:" + rootWebview.getTitle());
            if (!s.equals(rootWebview.getTitle())) {
                setTitle(rootWebview.getTitle());
            }
            dismissProcess();
            refreshLayout.g();
        }
    }

    /**
     * Abstract base for JavaScript bridge objects: the logging, tracking, toast and clipboard
     * calls have default bodies, wpgH5Action is an empty method to override, and each subclass
     * must implement goBackFromH5. The activity is stored only when the one-argument constructor
     * is used.
     */
    public abstract static class WebViewBridge {
        public static final String TAG = "webview";

        private Activity activity;

        public WebViewBridge(Activity activity) {
            this.activity = activity;
        }

        public WebViewBridge() {

        }

        @JavascriptInterface
        public void wpgLog(String msg) {
            android.util.Log.d(TAG, msg);
        }

        @JavascriptInterface
        public void trackData(String categroy, String action, String label) {
            // Only logs the category, action and label, joined by dashes.
            Logger.info(TAG, "trackData:" + categroy + "-" + action + "-" + label);
        }

        @JavascriptInterface
        public void showAlert(String message) {
            ToastUtils.showShort(message);
        }

        /**
         * Copies str to the system clipboard as plain text with an empty label.
         */
        @JavascriptInterface
        public void pasteToPasteboard(String str) {
            ClipboardManager mClipboardManager = (ClipboardManager) WePlayGameApplication.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("", str);
            mClipboardManager.setPrimaryClip(mClipData);


        }

        @JavascriptInterface
        public void wpgH5Action(String json) {
        }

        @JavascriptInterface
        public abstract void goBackFromH5();
    }


}
