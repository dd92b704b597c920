package com.e.a.a;

import android.content.Context;

import com.dalreto.sdk.core.udid.PermissionRequest;

/**
 * Obtains a device UUID, requesting permissions where needed.
 */
public interface UuidProvider {

    /**
     * Obtains the UUID.
     *
     * @param context            {@link Context}
     * @param permissionRequest  permission param {@link PermissionRequest}
     * @param uuidCallback       Callback interface for fetching the UUID
     */
    void fetchUuid(Context context, PermissionRequest permissionRequest, UuidCallback uuidCallback);

    /**
     * Create permission request parameters
     *
     * @return return a object of {@link PermissionRequest}
     */
    PermissionRequest createParams();

    /**
     * Same as {@link #createParams()}.
     */
    PermissionRequest newRequest();

    /**
     * On Android 6.0 and higher, passes on the permission request result.
     *
     * @param context     context
     * @param requestCode permission request code
     * @param permissions Permission list
     * @param grantResult Grant results
     */
    void onPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResult);


    /**
     * Requests permissions before obtaining the UUID.
     */
    void applyUuid(Context context, PermissionRequest permissionRequest, UuidCallback uuidCallback);

    /**
     * Obtains the UUID without requesting permissions.
     */
    void startUuid(Context context, PermissionRequest permissionRequest, UuidCallback uuidCallback);

    /**
     * Whether the UUID should be obtained again; the flag is cleared when read.
     * @return true if the flag was set
     */
    boolean hasAgainFlag(Context context);

}
