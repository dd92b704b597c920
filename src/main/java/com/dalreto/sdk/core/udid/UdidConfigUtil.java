/*
 * Finds a device id for a game key and routes it through SaveUdidCallback, which stores and
 * persists it. getUdid tries the stored first_udid value first. If there is none, it sends a
 * signed GET request when an access token is given, and otherwise uses resolveUdid's file and
 * local lookup. The two static paths under external storage are shared state: per-game files sit
 * in udidDirPath, and secureFilePath is only read.
 */
package com.dalreto.sdk.core.udid;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.e.a.a.UuidCallback;
import com.e.a.a.a.PrefsHelper;
import com.e.a.a.a.TextUtil;
import com.e.a.a.a.UdidEncoder;
import com.e.a.a.b.PermissionUtils;
import com.ixlavik.lingdo.lib.config.IdsLingdoConfig;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.HttpManager;
import com.ixlavik.lingdo.utilities.basic.net.okhttp.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class UdidConfigUtil {
    /**
     * Fallback file read by readSecureUdid; null until setPaths runs.
     */
    private static String secureFilePath;
    /**
     * Ends in a separator, so getUdid can append gameKey plus ".bat" directly.
     */
    private static String udidDirPath;

    static {
        // The paths are set at class load. If storage is not mounted then, both stay null; getUdid
        // sets them later once storage is mounted.
        if (isExternalStorageMounted()) {
            setPaths();
        }
    }

    private static void setPaths() {
        secureFilePath = Environment.getExternalStorageDirectory() + File.separator + ".skynet" + File.separator + "securenew.bat";
        udidDirPath = Environment.getExternalStorageDirectory() + File.separator + ".udidstore" + File.separator;
    }

    /**
     * Returns the file text in the platform default charset. It returns an empty string when
     * storage is unmounted, write permission is missing, the path is empty or the file is absent.
     * An IOException also leaves it empty, because fileReadStr is set only after the loop
     * finishes.
     */
    private static String readFileText(Context context, String filePath) {
        String fileReadStr = "";
        if (isExternalStorageMounted() && PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && !TextUtil.isEmpty(filePath)) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = fileInputStream.read(buffer);
                    byteArrayOutputStream = new ByteArrayOutputStream(1024);
                    // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes
                    // three reads of data and a final read returning -1.
                    while (len > 0) {
                        byteArrayOutputStream.write(buffer, 0, len);
                        len = fileInputStream.read(buffer);
                    }
                    fileReadStr = byteArrayOutputStream.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                    if (byteArrayOutputStream != null) {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e22) {
                        }
                    }
                }
            }
        }
        return fileReadStr;
    }

    /**
     * Overwrites udidFile with nUdid, creating the parent directories and the file if needed.
     * writeBytes keeps only the low byte of each char, which is exact for ASCII ids. Errors during
     * the write are printed and not passed to the caller.
     */
    static void saveSecureFile(Context context, String nUdid, String udidFile) {
        if (isExternalStorageMounted() && PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            File file = new File(udidFile);
            // udidFile must include a directory, since getParentFile is null for a bare file name.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            DataOutputStream dataOutputStream = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
                dataOutputStream = new DataOutputStream(fileOutputStream);
                dataOutputStream.writeBytes(nUdid);
                // Closing the DataOutputStream also closes fileOutputStream, so the second close
                // has no further effect.
                try {
                    dataOutputStream.flush();
                    dataOutputStream.close();
                    fileOutputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                    try {
                        fileOutputStream.close();
                    } catch (IOException e6) {
                    }
                }
                return;
            } catch (FileNotFoundException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            // Only reached when writing failed: release whatever was opened.
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.flush();
                    dataOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same way as readFileText but always from secureFilePath, so it returns an empty
     * string before setPaths has run or when that file is absent.
     */
    private static String readSecureUdid(Context context) {
        String secureNUdid = "";
        if (isExternalStorageMounted() && PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && !TextUtil.isEmpty(secureFilePath)) {
            FileInputStream fis = null;
            ByteArrayOutputStream baous = null;
            File file = new File(secureFilePath);
            if (file.exists()) {
                try {
                    fis = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len = fis.read(buffer);
                    baous = new ByteArrayOutputStream(1024);
                    while (len > 0) {
                        baous.write(buffer, 0, len);
                        len = fis.read(buffer);
                    }
                    secureNUdid = baous.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e2) {
                        }
                    }
                    if (baous != null) {
                        try {
                            baous.close();
                        } catch (IOException e22) {
                        }
                    }
                }
            }
        }
        return secureNUdid;
    }

    /**
     * Requires both write and read permission, while the readers check only write; resolveUdid
     * checks this first.
     */
    static boolean hasStoragePermissions(Context context) {
        return PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    // Tries the per-game file, then the shared secure file, then a locally generated id.
    static void resolveUdid(Context context, String udidFile, UuidCallback udidCallback) {
        // Without storage access both files are skipped and the id comes straight from
        // UdidEncoder.
        if (isExternalStorageMounted() && hasStoragePermissions(context)) {
            String udid = readFileText(context, udidFile);
            if (TextUtil.isEmpty(udid)) {
                udid = readSecureUdid(context);
                if (TextUtil.isEmpty(udid)) {
                    // Every branch ends in a single onSuccess call, so onFailed is never reached
                    // from this method.
                    udidCallback.onSuccess(UdidEncoder.getUdid(context));
                    return;
                }
            }
            udidCallback.onSuccess(udid);
            return;
        }
        udidCallback.onSuccess(UdidEncoder.getUdid(context));
    }

    public static void getUdid(Context context, String gameKey, String accessToken, UuidCallback udidCallback, ResultListener resultListener) {
        if (TextUtil.isEmpty(gameKey)) {
            // All callers with an empty key share the file DEFAULT.bat.
            gameKey = "DEFAULT";
            Log.e("ConfigUDIDUtil", "gameId is null !!!!!!!!!!!");
        }
        Log.i("ConfigUDIDUtil", "getNudid=======>");
        // Retries setPaths if the class loaded before storage was mounted. If storage is still
        // unmounted, udidDirPath stays null and udidFile begins with the text "null".
        if (udidDirPath == null && isExternalStorageMounted()) {
            setPaths();
        }
        String udidFile = udidDirPath + gameKey + ".bat";
        UuidCallback saveUdidCallback = new SaveUdidCallback(context, udidFile, resultListener, udidCallback);
        String returnUdid = PrefsHelper.getString(context, "first_udid", "");
        // A stored id beats the token and the files, but it still passes through SaveUdidCallback,
        // which writes the stored value and the per-game file again.
        if (!TextUtil.isEmpty(returnUdid)) {
            saveUdidCallback.onSuccess(returnUdid);
        } else if (accessToken == null || accessToken.equals("")) {
            resolveUdid(context, udidFile, saveUdidCallback);
        } else {
            long currentMillis = new Date().getTime();
            // The sign is the MD5 hex of the exact query text. For example, token abc at time 1000
            // signs "oauth_token=abc&req_time=1000", so req_time below must carry the same
            // currentMillis.
            String signKey = TextUtil.md5Hex("oauth_token=" + accessToken + "&req_time=" + currentMillis);
            Map<String, String> params = new HashMap();
            params.put("oauth_token", accessToken);
            params.put("req_time", "" + currentMillis);
            params.put("sign", signKey);
            HttpRequest request = HttpRequest.convert(IdsLingdoConfig.server("https://account.example:443/account/v2/getUdidByToken"), null).params((Map) params).method(HttpRequest.Method.GET);
            // TokenUdidCallback falls back to resolveUdid on any failure of this request.
            HttpManager.loadHttpRequest(request, new TokenUdidCallback(saveUdidCallback, context, udidFile));
        }
    }

    public static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }
}
