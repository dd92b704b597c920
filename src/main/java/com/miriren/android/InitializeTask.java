/*
 * Initializes the SDK as a Runnable. It prepares the database and resources, then copies appId,
 * uid and channelId from the settings into MiriRenImpl's static fields. Only if all three are
 * non-empty does it persist them, with the device name and the wx and qq app ids, to ConfigStore,
 * parse the plugin config and start plugin initialization. A missing id or a false parse result
 * goes to the listener through MiriRenImpl.notifyInitFailed, while a null activity throws instead.
 * The success result reaches the listener through startPluginInit.
 */
package com.miriren.android;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.plugin.PluginManager;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.zalrivio.lib.utils.DensityUtils;

final class InitializeTask implements Runnable
{

    InitializeTask(Activity activity, DskySettings settings, SdkInitListener listener)
    {
        super();
        this.activity = activity;
        this.settings = settings;
        this.listener = listener;
    }

    public final void run()
    {
        // Start time for the timing log that is written only in debug mode.
        long startTime = System.currentTimeMillis();
        MiriRenImpl.migrateDatabase(activity);
        MiriRenImpl.loadResources(activity);
        // The check comes after loadResources because the exception message is read from
        // MiriRenImpl.resourceLoader.
        if(activity == null)
            throw new RuntimeException(MiriRenImpl.resourceLoader.getString("sdk_init_params_error"));
        ConfigStore configstore = ConfigStore.getInstance(activity);
        MiriRenImpl.appId = settings.appId;
        MiriRenImpl.userId = settings.uid;
        MiriRenImpl.channelId = settings.channelId;
        // Brand and model are joined by one space; for example, brand "B" and model "M1" give "B
        // M1".
        MiriRenImpl.deviceName = (new StringBuilder()).append(android.os.Build.BRAND).append(" ").append(android.os.Build.MODEL).toString();
        DebugLog.debug("MiriRen", (new StringBuilder("initialize appid:")).append(MiriRenImpl.appId).append(",uid:").append(MiriRenImpl.userId).append(",channelId:").append(MiriRenImpl.channelId).toString());
        // All three ids are required. If any of them is null or empty, the whole setup is skipped
        // and init fails with code -1 at the end.
        if(!TextUtils.isEmpty(MiriRenImpl.appId) && !TextUtils.isEmpty(MiriRenImpl.userId) && !TextUtils.isEmpty(MiriRenImpl.channelId))
        {
            configstore.put("appId", MiriRenImpl.appId);
            configstore.put("uid", MiriRenImpl.userId);
            configstore.put("channel_id", MiriRenImpl.channelId);
            configstore.put("deviceName", MiriRenImpl.deviceName);
            configstore.put("wxAppId", settings.wxAppId);
            configstore.put("qqAppId", settings.qqAppId);
            configstore.commit();
            // The store keeps this activity, and later tasks such as OrderCreateTask read it back
            // through ConfigStore.getInstance().getActivity().
            configstore.setActivity(activity);
            configstore.setContext(activity);
            AppConfig.checkConfig(activity);
            try
            {
                // A false parse result stops init with code -4. An exception while parsing is only
                // logged, and init then continues as if parsing had worked.
                if(!PluginManager.getInstance(activity).parseConfig())
                {
                    MiriRenImpl.notifyInitFailed(activity, listener, -4, MiriRenImpl.getString("local_config_parse_error"));
                    return;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                DebugLog.debug("MiriRen", (new StringBuilder("initialize plugin parse exception:")).append(exception.getMessage()).toString());
            }
            // Plugins are announced ready and action reporting is set up before plugin init
            // starts. Plugin init receives the listener for the final result.
            MiriRenImpl.notifyPluginReady(activity);
            ActionReporter.init(activity, DensityUtils.getAppVersion(activity), settings.appId, MiriRenImpl.userId);
            MiriRenImpl.startPluginInit(activity, listener);
            // The timing line is logged only when AppConfig.debug is set, but the version line
            // below is logged on every successful pass.
            if(AppConfig.debug)
            {
                long endTime = System.currentTimeMillis();
                Log.i("ixlavik", (new StringBuilder("SDK_VERSION=")).append(ConfigStore.getInstance().getSdkVersion()).append(",cost time:").append(endTime - startTime).append(" ms in initializing process").toString());
            }
            Log.i("MiriRen", (new StringBuilder("SDK_VERSION=")).append(ConfigStore.getInstance().getSdkVersion()).toString());
            return;
        }
        // Reached only when appId, uid or channelId is null or empty.
        MiriRenImpl.notifyInitFailed(activity, listener, -1, MiriRenImpl.getString("sdk_init_params_error"));
    }

    final Activity activity;
    final SdkInitListener listener;
    final DskySettings settings;
}
