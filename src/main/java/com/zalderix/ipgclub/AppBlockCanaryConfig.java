package com.zalderix.ipgclub;

import android.content.Context;

import com.github.moduth.blockcanary.BlockCanaryContext;
import com.github.moduth.blockcanary.internal.BlockInfo;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * BlockCanary settings. onBlock ignores reported blocks, zip reports failure and upload throws.
 */
public class AppBlockCanaryConfig extends BlockCanaryContext {


    @Override
    public String a() {
        return "unknown";
    }

    @Override
    public void onBlock(Context context, BlockInfo request) {
        // do nothing
    }

    @Override
    public String b() {
        return "uid";
    }

    @Override
    public String c() {
        return "unknown";
    }

    @Override
    public int d() {
        return -1;
    }

    @Override
    public int e() {
        return 1000;
    }

    /**
     * Returns e(), so changing e() changes both values.
     */
    @Override
    public int f() {
        return e();
    }

    @Override
    public String g() {
        return "/blockcanary/";
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public List<String> i() {
        return null;
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public boolean zip(File[] files, File newFile) {
        return false;
    }

    /**
     * Returns a new list on every call, holding only org.chromium.
     */
    @Override
    public List<String> k() {
        LinkedList<String> whiteList = new LinkedList<>();
        whiteList.add("org.chromium");
        return whiteList;
    }

    @Override
    public boolean l() {
        return true;
    }

    /**
     * Throws on every call, so block files are never uploaded from here.
     */
    @Override
    public void upload(File zippedFile) {
        throw new UnsupportedOperationException();
    }
}
