/*
 * Reads and writes zip archives with java.util.zip streams. unzip extracts every entry under a
 * target directory, sending each entry name through resolveInside, which refuses paths whose
 * canonical form lies outside that directory. unzipEntry writes all file entries to one fixed
 * relative path. zip walks a file or directory tree recursively through addToZip, naming entries
 * relative to the source's parent. getEntryStream returns a stream for one entry that owns its
 * ZipFile, and listEntries returns entry names as relative File objects without extracting
 * anything.
 */
package com.norbenor.talvetro.weplay.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <pre>
 *     desc   : Zip压缩工具类 每一个ZipEntry的name是包括所有路径信息的
 * </pre>
 */
public class ZipUtils {

    public static final String TAG = "ZIP";

    /**
     * zip解压
     *
     * @param zipFile     输入zip文件
     * @param descDir     zip文件解压后的目标文件夹
     */
    public static void unzip(String zipFile, String descDir) throws Exception {

        // Entries are read sequentially in archive order, and the outer finally closes the stream
        // even when an entry fails.
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
        ZipEntry entry;
        // getNextEntry positions the stream at that entry's data, so the read loop below stops at
        // the end of the current entry only.
        while ((entry = zis.getNextEntry()) != null) {
            //获得文件名
            String fileName = entry.getName();
            // 如果是目录就创建
            if (entry.isDirectory()) {
                //获取文件夹路径
                fileName = fileName.substring(0, fileName.length() - 1);
                // Directory entry names end with a slash, which is dropped first; for example,
                // "a/b/" becomes "a/b".
                File dir = resolveInside(descDir, fileName);
                dir.mkdirs();
            } else {
                //输出路径
                Log.e(TAG, descDir + File.separator + fileName);
                //创建一个文件
                File newFile = resolveInside(descDir, fileName);
                // The path check has already run, so an escaping entry throws before anything is
                // created and stops the extraction, leaving earlier entries on disk. An existing
                // file is reused, and the stream below truncates it.
                if (!newFile.exists()) {
                    Log.e(TAG, "Create the file:" + descDir + File.separator + fileName);
                    // 创建父目录
                    newFile.getParentFile().mkdirs();
                    // 创建一个新文件
                    newFile.createNewFile();
                }

                // 写一个新文件
                FileOutputStream fos = new FileOutputStream(newFile);
                try {
                int readCount;
                byte[] buffer = new byte[1024];
                while ((readCount = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, readCount);
                    fos.flush();
                }
                } finally {
                    // 关闭流
                    fos.close();
                }
            }
        }
        } finally {
            zis.close();
        }
    }

    /**
     * 解析条目在目标文件夹下的路径，路径必须位于目标文件夹内
     */
    private static File resolveInside(String descDir, String fileName) throws IOException {
        // Both paths are canonicalised, so ".." segments and symlinks are resolved before
        // comparing. With base /base, the entry "../x" resolves to /x, which neither equals /base
        // nor starts with "/base/", so it is refused.
        String basePath = new File(descDir + File.separator).getCanonicalPath();
        File target = new File(descDir + File.separator + fileName);
        String targetPath = target.getCanonicalPath();
        // The separator is added so a sibling such as /base2 does not pass as inside /base.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // A target that resolves to descDir itself is accepted.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + fileName);
        }
        return target;
    }

    /**
     * zip解压，每个条目都写到 descDir 下的 innerPath
     *
     * @param zipFile     输入zip文件
     * @param descDir     zip文件解压后的目标文件夹
     * @param innerPath   目标文件夹下的相对路径，遇到目录条目时去掉末尾一个字符
     */
    public static void unzipEntry(String zipFile, String descDir, String innerPath) throws Exception {

        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            // 如果是目录就创建
            if (entry.isDirectory()) {

                //获取文件夹路径
                innerPath = innerPath.substring(0, innerPath.length() - 1);
                // innerPath is reassigned here, so each directory entry strips one more trailing
                // character, and later entries use the shortened path.
                File dir = new File(descDir + File.separator + innerPath);
                dir.mkdirs();
            } else {

                //输出路径
                Log.e(TAG, descDir + File.separator + innerPath);
                //创建一个文件
                File newFile = new File(descDir + File.separator + innerPath);
                // Every file entry targets the same path, and each FileOutputStream truncates it,
                // so the last file entry's bytes remain.
                if (!newFile.exists()) {
                    Log.e(TAG, "Create the file:" + descDir + File.separator + innerPath);
                    // 创建父目录
                    newFile.getParentFile().mkdirs();
                    // 创建一个新文件
                    newFile.createNewFile();
                }
                // 写一个新文件
                FileOutputStream fos = new FileOutputStream(newFile);
                int readCount;
                byte[] buffer = new byte[1024];
                while ((readCount = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, readCount);
                    fos.flush();
                }
                // 关闭流
                fos.close();
            }
        }
        zis.close();
    }

    /**
     * 压缩成ZIP文件
     *
     * @param filePath       需要压缩的文件路径
     * @param destDirectory  生成物文件
     * @throws Exception Exception
     */
    public static void zip(String filePath, String destDirectory) throws Exception {

        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(destDirectory));
        try {
            // Made absolute so getParent is non-null even for a bare name like "a.txt". Zipping
            // /d/photos gives entries such as "photos/1.jpg".
            File file = new File(filePath).getAbsoluteFile();
            // The parent path ends with a separator so that addToZip can build disk paths by plain
            // concatenation with the entry name.
            addToZip(file.getParent() + File.separator, file.getName(), zos);
            // finish writes the archive's central directory before close releases the file.
            zos.finish();
        } finally {
            zos.close();
        }
    }

    /**
     * 添加文件(流)到压缩包
     * @param parentName 父目录路径
     * @param destDir    相对父目录的条目名
     * @param zos        压缩输出流
     * @throws Exception
     */
    private static void addToZip(String parentName, String destDir, ZipOutputStream zos) throws Exception {

        if (zos == null) {
            return;
        }

        // destDir is the entry name relative to parentName; joining the two gives the path on
        // disk.
        File file = new File(parentName + destDir);
        if (file.isFile()) {

            ZipEntry entry = new ZipEntry(destDir);
            FileInputStream fis = new FileInputStream(file);
            // The entry header is written before its bytes, which are copied 4 KB at a time.
            zos.putNextEntry(entry);
            int count;
            byte[] buffer = new byte[4096];
            while ((count = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, count);
            }
            fis.close();

            zos.closeEntry();
        } else {

            String fileList[] = file.list();
            //如果是空文件夹那么创建它
            if (fileList.length <= 0) {
                // Only empty directories get an entry of their own, with a trailing separator, so
                // they survive extraction; non-empty ones are implied by their children's names.
                ZipEntry entry = new ZipEntry(destDir + File.separator);
                zos.putNextEntry(entry);
                zos.closeEntry();
            }

            //如果是文件夹的话需要遍历文件夹中的内容
            for (int i = 0; i < fileList.length; i++) {
                // Recursion goes one level deeper per directory level, extending the entry name
                // each time.
                addToZip(parentName, destDir + File.separator + fileList[i], zos);
            }
        }
    }

    /**
     * 获取zip压缩包里面的entry inputStream
     *
     * @param zipFile     输入zip文件的路径
     * @param entryName   entry 名
     */
    public static InputStream getEntryStream(String zipFile, String entryName) throws Exception {

        // The ZipFile stays open while the returned stream reads through it; closing the stream
        // closes it.
        final ZipFile file = new ZipFile(zipFile);
        ZipEntry entry = file.getEntry(entryName);
        // The finally makes the ZipFile close even if closing the entry stream throws.
        return new FilterInputStream(file.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    file.close();
                }
            }
        };
    }

    /**
     * 获取zip压缩包内的路径集合
     *
     * @param zipFile     压缩包路径
     * @param isDir       是否包含文件夹
     * @param isFile      是否包含文件
     */
    public static List<File> listEntries(String zipFile, boolean isDir, boolean isFile) throws Exception {

        List<File> files = new ArrayList<>();

        // getNextEntry skips each entry's data, so only the names are read.
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            //获得文件名
            String fileName = entry.getName();
            if (entry.isDirectory()) {
                //获取文件夹路径
                fileName = fileName.substring(0, fileName.length() - 1);
                // Names are not resolved against any directory; for example, the entry "a/b/"
                // becomes File("a/b").
                File dir = new File(fileName);
                if (isDir) {
                    files.add(dir);
                }
            } else {
                File newFile = new File(fileName);
                if (isFile) {
                    files.add(newFile);
                }
            }
        }
        zis.close();

        return files;
    }
}
