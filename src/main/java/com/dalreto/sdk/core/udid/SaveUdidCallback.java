/*
 * Wraps a UuidCallback. A resolved id is stored under the key first_udid and written to the
 * per-game file when storage is mounted and both storage permissions are granted. The id is then
 * handed to the ResultListener in a ResultMessage along with the wrapped callback. Failures go to
 * the listener through ResultMessage.failWith without touching storage.
 */
package com.dalreto.sdk.core.udid;

import android.content.Context;
import android.util.Log;

import com.e.a.a.UuidCallback;
import com.e.a.a.a.PrefsHelper;

final class SaveUdidCallback implements UuidCallback {
    private Context context;
    private UuidCallback callback;
    private String filePath;
    private ResultListener listener;

    SaveUdidCallback(Context context, String filePath, ResultListener listener, UuidCallback callback) {
        this.context = context;
        this.filePath = filePath;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onFailed(String errMsg) {
        if (this.listener != null) {
            this.listener.onResult(new ResultMessage().failWith(errMsg, this.callback));
        }
    }

    @Override
    public final void onSuccess(String nUDid) {
        try {
            // Storing first_udid before the file write lets the next getUdid call use it and skip
            // the file lookup and the network request.
            PrefsHelper.putString(this.context, "first_udid", nUDid);
            if (UdidConfigUtil.isExternalStorageMounted() && UdidConfigUtil.hasStoragePermissions(this.context)) {
                UdidConfigUtil.saveSecureFile(this.context, nUDid, this.filePath);
            }
            Log.e("ConfigUDIDUtil", "newUdidSecureFilePath ==> " + this.filePath);
        } catch (Exception e) {
            Log.e("ConfigUDIDUtil", "getNudid:" + e.getMessage());
        } finally {
            // The finally block reports nUDid once, whether or not saving threw: the id stays
            // valid and cached.
            if (this.listener != null) {
                this.listener.onResult(new ResultMessage(nUDid, this.callback));
            }
        }
    }
}
