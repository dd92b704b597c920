/*
 * Orders files by last-modified time, newest first, for CacheTrimmer's sort; equal times compare
 * as 0.
 */
package com.zalrivio.lib.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Sorts files from newest modified to oldest modified.
 */
final class NewestFirstComparator implements Comparator<File> {

    final CacheTrimmer owner;

    NewestFirstComparator(CacheTrimmer outer) {
        owner = outer;
    }

    @Override
    public final int compare(File f1, File f2) {
        return compareModified(f1, f2);
    }

    private static int compareModified(File f1, File f2) {
        if (f1.lastModified() == f2.lastModified()) {
            return 0;
        }
        // Times 200 and 100 give -1, so the file at 200 sorts first. A missing file reports 0 and
        // sorts last.
        return f1.lastModified() > f2.lastModified() ? -1 : 1;
    }
}
