// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls (it keeps the short class names they use), not the real library.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Starts the picker activity with a BoxingConfig; the picked images come back in the result
 * Intent, read with {@link #getResult}.
 */
public final class Boxing {

    public static final String EXTRA_CONFIG = "com.bilibili.boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.selected_media";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /** {@code cls}: the picker activity (BoxingActivity). */
    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls).putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** The picked images of a picker result, or null when there are none. */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_SELECTED_MEDIA);
    }
}
