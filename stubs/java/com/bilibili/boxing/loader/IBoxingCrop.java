// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls (it keeps the short class names they use), not the real library.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

/**
 * Crops a picked image; the app supplies it (c.a().a(crop)). onStartCrop answers through
 * {@code fragment.onActivityResult(requestCode, ...)}, and onCropFinish turns that answer into the
 * cropped image's Uri (null when there is none).
 */
public interface IBoxingCrop {

    void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode);

    Uri onCropFinish(int resultCode, Intent data);
}
