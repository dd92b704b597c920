/*
 * Handles a server config response by parsing the returned string as JSON and, unless its "result"
 * field is exactly the text "{}", encrypting the whole response with SmsConfig.store and saving it
 * under "server_m_config" in the default shared preferences. Parse or encryption failures are
 * swallowed, with a stack trace only in debug builds, and onError does nothing.
 */
package com.miriren.android.frame.sms;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.RequestCallback2;
import com.zalrivio.lib.internal.ServerError;

import org.json.JSONObject;

final class ConfigResponseCallback implements RequestCallback2 {
    final Context context;

    ConfigResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(Object object) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        String jsonString = (String) object;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString throws when "result" is absent, which lands in the catch and leaves the
            // stored config unchanged.
            String result = jsonObject.getString("result");
            if (!result.equals("{}")) {
                String cjsonstring = SmsConfig.store.encrypt(jsonString);
                // commit writes synchronously on the calling thread.
                sp.edit().putString("server_m_config", cjsonstring).commit();
            }
        } catch (Exception e) {
            if (AppConfig.debug) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(ServerError serverError) {
    }

}
