/*
 * Supplies fixed settings to the BlockCanary library by overriding its context hooks. It sets a
 * 1000 ms block threshold that also serves as the dump interval and turns notifications on. It
 * asks for no package filtering and whitelists org.chromium with deletion of whitelisted files
 * enabled. Block callbacks do nothing, zipping reports false and upload throws.
 */
package com.zalderix.ipgclub;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class AppBlockCanaryConfig extends BlockCanaryContext {


    @Override
    public String provideQualifier() {
        return "unknown";
    }

    @Override
    public void onBlock(Context context, BlockInfo request) {
        // do nothing
    }

    @Override
    public String provideUid() {
        return "uid";
    }

    @Override
    public String provideNetworkType() {
        return "unknown";
    }

    @Override
    public int provideMonitorDuration() {
        return -1;
    }

    @Override
    public int provideBlockThreshold() {
        // Milliseconds, per BlockCanary's convention: a main-thread dispatch running longer than
        // this is reported as a block.
        return 1000;
    }

    /**
     * Returns provideBlockThreshold(), so changing it changes both values.
     */
    @Override
    public int provideDumpInterval() {
        return provideBlockThreshold();
    }

    @Override
    public String providePath() {
        return "/blockcanary/";
    }

    @Override
    public boolean displayNotification() {
        return true;
    }

    @Override
    public List<String> concernPackages() {
        // Null rather than an empty list; together with filterNonConcernStack returning false, no
        // package-based stack filtering is requested.
        return null;
    }

    @Override
    public boolean filterNonConcernStack() {
        return false;
    }

    @Override
    public boolean zip(File[] files, File newFile) {
        return false;
    }

    @Override
    public List<String> provideWhiteList() {
        // A new list is built on every call, so a caller that modifies it does not change what
        // later calls return.
        LinkedList<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean deleteFilesInWhiteList() {
        return true;
    }

    @Override
    public void upload(File zippedFile) {
        throw new UnsupportedOperationException();
    }
}
