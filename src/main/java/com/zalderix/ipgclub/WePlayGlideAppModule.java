/*
 * Configures Glide through @GlideModule. It sizes the in-memory cache to one eighth of the VM's
 * maximum heap and logs the memory figures involved. It routes GlideUrl loads through the OkHttp3
 * loader and turns off manifest module parsing.
 */
package com.zalderix.ipgclub;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.norbenor.talvetro.weplay.utils.Logger;

import java.io.InputStream;

@GlideModule
public class WePlayGlideAppModule extends AppGlideModule {
    private static final String TAG = WePlayGlideAppModule.class.getSimpleName();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        long runTimeMax = Runtime.getRuntime().maxMemory();
        Logger.debug(TAG, "max runtime memory : " + runTimeMax / 1024 / 1024 + "M");
        // The device memory class is only logged and does not affect the cache size computed
        // below.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            int memory = am.getMemoryClass();
            Logger.debug(TAG, " device app can use : " + memory + "M");
        }
        // Example: a 256 MB maximum heap gives 268435456 / 8 = 33554432 bytes, logged as 32M.
        long memory = runTimeMax / 8;
        Logger.debug(TAG, " memory assign to glide : " + memory / 1024 / 1024 + "M");
        builder.setMemoryCache(new LruResourceCache(memory));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // replace rather than append, so every GlideUrl-to-InputStream load goes through OkHttp
        // and Glide's default HTTP loader for that pair is removed.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also reading modules declared in AndroidManifest
        // metadata.
        return false;
    }
}
