/*
 * Builds a device identifier and scrambles it reversibly. getUdid joins a phone device ID, or a
 * Wi-Fi MAC address, with ANDROID_ID using '+', then passes the result to encodeUdid. encodeUdid
 * picks a block size m from 2 to 9 from the string's hash, then substitutes characters, swaps
 * blocks and reverses blocks. It prefixes m as one digit. decodeUdid reads that digit back and
 * runs the same three steps in the opposite order.
 */
package com.e.a.a.a;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.e.a.a.b.PermissionUtils;

public class UdidEncoder {

    private static final String LOG_TAG = "a";
    /**
     * MODULUS bounds m to 2..MODULUS-1, and adding PREFIX_BASE '0' stores m as a single digit
     * character.
     */
    private static int MODULUS = 10;
    private static int PREFIX_BASE = '0';

    public static String getUdid(Context context) {
        String augmentedUdid = "";
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        augmentedUdid += androidId;
        String deviceId = readDeviceId(context);
        if (!TextUtil.isEmpty(deviceId)) {
            // Example: device ID 123 and ANDROID_ID abc give 123+abc. The '+' is later turned into
            // '_' by substitution.
            augmentedUdid = deviceId + "+" + augmentedUdid;
        }
        if (augmentedUdid == null) {
            Log.e(LOG_TAG, "获取udid为空！");
        }
        return encodeUdid(augmentedUdid);
    }

    public static String encodeUdid(String udid) {
        char[] U = udid.toCharArray();
        // m is taken from the unscrambled text, before any step changes it, and travels in the
        // prefix so the decoder needs no hash.
        int m = computeModulus(udid);
        substituteChars(U);// 进行替换
        shuffleBlocks(U, m);// 进行交换
        reverseBlocks(U, m);// 进行翻转
        char[] encodedU = new char[U.length + 1];
        // Example: m = 9 makes the first character '9'.
        encodedU[0] = (char) (PREFIX_BASE + m);
        System.arraycopy(U, 0, encodedU, 1, U.length);
        return String.valueOf(encodedU);
    }
    
    private static void substituteChars(char[] characters) {
        int index = 0;
        int charLength = characters.length;
        while (index < charLength) {
            // Digits rotate by 5 and letters by 13, with case kept, so '3' becomes '8' and 'a'
            // becomes 'n'. Each rule undoes itself, so running this twice restores the input. Any
            // character not listed passes unchanged.
            if (characters[index] >= '0' && characters[index] <= '9') {
                if (characters[index] < '5') {
                    characters[index]+=5;
                } else {
                	characters[index]-=5;
                }

            } else if (characters[index] >= 'A' && characters[index] <= 'Z') {
                if (characters[index] < 'N') {
                	characters[index]+=13;
                } else {
                	characters[index]-=13;
                }

            } else if (characters[index] >= 'a' && characters[index] <= 'z') {
                if (characters[index] < 'n') {
                	characters[index]+=13;
                } else {
                	characters[index]-=13;
                }

            } else {
                if (characters[index] == '+') {
                	characters[index] = '_';
                } else if (characters[index] == '_') {
                	characters[index] ='+';
                } else if (characters[index] == ':') {
                	characters[index] = '.';
                } else if (characters[index] == '.') {
                	characters[index] =':';
                }
            }
            ++index;
        }
    }

    private static void shuffleBlocks(char[] characters, int m) {
        char[] nBlock = new char[m];
        char[] mBlock = new char[m];
        int i = 0;
        boolean swap = true;
        // most counts how many m-character blocks fit in half the array. Example: length 20 and m
        // = 3 give 20/3 = 6, then 6/2 = 3.
        int most = (int) (characters.length / m / 2);

        for (i = 0; i < most; i++) {
            // Only even i swaps. Continuing the example, i = 0 swaps chars 0-2 with 9-11, and i =
            // 2 swaps chars 2-4 with 11-13. Arrays shorter than 2m get no swap.
            if (swap) {
                System.arraycopy(characters, i, nBlock, 0, m);
                System.arraycopy(characters, most * m + i, mBlock, 0, m);
                System.arraycopy(mBlock, 0, characters, i, m);
                System.arraycopy(nBlock, 0, characters, most * m + i, m);
            }
            swap = !swap;
        }
    }

    private static void reverseBlocks(char[] characters, int m) {
        int i = 0;
        // Each of the n full m-sized blocks is reversed in place, then the leftover tail. Example:
        // length 20 and m = 3 give six blocks of 3 and a final 2-character segment.
        int n = characters.length / m;

        for (i = 0; i < n; i++) {
            reverseSegment(characters, i * m, m);
        }
        reverseSegment(characters, i * m, (characters.length - i * m));
    }

    private static int computeModulus(String udid) {
        // Masking with 0xff turns a negative hash into a value from 0 to 255. Example: low byte 55
        // gives 55 % 8 + 2 = 9.
        int hashCode = udid.hashCode();
        int lowByte = hashCode & 0xff;// 取最低字节
        return lowByte % (MODULUS - 2) + 2;// 让m落在2到MODULUS-1之间
    }

    private static void reverseSegment(char[] characters, int start, int len) {
        // A zero-length tail, when the length divides evenly by m, returns here untouched.
        if (len <= 0) {
            return;
        }
        char temp;
        int i = 0;

        int most = (int) (len / 2);
        for (i = 0; i < most; i++) {
            temp = characters[start + i];
            characters[start + i] = characters[(start) + len - i - 1];
            characters[start + len - i - 1] = temp;
        }
    }

    public static String readDeviceId(Context context) {
        String deviceId = "";

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI-style ID is read only when READ_PHONE_STATE is held, and a SecurityException
        // still falls back to an empty string.
        if (PermissionUtils.hasPermission(context,
                Manifest.permission.READ_PHONE_STATE)) {
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                deviceId = "";
            }
        }

        // Falls back to the Wi-Fi MAC when the device ID is null or empty. If that is also
        // unavailable, it returns null, and getUdid then uses ANDROID_ID alone.
        if (deviceId == null || "".equals(deviceId)) {
            String mac_address = null;
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (PermissionUtils.hasPermission(context,
                    Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiInfo info = (wifi == null) ? null : wifi
                        .getConnectionInfo();
                if (info != null) {
                    // Colons are stripped, so 01:23:45:67:89:ab becomes 0123456789ab.
                    mac_address = info.getMacAddress().replace(":", "");
                }
            }
            if (mac_address == null || "".equals(mac_address)) {
                return null;
            }
            deviceId = mac_address;
        }
        return deviceId;
    }

    public static String decodeUdid(String udid) {
        char[] U = udid.toCharArray();
        // The input must hold at least the prefix character; an empty string makes this array size
        // -1 and throws NegativeArraySizeException.
        char[] m_U = new char[U.length-1];
        System.arraycopy(U, 1, m_U, 0, U.length-1);
        // Converts the prefix digit back to m. Example: '9' minus '0' gives 9.
        int m = U[0] - PREFIX_BASE;
        reverseBlocks(m_U, m);
        shuffleBlocks(m_U, m);
        substituteChars(m_U);
        return String.valueOf(m_U);
    }
}
