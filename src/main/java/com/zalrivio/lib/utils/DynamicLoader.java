/*
 * Keeps a folder of plugin APKs in step with a list fetched over HTTP. fetchPluginList sends game,
 * SDK, channel and app key parameters and hands the reply to DynamicLoadCallback. startSyncTask
 * runs PluginSyncTask on a new thread, which downloads plugins missing locally and then deletes
 * local ones that the server list no longer names. Local entries are built by parsing each APK for
 * its package name and version code and hashing the file with MD5. Server and local PluginInfo
 * lists are therefore compared through PluginInfo equality. verifyPluginFile deletes a file whose
 * MD5 differs from the expected hash. checkSignature compares a plugin's JAR certificates with the
 * host app's signature string.
 */
package com.zalrivio.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalrivio.lib.apk.ApkParser;
import com.zalrivio.lib.bean.PluginInfo;
import com.zalrivio.lib.internal.ConfigStore;
import com.zalrivio.lib.internal.HttpRequester;
import com.zalrivio.lib.internal.RequestCallback2;

/**
 * 负责插件的管理和更新
 */
public final class DynamicLoader {
    private static final String TAG = "DynamicUtils";

    /**
     * 十六进制字符 0-9, a-f
     */
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * MD5算法
     */
    protected static MessageDigest md5Digest;

    static {
        try {
            // One shared digest serves every MD5 helper in this class; each digest() call finishes
            // the hash and resets the digest for the next use. If MD5 is unavailable, the field
            // stays null.
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private static DynamicLoader instance = null;
    Context context = null;

    private DynamicLoader(Context ctx) {
        context = ctx;
    }

    /**
     * The first caller's Context is kept for the life of the singleton, and contexts passed on
     * later calls are ignored.
     */
    public static DynamicLoader getInstance(Context ctx) {
        if (instance == null) {
            instance = new DynamicLoader(ctx);
        }
        return instance;
    }

    protected SharedPreferences prefs = null;

    /**
     * Key under which the last plugin list JSON is stored in the ixlavik_p preferences file.
     */
    String prefKey = "dynaminc_plugin";

    /**
     * Reloads the preferences on each call and returns an empty string when no list has been
     * stored.
     */
    public final String getStoredPluginList() {

        prefs = context.getSharedPreferences("ixlavik_p",
                Context.MODE_PRIVATE);
        return prefs.getString(prefKey, "");
    }

    /**
     * commit writes synchronously, so the list is on disk when this returns.
     */
    void storePluginList(String jsonPluginList) {
        prefs = context.getSharedPreferences("ixlavik_p",
                Context.MODE_PRIVATE);
        prefs.edit().putString(this.prefKey, jsonPluginList.toString())
                .commit();
    }

    /**
     * 从服务器拉去最新的插件列表
     * 
     */
    public final void fetchPluginList() {

        HashMap<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("game_verseion", DensityUtils
                .formatVersion(ConfigStore.getInstance().getGameVersion()));
        mapParams.put("version", ConfigStore.getInstance().getString(
                "sdk_version"));
        mapParams.put("channel", ConfigStore.getInstance().getChannel());
        mapParams.put("appkey", ConfigStore.getInstance().getAppKey());

        // Issues a GET to the dynamic_lib_list endpoint; the response is handled by
        // DynamicLoadCallback, which holds this loader.
        HttpRequester.request("GET", "dynamic_lib_list", mapParams,
                17826048, null, new DynamicLoadCallback(this));

    }

    /**
     * 开启独立的线程，启动插件更新和删除任务
     * 
     * @param jsonServerPluginList
     *            从服务器拉取到的列表
     */
    void startSyncTask(String jsonServerPluginList) {
        // Runs both sync passes off the caller's thread; the thread is not kept or joined.
        new Thread(new PluginSyncTask(this, jsonServerPluginList)).start();
    }

    /**
     * 根据服务器的列表，启动插件的下载
     * 
     * @param jsonServerPluginList
     *            从服务器拉取到的列表
     */
    List<PluginInfo> downloadMissingPlugins(String jsonServerPluginList) {
        // 解析JSON后的服务器插件列表
        List<PluginInfo> serverPlugins = parsePluginList(jsonServerPluginList);

        // 获取本地插件列表
        List<PluginInfo> localPlugins = listLocalPlugins();

        DebugLog.info(TAG, "serverlist =  " + serverPlugins.toString());
        DebugLog.info(TAG, "locallist =  " + localPlugins.toString());
        // 比对，保存没有下载到本地的插件
        serverPlugins.removeAll(localPlugins);

        // 解析服务器列表，遍历并下载插件
        String pluginFilePath = null;

        // removeAll uses PluginInfo equality to drop server entries that match a local one. What
        // is left here is the set of downloads to start.
        DebugLog.info(TAG, "NohasPlugins =  " + serverPlugins.toString());

        // 循环下载本地没有的插件
        for (PluginInfo item : serverPlugins) {

            // 定义存储的路径
            pluginFilePath = getPluginFilePath(getPluginFolder(), item);
            // A key that resolves outside the plugin folder gets a null path and is skipped.
            if (pluginFilePath == null) {
                continue;
            }

            // 下载插件只此为止，不管成功或失败，由效验环节后续处理
            long start = System.currentTimeMillis();
            DebugLog.info(TAG, "url = " + item.getUrl());
            // The start time, item and target path travel with PluginDownloadCallback, so the
            // download's outcome is handled there and not in this loop.
            HttpRequester.download(item.getUrl(), pluginFilePath,
                    new PluginDownloadCallback(this, start, item,
                            pluginFilePath));

        }

        // Returns every entry missing locally, including any skipped because its path was
        // rejected.
        return serverPlugins;
    }

    /**
     * Single-item form of the download loop in downloadMissingPlugins.
     */
    private void downloadPlugin(PluginInfo item) {

        // 定义存储的路径
        String pluginFilePath = getPluginFilePath(getPluginFolder(), item);
        if (pluginFilePath == null) {
            return;
        }

        // 下载插件只此为止，不管成功或失败，由效验环节后续处理
        long start = System.currentTimeMillis();
        DebugLog.info(TAG, "url = " + item.getUrl());
        HttpRequester.download(item.getUrl(), pluginFilePath,
                new PluginDownloadCallback(this, start, item, pluginFilePath));

    }

    /**
     * Creates the plugin folder under the app's internal files directory on first use and returns
     * its path as a string.
     */
    final String getPluginFolder() {

        // 记录插件的存储路径，并在首次存储该文件夹
        String pluginFolder = context.getFilesDir() + File.separator + "plugin";
        File f = new File(pluginFolder);
        if (!f.exists()) {
            f.mkdirs();
        }

        DebugLog.info(TAG, "pluginFolder = " + pluginFolder);

        return pluginFolder;
    }

    /**
     * 获取插件存储的路径
     */
    private static String getPluginFilePath(String pluginFolder,
            PluginInfo plugin) {

        // 插件文件名
        String pluginFilePath = pluginFolder + File.separator + plugin.getKey()
                + ".apk";
        DebugLog.info(TAG, "pluginFilePath = " + pluginFilePath);
        try {
            // Canonical paths resolve ".." and symbolic links. A key such as ../x therefore lands
            // outside the folder and null is returned.
            String basePath = new File(pluginFolder).getCanonicalPath();
            String targetPath = new File(pluginFilePath).getCanonicalPath();
            // The trailing separator keeps a sibling such as plugin2/x.apk from passing the prefix
            // test against plugin.
            if (!targetPath.startsWith(basePath + File.separator)) {
                DebugLog.info(TAG, "pluginFilePath outside pluginFolder");
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error while resolving paths also yields null, which every caller treats as
            // "skip this plugin".
            return null;
        }
        return pluginFilePath;

    }

    /**
     * 对插件进行md5验证，验证不成功删除该插件
     * 
     * @param item
     *            插件
     * @param pluginFilePath
     *            存储路径
     */
    static void verifyPluginFile(PluginInfo item, String pluginFilePath) {

        File f = new File(pluginFilePath);
        // 效验下载的插件
        String pluginMd5 = computeFileMd5(f);

        DebugLog.info(TAG, pluginMd5);

        // toHex produces lower-case hex, so the expected hash must be lower-case to match. A
        // missing file hashes to null, which never equals the hash, so the delete is attempted.
        if (!item.getHash().equals(pluginMd5)) {
            DebugLog.info(TAG, "plugin md5 check fail ,  delete pluginFile");
            // 效验不通过，删除这个插件，不应该保留
            f.delete();
        }

    }

    /**
     * 比对本地和服务器的插件列表，删除已经从服务器移除的插件
     * 
     * @param jsonServerPluginList
     *            从服务器拉取到的列表
     */
    void removeObsoletePlugins(String jsonServerPluginList) {
        // json字符串反序列化为服务器的插件列表
        List<PluginInfo> serverPlugins = parsePluginList(jsonServerPluginList);

        // 获取本地的插件列表
        List<PluginInfo> localPlugins = listLocalPlugins();

        // 比对，保存没有在服务器列表的插件
        localPlugins.removeAll(serverPlugins);
        // localPlugins now holds entries with no equal server entry. Each is deleted through the
        // path built from its package-name key, so a file is only found if it was saved as
        // <key>.apk.
        DebugLog.info(TAG, "NotExistserverPlugins =  "
                + localPlugins.toString());
        // 删除
        for (PluginInfo item : localPlugins) {
            // 根据服务器的插件列表，定义存储的路径
            String pluginFilePath = getPluginFilePath(getPluginFolder(), item);
            if (pluginFilePath == null) {
                continue;
            }
            File f = new File(pluginFilePath);
            if (f.delete()) {
                DebugLog.info(TAG, "delete PluginFile No Exist in Server");
            }
        }
    }

    /**
     * 解析JSON，得到插件的列表
     * 
     * @param jsonPluginList
     *            json字符串
     * @return 插件列表
     */
    static List<PluginInfo> parsePluginList(String jsonPluginList) {

        // A malformed array, or an item lacking any of key, hash, version or url, stops parsing.
        // Items read before the error are still returned.
        List<PluginInfo> serverPlugins = new ArrayList<PluginInfo>();

        PluginInfo plugin = null;
        try {
            JSONArray jsonlist = new JSONArray(jsonPluginList);

            DebugLog.info(TAG, jsonlist.toString());

            for (int i = 0; i < jsonlist.length(); i++) {
                JSONObject jsonItem = jsonlist.getJSONObject(i);

                plugin = new PluginInfo(jsonItem.getString("key"),
                        jsonItem.getString("hash"),
                        jsonItem.getString("version"),
                        jsonItem.getString("url"));
                serverPlugins.add(plugin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return serverPlugins;
    }

    /**
     * 获取本地已经存储的插件列表
     * 
     * @return 插件列表
     */
    final List<PluginInfo> listLocalPlugins() {

        // Each file in the folder is parsed as an APK. The key is the package name, the hash is
        // the file's MD5, the version is the version code as text, and the URL is left null.
        List<PluginInfo> localPlugins = new ArrayList<PluginInfo>();
        // 获取插件的文件夹
        String pathPluginFolder = context.getFilesDir() + File.separator
                + "plugin";
        File file = new File(pathPluginFolder);

        PackageInfo info = null;
        File[] files = file.listFiles();
        // listFiles returns null when the folder does not exist, giving an empty local list.
        if (files == null) {
            return localPlugins;
        }
        for (File f : files) {
            // 解析
            info = ApkParser.parse(context, f.getAbsolutePath());
            DebugLog.info(TAG, "info = " + info);
            String key = info.packageName;
            String md5 = computeFileMd5(f);
            String version = info.versionCode + "";

            localPlugins.add(new PluginInfo(key, md5, version, null));
        }

        return localPlugins;
    }

    /**
     * 下载文件到指定路径
     * 
     * @param urlStr
     *            下载地址
     * @param fileName
     *            存储地址+文件名
     * @param callback
     *            下载回调
     */
    private static void downloadFile(String urlStr, String fileName,
            RequestCallback2 callback) {
        HttpRequester.download(urlStr, fileName, callback);
    }

    /**
     * 计算文件的MD5签名
     * 
     * @param file
     *            文件的路径
     * @return 签名字符串
     */
    private static String computeFileMd5(File file) {

        // check file，文件不是给定的路径或者文件不存在，直接返回空
        if (!file.isFile()) {
            // A directory or a missing path returns null without touching the digest.
            return null;
        }

        String md5Str = null;
        try {

            FileInputStream in = new FileInputStream(file);
            try {
                FileChannel ch = in.getChannel();
                // Maps the whole file read-only and feeds the mapping to the shared digest in one
                // update.
                MappedByteBuffer byteBuffer = ch.map(
                        FileChannel.MapMode.READ_ONLY, 0, file.length());

                md5Digest.update(byteBuffer);
                md5Str = toHex(md5Digest.digest());
            } finally {
                in.close();
            }

        } catch (IOException e) {
            // An I/O error returns null, so the caller sees the same result as for a missing file.
            e.printStackTrace();
        }
        return md5Str;
    }

    /**
     * 计算文件的MD5签名
     * 
     * @param file
     *            文件的路径
     * @return 签名字符串
     * @throws IOException
     *             文件IO错误
     */
    private static String computeFileMd52(File file) throws IOException {

        // Same hashing as computeFileMd5, but without the isFile check, and I/O errors are thrown
        // to the caller.
        FileInputStream in = new FileInputStream(file);
        try {
            FileChannel ch = in.getChannel();
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());

            md5Digest.update(byteBuffer);
            String md5Str = toHex(md5Digest.digest());

            return md5Str;
        } finally {
            in.close();
        }
    }

    /**
     * 计算字符串的MD5签名
     * 
     * @param key
     *            字符串
     * @return 签名字符串
     */
    private static String md5OfString(String key) {
        String cacheKey;
        // getBytes uses the platform default charset, so the hash depends on that encoding for
        // non-ASCII keys.
        byte[] bytes = key.getBytes();
        md5Digest.update(bytes);
        cacheKey = toHex(md5Digest.digest());
        return cacheKey;
    }

    /**
     * 计算byte数组的MD5签名
     * 
     * @param bytes
     *            byte数组
     * @return 签名字符串
     */
    private static String md5OfBytes(byte[] bytes) {
        String cacheKey;
        md5Digest.update(bytes);
        cacheKey = toHex(md5Digest.digest());
        return cacheKey;
    }

    /**
     * 获得从指定字节数组生成的十六进制字符串
     * 
     * @param bytes
     *            要生成摘要的字节数组
     * @return 十六进制摘要字节数组
     */
    private static String toHex(byte[] bytes) {
        // Each byte becomes two digits, high nibble first. For byte 0xA3, (b & 0xf0) >> 4 is 10
        // and b & 0x0f is 3, giving "a3". Masking before the shift keeps negative bytes within the
        // table.
        final StringBuffer convert = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            char hex1 = hexDigits[(b & 0xf0) >> 4];
            char hex2 = hexDigits[b & 0x0f];
            convert.append(hex1);
            convert.append(hex2);
        }
        return convert.toString();
    }

    /**
     * 获得指定字节数组前length个字节的十六进制字符串（start未被使用）
     * 
     * @param bytes
     *            要生成摘要的字节数组
     * @return 十六进制字符串内容
     */
    private static String toHexRange(byte[] bytes, int start, int length) {
        // Reads bytes 0 through length - 1, so length must not exceed bytes.length.
        final StringBuffer convert = new StringBuffer(length * 2);
        byte b;
        int end = 0 + length;
        for (int i = 0; i < end; i++) {
            b = bytes[i];

            char hex1 = hexDigits[(b & 0xf0) >> 4];
            char hex2 = hexDigits[b & 0x0f];
            convert.append(hex1);
            convert.append(hex2);
        }
        return convert.toString();
    }

    /**
     * 将字节值转化为十六进制字符串
     * 
     * @param bt
     *            要生成十六进制字符串的字节
     * @param convert
     *            放置十六进制字符串的字符缓存
     */
    private static void appendHexByte(byte bt, StringBuffer convert) {
        // Same nibble split as toHex, appended to the caller's buffer.
        char hex1 = hexDigits[(bt & 0xf0) >> 4];
        char hex2 = hexDigits[bt & 0x0f];
        convert.append(hex1);
        convert.append(hex2);
    }

    /**
     * 从apk文件中读取签名信息
     * 
     * @param context
     *            上下文
     * @return 签名字符串
     */
    private static String readApkSignature(Context context, String archiveFilePath)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchFieldException,
            NoSuchMethodException, InvocationTargetException {

        // -- 使用反射技术实践 --//

        // 拿到PackageParser的类对象
        Class packageParserCls = Class.forName("android.content.pm.PackageParser");

        // 通过PackageParser类对象，实例化出PackageParser对象，API 21之前的版本构造时需要传入一个字符串参数
        Object packageParser = null;
        if (Build.VERSION.SDK_INT >= 21) {
            Constructor constructor = null;
            constructor = packageParserCls.getConstructor();
            packageParser = constructor.newInstance();
        } else {
            Constructor constructor = null;

            constructor = packageParserCls.getConstructor(String.class);
            packageParser = constructor.newInstance(new Object[]{""});

        }

        Object pkg = null;
        // 调用packageParser对象的方法，传递File类型的apk文件路径
        if (Build.VERSION.SDK_INT >= 21) {
            Method parsePackageMethod = packageParserCls.getMethod(
                    "parsePackage", new Class[]{File.class, int.class});
            pkg = parsePackageMethod.invoke(packageParser, new File(archiveFilePath),
                    4);
        } else {
            Method parsePackageMethod = packageParserCls.getMethod(
                    "parsePackage", new Class[]{File.class, String.class,
                            DisplayMetrics.class, int.class});
            pkg = parsePackageMethod.invoke(packageParser, new File(archiveFilePath),
                    null, context.getResources().getDisplayMetrics(),
                    4);
        }

        // 获取Package对象的方法
        Class paramTypes[] = new Class[2];
        // collectCertificates takes the parsed Package and GET_SIGNATURES. Afterwards the
        // certificates are read from the Package's public mSignatures field.
        paramTypes[0] = Class.forName("android.content.pm.PackageParser$Package");
        paramTypes[1] = Integer.TYPE;
        Method collectCertificatesMethod = packageParserCls.getMethod(
                "collectCertificates", paramTypes);
        Object param[] = new Object[2];
        param[0] = pkg;
        param[1] = PackageManager.GET_SIGNATURES;

        collectCertificatesMethod.invoke(packageParser, param);

        Signature s[];
        Field f;
        f = pkg.getClass().getField("mSignatures");
        s = (Signature[]) f.get(pkg);
        System.out.println("size:" + s.length);

        String sign = null;
        StringBuilder builder = new StringBuilder();
        // Concatenates each signature's char string in array order and hashes the result with
        // Md5Utils.md5, not the shared digest. With no signatures, null is returned.
        if (s.length > 0) {
            for (Signature signature : s) {
                builder.append(signature.toCharsString());
            }

            sign = Md5Utils.md5(builder.toString());

            DebugLog.debug(TAG, "sign:" + sign);
        } else {
            DebugLog.error(TAG, "sign is empty");
        }

        return sign;
    }

    /**
     * Version-dependent constructor choice, the same one readApkSignature makes inline.
     */
    private static Object newPackageParser(Class packageParserCls)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= 21) {
            return packageParserCls.getConstructor().newInstance();
        } else {
            return packageParserCls.getConstructor(String.class).newInstance("");
        }
    }

    /**
     * Version-dependent parsePackage call, the same one readApkSignature makes inline.
     */
    private static Object parsePackage(Context context, Class packageParserCls,
                                       Object packageParser, String archiveFilePath) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {

        if (Build.VERSION.SDK_INT >= 21) {
            Method parsePackageMethod = packageParserCls.getMethod(
                    "parsePackage", new Class[]{File.class, int.class});
            return parsePackageMethod.invoke(packageParser, new File(
                    archiveFilePath), Integer.valueOf(4));
        } else {
            Method parsePackageMethod = packageParserCls.getMethod(
                    "parsePackage",
                    new Class[]{File.class, String.class,
                            DisplayMetrics.class, int.class});
            return parsePackageMethod.invoke(
                    packageParser,
                    new File(archiveFilePath),
                    null,
                    context.getResources().getDisplayMetrics(),
                    Integer.valueOf(4));
        }
    }

    private static Certificate[] readCertificates(JarFile jarFile,
                                                  JarEntry jarEntry, byte[] readBuffer) {
        // Any I/O or runtime failure returns null, which readJarSignature treats as an unsigned
        // entry.
        try {
            // We must read the stream for the JarEntry to retrieve its
            // certificates.
            InputStream is = new BufferedInputStream(jarFile
                    .getInputStream(jarEntry));
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // 读完全部内容，证书才会被校验
            }
            is.close();
            return jarEntry != null ? jarEntry.getCertificates() : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String readJarSignature(String absFileName) {
        JarFile jarFile = null;
        String sign = null;
        // One 8 KB buffer is reused for reading every entry.
        byte readBuffer[] = new byte[8192];
        try {
            jarFile = new JarFile(absFileName);
            Enumeration jarEntries = jarFile.entries();
            Certificate[] certin = null;
            while (jarEntries.hasMoreElements()) {
                final JarEntry je = (JarEntry) jarEntries.nextElement();
                // Directory entries carry no content or certificates and are skipped.
                if (je.isDirectory()) {
                    continue;
                }
                // we don't need signatures info from META-INF
                if (je.getName().startsWith("META-INF/")) {
                    continue;
                }
                final Certificate[] localCertificates = readCertificates(jarFile,
                        je, readBuffer);
                // Any entry without certificates ends the scan with a null signature.
                if (localCertificates == null) {
                    jarFile.close();
                    return sign;
                }
                // The first signed entry's certificates become the reference. Every later entry
                // must have the same count and contain each reference certificate; otherwise null
                // is returned.
                if (certin == null) {
                    certin = localCertificates;
                } else {
                    // 所有条目的证书必须一致
                    for (int j = 0; j < certin.length; j++) {
                        boolean found = false;
                        for (int k = 0; k < localCertificates.length; k++) {
                            if (certin[j] != null
                                    && certin[j].equals(localCertificates[k])) {
                                found = true;
                                break;
                            }
                        }
                        if (!found || certin.length != localCertificates.length) {
                            jarFile.close();
                            return sign;
                        }
                    }
                }
            }
            jarFile.close();

            // Builds the string as readApkSignature does: each certificate's encoded form becomes
            // a Signature char string, the strings are concatenated, and the result is hashed with
            // MD5.
            if (certin != null && certin.length > 0) {
                StringBuilder builder = new StringBuilder();
                Signature signatues[] = new Signature[certin.length];
                for (int i = 0, j = certin.length; i < j; i++) {
                    signatues[i] = new Signature(certin[i].getEncoded());
                    builder.append(signatues[i].toCharsString());
                }

                sign = Md5Utils.md5(builder.toString());

                DebugLog.debug(TAG, "sign:" + sign);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return sign;
    }

    /**
     * 对插件文件签名进行比对
     * 
     * @param jarPath
     *            插件文件所在的本地路径
     * @return 与应用的签名是否一致
     */
    public final boolean checkSignature(String jarPath) {

        boolean checkFlag = false;
        try {

            String jarSignature = readJarSignature(jarPath);

            // Matches only when the string equals what DensityUtils.getSignature returns for this
            // app's own package. A null from readJarSignature throws here and is caught below.
            if (jarSignature.equals(DensityUtils.getSignature(context, context.getPackageName()))) {
                checkFlag = true;
            }

        } catch (Throwable th) {
            // 签名为空或读取失败时视为校验不通过
        }

        return checkFlag;
    }

}
