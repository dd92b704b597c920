/*
 * Lazily created singleton that decides, for each queued UUID request, whether to ask for runtime
 * permissions first or to go straight on. execute reads and clears a persisted first-run flag. On
 * Android 6.0 and above, with storage permission missing on that first run, it hands the request
 * to the PermissionManager singleton through applyUuid. Otherwise it calls startUuid, which goes
 * on to the inherited fetchUuid2. Permission results must be fed back through onPermissionsResult
 * to reach that same PermissionManager.
 */
package com.e.a.a;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.e.a.a.a.PrefsHelper;
import com.e.a.a.b.PermissionManager;
import com.e.a.a.b.PermissionUtils;
import com.dalreto.sdk.core.udid.BaseRequestQueue;
import com.dalreto.sdk.core.udid.PermissionRequest;

public class UuidGetManager extends BaseRequestQueue implements UuidProvider {

    private static UuidGetManager instance;


    /**
     * The class-level lock means concurrent first calls still share one instance; callers only see
     * it through the UuidProvider interface.
     */
    public static UuidProvider getInstance() {
        synchronized (UuidGetManager.class) {
            if (instance == null) {
                instance = new UuidGetManager();
            }
            return instance;
        }
    }

    @Override
    public PermissionRequest createParams() {
        return new PermissionRequest();
    }

    @Override
    public PermissionRequest newRequest() {
        // Each call returns a new, separate request object, the same as createParams.
        return createParams();
    }


    @Override
    public void onPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResult) {
        /*
         * Runtime permission results only need handling on Android 6.0 and above.
		 */
        if (Build.VERSION.SDK_INT >= 23) {
            // Sends the results to the same PermissionManager singleton that applyUuid sets up
            // with the request and callback.
            PermissionManager.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResult);
        }
    }

    /**
     * Hands the request to the base class.
     *
     * @param context
     */
    @Override
    public void fetchUuid(Context context, PermissionRequest permissionRequest, UuidCallback uuidCallback) {
        enqueue(context, permissionRequest, uuidCallback);
    }

    /**
     * Returns true once if the again-get flag is set, and clears the flag.
     *
     * @param context
     * @return
     */
    @Override
    public boolean hasAgainFlag(Context context) {
        // One-shot read: a true value is overwritten with false at once, so a second call returns
        // false until something sets the key again.
        if (PrefsHelper.getBoolean(context, PrefsHelper.KEY_AGAIN_GET_UUID, false)) {
            PrefsHelper.putBoolean(context, PrefsHelper.KEY_AGAIN_GET_UUID, false);
            return true;
        }
        return false;
    }

    @Override
    public void applyUuid(Context context, PermissionRequest permissionRequest, UuidCallback uuidCallback) {
        Log.i(TAG, "UuidGetManager_apply");
		/*
		 * Request permissions.
		 */
        context.getApplicationContext();
        // setup receives the request and callback before request starts the permission prompt, so
        // the order of the chained calls matters.
        PermissionManager.getInstance().setup(context, permissionRequest, uuidCallback).request(context);
    }

    @Override
    public void startUuid(Context context, PermissionRequest permissionRequest, UuidCallback uuidCallback) {
        Log.i(TAG, "UuidGetManager_start");
		/*
		 * Go on without requesting permissions.
		 */
        context.getApplicationContext();
        fetchUuid2(context, permissionRequest, uuidCallback);
    }

    @Override
    protected void execute(Context context, PermissionRequest permissionRequest, UuidCallback uuidCallback) {
        // The flag defaults to true when no value is stored. It is read before being cleared, so
        // only the very first execute sees true, whether or not permissions are later granted.
        final boolean isFirstRunning = PrefsHelper.getBoolean(context, PrefsHelper.KEY_APP_FIRST_RUNNING, true);
        PrefsHelper.putBoolean(context, PrefsHelper.KEY_APP_FIRST_RUNNING, false);


        // Permissions are only requested on the first run when storage permission is missing.
        if (Build.VERSION.SDK_INT >= 23) {
            final boolean hasAuthorize = PermissionUtils.hasStoragePermissions(context);

            // Example: on a first launch without storage permission, permissions are requested. On
            // a later launch still without permission, isFirstRunning is false, so startUuid runs
            // with no prompt.
            if (!hasAuthorize && isFirstRunning) {
                applyUuid(context, permissionRequest, uuidCallback);
            } else {
                startUuid(context, permissionRequest, uuidCallback);
            }

        } else {
            // Below API 23 permissions are granted at install time, so there is never a runtime
            // request.
            startUuid(context, permissionRequest, uuidCallback);
        }

    }
}
