/*
 * Handles the plugin's response to SDK initialization and keeps MiriRenImpl.sdkInitialized in step
 * with it. An OK status calls ThirdPartManager.initAlipayFastLimit2, reports an action, sets the
 * flag and calls the listener's onSdkInitializeSuccess on the activity's UI thread. Any other
 * status clears the flag and reports failure through MiriRenImpl.notifyInitFailed. It uses a
 * ServerError's code and detail when the data is one; if that handling throws, it uses the result
 * message, and if the message is empty, the server_error text with code -2. A null result also
 * fails with -2.
 */
package com.miriren.android;

import android.app.Activity;
import android.text.TextUtils;

import com.zalrivio.lib.internal.ServerError;
import com.zalrivio.lib.plugin.PluginCallback;
import com.zalrivio.lib.plugin.PluginResult;
import com.zalrivio.lib.statistics.ActionReporter;
import com.zalrivio.lib.utils.DebugLog;
import com.miriren.android.frame.payment.ThirdPartManager;

final class SdkInitCallback
    implements PluginCallback
{

    SdkInitCallback(SdkInitListener listener, Activity activity)
    {
        super();
        callback = listener;
        this.activity = activity;
    }

    @Override
    public final void onResult(PluginResult pluginResult)
    {
        if(pluginResult != null)
        {
            DebugLog.debug("MiriRen", (new StringBuilder("SdkInit response object:[status:")).append(pluginResult.getStatus()).append("] | [message:").append(pluginResult.getData()).append("]").toString());
            if(PluginResult.Status.OK == pluginResult.getStatus())
            {
                ThirdPartManager.initAlipayFastLimit2();
                ActionReporter.reportAction(ActionReporter.codeJH01000101);
                MiriRenImpl.sdkInitialized = true;
                // With no listener, success is recorded in the flag, but nobody is notified.
                if(callback != null)
                {
                    // SdkInitSuccessTask reads the listener back from this object, so
                    // onSdkInitializeSuccess runs on the UI thread rather than the thread that
                    // delivered this result.
                    activity.runOnUiThread(new SdkInitSuccessTask(this));
                    return;
                }
            } else
            {
                MiriRenImpl.sdkInitialized = false;
                try
                {
                    Object data = pluginResult.getData();
                    // For example, String data gets code -2 and the server_error text even when
                    // the result message is set. The message is used only after an exception.
                    if(data == null || !(data instanceof ServerError))
                    {
                        MiriRenImpl.notifyInitFailed(activity, callback, -2, MiriRenImpl.getString("server_error"));
                        return;
                    }
                    ServerError servererror = (ServerError)data;
                    DebugLog.debug("MiriRen", (new StringBuilder("sdkInit error_code:")).append(servererror.err_code).append(",error_msg:").append(servererror.err_detail).toString());
                    // The server's own code and detail reach the listener unchanged.
                    MiriRenImpl.notifyInitFailed(activity, callback, servererror.err_code, servererror.err_detail);
                }
                catch(Exception exception)
                {
                    DebugLog.debug("MiriRen", (new StringBuilder("sdkInit setup1 exception:")).append(exception.getMessage()).toString());
                    // Reached only when an exception is thrown in the failure handling above. An
                    // empty message falls back to server_error, and both cases use code -2.
                    String s = pluginResult.getMessage();
                    DebugLog.debug("MiriRen", (new StringBuilder("sdkInit error:")).append(s).toString());
                    if(s == null || TextUtils.isEmpty(s))
                    {
                        MiriRenImpl.notifyInitFailed(activity, callback, -2, MiriRenImpl.getString("server_error"));
                        return;
                    }
                    MiriRenImpl.notifyInitFailed(activity, callback, -2, s);
                }
            }
        } else
        {
            // A null result leaves sdkInitialized unchanged, unlike the non-OK branch, which
            // clears it.
            MiriRenImpl.notifyInitFailed(activity, callback, -2, MiriRenImpl.getString("server_error"));
        }
    }

    final Activity activity;
    final SdkInitListener callback;
}
