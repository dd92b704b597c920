/*
 * Deletes files from one directory until at most maxCount remain, keeping the most recently
 * modified. trim lists the directory and returns early if it is missing or already small enough.
 * Otherwise it copies the entries into a list, sorts them newest first with NewestFirstComparator,
 * and deletes every entry from index maxCount onward.
 */
package com.zalrivio.lib.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 将目录中的文件数量限制在 maxCount 以内，保留最近修改的文件。
 */
public final class CacheTrimmer {
    private String dir; // 缓存目录
    private  int maxCount; // 目标 缓存最大数目

    private  CacheTrimmer(String dir, int maxCount) {
        this.dir = dir;
        this.maxCount = maxCount;
    }

    private void trim() {
        // 源缓存目录

        File srcDir = new File(dir);
        if (!srcDir.exists()) {
            return;
        }
        File[] files = srcDir.listFiles();

        //
        // 移除源缓存目录多余文件
        //
        if (files.length <= maxCount) {
            return;
        }

        List<File> list = new ArrayList<File>();
        for (File f : files) {
            list.add(f);
        }

        try {

            // 从新到旧
            Collections.sort(list, new NewestFirstComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {

            // Indices below maxCount are the newest files. For example, with maxCount 3 and five
            // sorted files, indices 3 and 4 (the two oldest) are deleted.
            if (i >= maxCount) {
                // 删掉多余文件
                list.get(i).delete();
            }

        }
    }
}
