/*
 * Wires up the app's shared services when the process starts. A static block first installs
 * default header and footer creators for SmartRefreshLayout, before onCreate runs. onCreate stores
 * the instance for getInstance and logs the channel and version. Only in the process that
 * ProcessUtils matches to the package name does it then initialise user data, HTTP, AppConfig,
 * Bugtags, image loaders, DlogManager, Boxing, MobSDK, QbSdk and BigImageViewer, and register for
 * EventBus events. AppConfig is initialised before initBugTags and dlogInit read its debug flag
 * and channel id.
 */
package com.zalderix.ipgclub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bilibili.boxing.c;
import com.bilibili.boxing.d;
import com.bugtags.library.Bugtags;
import com.bugtags.library.BugtagsOptions;
import com.zalderix.ipgclub.session.DlogManager;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.zalderix.ipgclub.ui.other.SplashActivity;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.norbenor.talvetro.weplay.config.AppConfig;
import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.net.okhttp.HttpUtils;
import com.norbenor.talvetro.weplay.thirdpart.boxing.impl.BoxingCropHandler;
import com.norbenor.talvetro.weplay.thirdpart.boxing.impl.BoxingImageLoader;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.AppUtil;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ProcessUtils;
import com.ixlavik.lingdo.api.IdsLingdo;
import com.mob.MobSDK;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.smtt.sdk.QbSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WePlayGameApplication extends MultiDexApplication {
    private static final String TAG = WePlayGameApplication.class.getSimpleName();
    /**
     * Stays null until onCreate assigns it, so getInstance and restartApp rely on onCreate having
     * run.
     */
    public static WePlayGameApplication INSTANCE;

    static {
        // Runs at class load, before onCreate, so the defaults exist before any SmartRefreshLayout
        // is built; the header takes its single colour from R.color.near_main_color.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            MaterialHeader materialHeader = new MaterialHeader(context);
            materialHeader.a(new int[]{ContextCompat.getColor(context, R.color.near_main_color)});
            layout.p(0.7f);
            layout.N(false);
            return materialHeader;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter footer = new ClassicsFooter(context).a(SpinnerStyle.Translate);
            footer.setBackgroundResource(android.R.color.white);
            footer.a(SpinnerStyle.Scale);//修改SpinnerStyle
            return footer;
        });
    }

    public static Application getInstance() {
        return INSTANCE;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
     * rather than an activity. Killing the process afterwards drops all state held here, so
     * SplashActivity comes up in a new process.
     */
    public static void restartApp() {
        Intent intent = new Intent(getInstance(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getInstance().startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other initialisation so code started below can reach the application
        // through getInstance.
        WePlayGameApplication.INSTANCE = this;
        showAppInfo();
        Logger.info(TAG, "WePlayGameApplication started,current process:" + ProcessUtils.getProcessName(getApplicationContext(), Process.myPid()));
        // Other processes of the app also create this class, but they only get the instance, the
        // log line and the refresh defaults, none of the services below.
        if (ProcessUtils.isCurrentProcess(getApplicationContext(), getPackageName())) {
            IdsLingdo.onApplicationCreate(getApplicationContext());
            initBackgroundCallBack();
            ContextHolder.setContext(INSTANCE);
            UserManager.loadUserInfo();
            HttpUtils.init(this);
            AppConfig.getInstance().init();
            initBugTags();
            ImageLoader.getInstance().init(new com.zalderix.ipgclub.session.ImageLoader());
            dlogInit();
            initBoxing();
            MobSDK.init(this);
            initWebView();
            BigImageViewer.initialize(GlideImageLoader.with(INSTANCE));
            EventBus.getDefault().register(this);
        }
    }

    private void showAppInfo() {
        Log.d(TAG, packageAppInfo());
    }

    private void initBackgroundCallBack() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities that are started but not yet stopped: going from 0 to 1 logs a
            // login and from 1 to 0 a logout. When activity A opens B, B starts (count 2) before A
            // stops (count 1), so moving between the app's own screens logs neither.
            int activityCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activityCount == 0) {
                    DlogManager.onPlayerLogin();
                }
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {
                    DlogManager.onPlayerLogout();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void initBugTags() {
        // The URL filter "(.*)" is a regular expression that matches every URL, so network
        // tracking is not narrowed.
        BugtagsOptions options = new BugtagsOptions.Builder()
                .trackingLocation(false)//是否获取位置
                .trackingCrashLog(true)//是否收集crash
                .trackingConsoleLog(true)//是否收集console log
                .trackingUserSteps(true)//是否跟踪用户操作步骤
                .trackingNetworkURLFilter("(.*)")//自定义网络请求跟踪的rul
                .build();
        // The only difference between the branches is the third argument to Bugtags.start: 2 when
        // AppConfig reports debug, 0 otherwise.
        if (AppConfig.getInstance().isDebug()) {
            Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 2, options);
        } else {
            Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 0, options);
        }
    }

    private void dlogInit() {
        // Version name and code are read at run time through AppUtil rather than from
        // AppBuildConfig, and the channel comes from AppConfig, which onCreate initialises before
        // this call.
        DlogManager.initApi("YOUR_DLOG_APP_ID", "YOUR_DLOG_APP_KEY", AppConfig.getInstance().getChannelId(), AppUtil.getVersionName(this), String.valueOf(AppUtil.getVersionCode(this)), this);
    }

    private void initBoxing() {
        BoxingImageLoader BoxingRealLoader = new BoxingImageLoader();
        d.a().a(BoxingRealLoader);
        c.a().a(new BoxingCropHandler());
    }

    private void initWebView() {
        // The callback only logs whether view initialisation finished; core completion is ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate; IdsLingdo receives the base context here and the application
        // context later in onCreate.
        IdsLingdo.attachBaseContext(base);
    }

    private String packageAppInfo() {

        return "渠道：" + AppBuildConfig.CHANNEL + "\n"
                + "版本：" + AppBuildConfig.VERSION_CODE + "\n"
                + "版本号：" + AppBuildConfig.VERSION_NAME;
    }

    /**
     * Delivered only after the EventBus registration in onCreate, so processes that skip that
     * branch never receive it. The main thread mode keeps the activity finish on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEvent(EventMessage message) {
        // Only subType 10000 acts here: it clears the image loader, finishes MainActivity through
        // the activity stack and requests a garbage collection, which the JVM may defer.
        if (message.subType == 10000) {
            ImageLoader.getInstance().clear(this);
            ActivityStack.getInstance().finishActivity(MainActivity.class);
            System.gc();
        }
    }
}
