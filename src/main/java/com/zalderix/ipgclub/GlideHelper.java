/*
 * Provides static forwarding wrappers around Glide's entry points: cache directory lookup, the
 * singleton, test-only init and teardown hooks, and request managers for each kind of host. Every
 * getRequestManager overload casts the result of Glide.with to VerifyCallback, which throws
 * ClassCastException at run time if the returned object is not of that type.
 */
package com.zalderix.ipgclub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {

    /**
     * The private constructor keeps this a static-only holder that is never instantiated.
     */
    private GlideHelper() {
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Marked @Nullable, so callers must handle a null cache directory.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        // The deprecated overload installs an already built Glide instance; the
        // context-and-builder overload below is the non-deprecated way to initialise.
        Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDown() {
        // Releases the Glide singleton set up by getGlide or initGlide; the annotations restrict
        // it to tests.
        Glide.tearDown();
    }

    @NonNull
    public static VerifyCallback getRequestManager(@NonNull Context context) {
        // A plain Context gives Glide no host lifecycle to follow, while the Activity, Fragment
        // and View overloads below tie requests to that host's lifecycle.
        return (VerifyCallback) Glide.with(context);
    }

    @NonNull
    public static VerifyCallback getRequestManager(@NonNull Activity activity) {
        return (VerifyCallback) Glide.with(activity);
    }

    @NonNull
    public static VerifyCallback getRequestManager(@NonNull FragmentActivity activity) {
        return (VerifyCallback) Glide.with(activity);
    }

    @NonNull
    public static VerifyCallback getRequestManager(@NonNull Fragment fragment) {
        return (VerifyCallback) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static VerifyCallback getRequestManager(@NonNull android.app.Fragment fragment) {
        // Accepts the platform android.app.Fragment rather than the support-library Fragment
        // handled above.
        return (VerifyCallback) Glide.with(fragment);
    }

    @NonNull
    public static VerifyCallback getRequestManager(@NonNull View view) {
        return (VerifyCallback) Glide.with(view);
    }

}
