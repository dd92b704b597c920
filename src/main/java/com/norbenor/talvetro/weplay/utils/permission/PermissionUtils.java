package com.norbenor.talvetro.weplay.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions and hands the results to a callback as a Bundle: permission name
 * to PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. When all are granted already the
 * callback runs at once; otherwise a headless fragment of the activity asks for them.
 */
public class PermissionUtils {

    public interface Callback {
        void onResult(Bundle grantResults);
    }

    private static final String FRAGMENT_TAG = "norbenor_permission";
    private static final PermissionUtils INSTANCE = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity, String[] permissions, Callback callback) {
        if (activity == null) {
            return;
        }
        Bundle results = new Bundle();
        boolean allGranted = true;
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            results.putInt(permission, result);
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted || !(activity instanceof FragmentActivity)) {
            callback.onResult(results);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Asks once it is attached, answers the callback, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            Bundle results = new Bundle();
            for (int i = 0; i < permissions.length; i++) {
                results.putInt(permissions[i], grantResults[i]);
            }
            if (this.permissions != null) {
                for (String permission : this.permissions) {
                    if (!results.containsKey(permission)) {
                        results.putInt(permission, PackageManager.PERMISSION_DENIED);
                    }
                }
            }
            if (callback != null) {
                callback.onResult(results);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
