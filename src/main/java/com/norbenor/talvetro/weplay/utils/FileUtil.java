package com.norbenor.talvetro.weplay.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Files of the app's cache, by kind.
 */
public class FileUtil {

    public enum FileType {
        IMG("img", ".jpg"),
        AUDIO("audio", ".amr"),
        VIDEO("video", ".mp4"),
        FILE("file", "");

        final String dir;
        final String suffix;

        FileType(String dir, String suffix) {
            this.dir = dir;
            this.suffix = suffix;
        }
    }

    /** A new empty file of that kind in the app's cache. */
    public static File createFile(FileType type) throws IOException {
        Context context = ContextHolder.getContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, type.dir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile(String.valueOf(System.currentTimeMillis()), type.suffix, dir);
    }

    /** The file path behind a file:// or content:// Uri, or null. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
        } finally {
            cursor.close();
        }
    }
}
