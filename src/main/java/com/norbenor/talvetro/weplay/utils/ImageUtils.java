package com.norbenor.talvetro.weplay.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images recompressed for upload.
 */
public class ImageUtils {

    private static final int MAX_SIZE = 1280;

    /** A JPEG copy of the image in the cache at that quality, or null when it can't be read or written. */
    public static File compressImage(String path, int quality) {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, MAX_SIZE);
        if (bitmap == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            File file = FileUtil.createFile(FileUtil.FileType.IMG);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (IOException e) {
            Logger.e("ImageUtils", "compress " + path, e);
            return null;
        } finally {
            IoUtils.closeQuietly(out);
            bitmap.recycle();
        }
    }
}
