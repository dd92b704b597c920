package com.norbenor.talvetro.weplay.thirdpart.boxing.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.norbenor.talvetro.weplay.utils.IoUtils;
import com.norbenor.talvetro.weplay.utils.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picker's crop: cuts the largest centred part of the picked image that has the option's
 * aspect ratio, writes it as JPEG to the option's destination and answers the picker at once.
 */
public class BoxingCropHandler implements IBoxingCrop {

    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropConfig, String path, int requestCode) {
        Uri destination = cropConfig.getDestination();
        boolean ok = crop(path, destination.getPath(), cropConfig.getAspectRatioX(), cropConfig.getAspectRatioY());
        fragment.onActivityResult(requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                ok ? new Intent().setData(destination) : null);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    }

    static boolean crop(String source, String target, float ratioX, float ratioY) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) {
                w = Math.round(h * ratioX / ratioY);
            } else {
                h = Math.round(w * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.e("BoxingCropHandler", "crop " + source, e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
