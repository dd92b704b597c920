/*
 * Runnable that, when run, stores the given activity in the shared ConfigStore singleton, where
 * other tasks read it through getActivity().
 */
package com.miriren.android;

import android.app.Activity;

import com.zalrivio.lib.internal.ConfigStore;

/* package */ final class ActivityInitTask implements Runnable {

    final Activity activity;

    /* package */ ActivityInitTask(Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        ConfigStore.getInstance().setActivity(activity);
    }
}
