package com.norbenor.talvetro.weplay.utils.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runtime permissions as the chat's picture and voice buttons ask for them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    @Test
    public void grantedAnswersAtOnceAndDeniedAnswersAfterTheUserIsAsked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final Bundle[] answer = new Bundle[1];

        PermissionUtils.getInstance().requestPermissions(activity, new String[]{MIC}, bundle -> answer[0] = bundle);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(answer[0]);                                  // not granted: the user is asked first
        assertEquals(MIC, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        Fragment asker = activity.getSupportFragmentManager().findFragmentByTag("norbenor_permission");
        asker.onRequestPermissionsResult(1, new String[]{MIC}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(PackageManager.PERMISSION_DENIED, answer[0].getInt(MIC));

        shadowOf(activity.getApplication()).grantPermissions(MIC);
        answer[0] = null;
        PermissionUtils.getInstance().requestPermissions(activity, new String[]{MIC}, bundle -> answer[0] = bundle);
        assertEquals(PackageManager.PERMISSION_GRANTED, answer[0].getInt(MIC));
    }
}
