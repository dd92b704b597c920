package com.e.a.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.e.a.a.UuidCallback;
import com.e.a.a.UuidGetManager;
import com.e.a.a.a.UdidEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private String id;

    @Test
    public void deniedStoragePermissionOffersRationaleThenSettings() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageManager pm = activity.getPackageManager();
        // Robolectric grants the app each permission that it requests: take the storage one away
        PackageInfo info = shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName());
        info.requestedPermissions = new String[] {Manifest.permission.ACCESS_WIFI_STATE};
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        UuidGetManager.getInstance().newRequest().setGameId("g1").setGuest(true).setCallback(new UuidCallback() {
            @Override
            public void onSuccess(String uuid) {
                id = uuid;
            }

            @Override
            public void onFailed(String msg) {
            }
        }).request(activity);
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionManager.REQUEST_CODE, prompt.requestCode);
        shadowOf(activity).clearNextStartedActivities();

        // first denial: the rationale; "ignore" fetches without the permission
        UuidGetManager.getInstance().onPermissionsResult(activity, prompt.requestCode, asked, denied);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 300 && id == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(UdidEncoder.getUdid(activity), id);

        // a later denial: the settings dialog; "go to settings" opens them and asks for the id again
        UuidGetManager.getInstance().onPermissionsResult(activity, prompt.requestCode, asked, denied);
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(settings != rationale);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertTrue(UuidGetManager.getInstance().hasAgainFlag(activity));
        assertFalse(UuidGetManager.getInstance().hasAgainFlag(activity));
    }
}
