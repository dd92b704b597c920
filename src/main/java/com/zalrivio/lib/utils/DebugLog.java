package com.zalrivio.lib.utils;

import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.internal.DialogDelegate;

import java.io.File;

/**
 * 调式日志，方便发布时关闭调试信息
 * 
 */
public final class DebugLog implements DialogDelegate
{
    /** 日志文件路径 */
    private static String logDir = null;

    /**
     * 禁止实例化
     */
    private DebugLog()
    {}

    /**
     * info信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void info(String tag, CharSequence msg)
    {
        // Nothing is logged unless AppConfig.debug is true. Null messages are dropped silently in
        // every overload that takes an object.
        if (AppConfig.debug && msg != null)
        {
            Log.i(tag, msg.toString());
            // print has an empty body, so only Logcat receives the message.
            print(tag + "  " + msg);
        }
    }

    /**
     * info信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void info(String tag, Character msg)
    {
        // A boxed Character may be null and is skipped then. The char overload needs no such
        // check.
        if (AppConfig.debug && msg != null)
        {
            Log.i(tag, msg.toString());
            print(tag + "  " + msg.toString());
        }
    }

    /**
     * info信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void info(String tag, boolean msg)
    {
        if (AppConfig.debug)
        {
            // Primitives cannot be null, so only the debug flag is checked.
            Log.i(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * info信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void info(String tag, char msg)
    {
        if (AppConfig.debug)
        {
            Log.i(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * info信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void info(String tag, byte[] msg)
    {
        if (AppConfig.debug && msg != null)
        {
            // new String(byte[]) decodes with the platform default charset.
            Log.i(tag, new String(msg));
            print(tag + "  " + new String(msg));
        }
    }

    /**
     * info信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void info(String tag, int msg)
    {
        if (AppConfig.debug)
        {
            Log.i(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * debug信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void debug(String tag, CharSequence msg)
    {
        // Same filtering as info, but at Log.d priority. warn and error below follow the same
        // pattern with Log.w and Log.e.
        if (AppConfig.debug && msg != null)
        {
            Log.d(tag, msg.toString());
            print(tag + "  " + msg.toString());
        }
    }

    /**
     * debug信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void debug(String tag, Character msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.d(tag, msg.toString());
            print(tag + "  " + msg.toString());
        }
    }

    /**
     * debug信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void debug(String tag, boolean msg)
    {
        if (AppConfig.debug)
        {
            Log.d(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * debug信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void debug(String tag, char msg)
    {
        if (AppConfig.debug)
        {
            Log.d(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * debug信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void debug(String tag, byte[] msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.d(tag, new String(msg));
            print(tag + "  " + new String(msg));
        }
    }

    /**
     * debug信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void debug(String tag, int msg)
    {
        if (AppConfig.debug)
        {
            Log.d(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * warning信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void warn(String tag, CharSequence msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.w(tag, msg.toString());
            print(tag + "  " + msg.toString());
        }
    }

    /**
     * warning信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void warn(String tag, Character msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.w(tag, msg.toString());
            print(tag + "  " + msg.toString());
        }
    }

    /**
     * warning信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void warn(String tag, boolean msg)
    {
        if (AppConfig.debug)
        {
            Log.w(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * warning信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void warn(String tag, char msg)
    {
        if (AppConfig.debug)
        {
            Log.w(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * warning信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void warn(String tag, byte[] msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.w(tag, new String(msg));
            print(tag + "  " + new String(msg));
        }
    }

    /**
     * warning信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void warn(String tag, int msg)
    {
        if (AppConfig.debug)
        {
            Log.w(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * error信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void error(String tag, Character msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.e(tag, msg.toString());
            print(tag + "  " + msg.toString());
        }
    }

    /**
     * error信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void error(String tag, CharSequence msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.e(tag, msg.toString());
            print(tag + "  " + msg.toString());
        }
    }

    /**
     * error信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void error(String tag, boolean msg)
    {
        if (AppConfig.debug)
        {
            Log.e(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * error信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void error(String tag, char msg)
    {
        if (AppConfig.debug)
        {
            Log.e(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * error信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void error(String tag, byte[] msg)
    {
        if (AppConfig.debug && msg != null)
        {
            Log.e(tag, new String(msg));
            print(tag + "  " + new String(msg));
        }
    }

    /**
     * error信息输出
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     */
    public static void error(String tag, int msg)
    {
        if (AppConfig.debug)
        {
            Log.e(tag, msg + "");
            print(tag + "  " + msg);
        }
    }

    /**
     * How to Use: 不通常情况，可以用来捕获异常
     * 
     * @param tag
     *            标记
     * @param msg
     *            内容
     * @param tr
     *            异常
     */
    public static void errorWithThrowable(String tag, String msg, Throwable tr)
    {
        // Only msg is null-checked. A null tr is concatenated as "null" in the printed line.
        if (AppConfig.debug && msg != null)
        {
            Log.e(tag, msg, tr);
            print(tag + "  " + msg + "  " + tr);
        }
    }

    /**
     * 日志写入，当前为空实现
     * 
     * @param msg
     *            日志内容
     */
    public static void print(String msg)
    {
    }

    /**
     * 计算当前合理的log文件名称
     * @param folder log文件父目录
     * @return 目标文件名
     */
    private static String nextLogFileName(File folder)
    {
        // list returns null when the folder is not a readable directory. Both that case and an
        // empty folder start at debug1.log.
        String[] fileNames = folder.list();
        if (fileNames == null || fileNames.length == 0)
        {
            return "debug" + 1 + ".log";
        }
        // Starting at debug1.log means the highest number found is never below 1.
        String currentFileName = "debug" + 1 + ".log";
        try
        {
            for (String fileName : fileNames)
            {
                // Strips "debug" and ".log" to get the number, e.g. "debug7.log" gives "7". A name
                // that does not parse throws NumberFormatException, which ends the loop and keeps
                // the highest name found so far.
                String v1 = fileName.replace("debug", "").replace(".log", "");
                String v2 = currentFileName.replace("debug", "").replace(".log", "");

                // 取较新的文件
                if (Integer.parseInt(v1) > Integer.parseInt(v2))
                {
                    // 文件版本较高
                    currentFileName = fileName;
                }
            }
            // 文件大小最大限制为100K
            File logFile = new File(logDir + File.separator + currentFileName);
            // Past 100 KB (102400 bytes) the next number is used, e.g. debug3.log at 120 KB gives
            // debug4.log. A missing file has length 0 and is reused.
            if (logFile.length() > 100 * 1024)
            {
                currentFileName = "debug" + (1 + Integer.parseInt(currentFileName.replace("debug", "").replace(".log", ""))) + ".log";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return currentFileName;
    }
}
