/*
 * Sends tagged messages to the Android log at info, debug, warn and error levels, and only while
 * SdkSettings.debugEnabled is true; with the flag off every call returns without logging. Each
 * level has overloads for character sequences, boxed and plain characters, booleans, ints and byte
 * arrays, each turned into a string before it is passed to Log. When the class loads with
 * debugging on, it also makes sure a track.log file exists under the SDK data directory's v2
 * folder, recreating it empty once it has grown past its size limit.
 */
package com.calbedex.utils;

import android.util.Log;

import com.calbedex.track.config.SdkSettings;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrackLogger
{
	/**
	 * One worker thread, so tasks handed to it run one at a time in submission order.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Runs once, when the class is first used, so the file is prepared only if debugging was
	 * already enabled at that moment.
	 */
	static
	{
		if (SdkSettings.debugEnabled)
		{
			// Recreate the log file once it grows beyond 100 KB.
			final File logfile = new File(SdkSettings.dataDir + "/v2" + "/track.log");
			// createNewFile throws IOException when the v2 directory does not exist; that is
			// ignored, and no file is created.
			if (!logfile.exists())
			{
				try
				{
					logfile.createNewFile();
				}
				catch (IOException error)
				{
				}
			}
			else
			{
				// 1024 * 100 is 102400 bytes; a file of exactly that size is kept as it is.
				if (logfile.length() > 1024 * 100)
				{
					logfile.delete();
					try
					{
						logfile.createNewFile();
					}
					catch (IOException error)
					{
					}
				}
			}
		}
	}

	private TrackLogger()
	{
	}

	public static void info(String serial, CharSequence info)
	{
		// The flag is read on every call, so switching it at runtime takes effect on the next
		// message.
		if (SdkSettings.debugEnabled)
		{
			// A null object is skipped silently, whereas the primitive overloads log whenever the
			// flag is on.
			if (info != null)
			{
				Log.i(serial, info.toString());
			}
		}
	}

	public static void info(String serial, Character info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.i(serial, info.toString());
			}
		}
	}

	public static void info(String serial, boolean info)
	{
		if (SdkSettings.debugEnabled)
		{
			// Concatenating with "" gives the value's text, so true logs as "true" and 42 as "42".
			Log.i(serial, info + "");
		}
	}

	public static void info(String serial, char info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.i(serial, info + "");
		}
	}

	public static void info(String serial, byte[] info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				// Bytes are decoded with the platform default charset.
				Log.i(serial, new String(info));
			}
		}
	}

	public static void info(String serial, int info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.i(serial, info + "");
		}
	}

	public static void debug(String serial, CharSequence info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.d(serial, info.toString());
			}
		}
	}

	public static void debug(String serial, Character info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.d(serial, info.toString());
			}
		}
	}

	public static void debug(String serial, boolean info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.d(serial, info + "");
		}
	}

	public static void debug(String serial, char info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.d(serial, info + "");
		}
	}

	public static void debug(String serial, byte[] info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.d(serial, new String(info));
			}
		}
	}

	public static void debug(String serial, int info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.d(serial, info + "");
		}
	}

	public static void warn(String serial, CharSequence info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.w(serial, info.toString());
			}
		}
	}

	public static void warn(String serial, Character info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.w(serial, info.toString());
			}
		}
	}

	public static void warn(String serial, boolean info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.w(serial, info + "");
		}
	}

	public static void warn(String serial, char info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.w(serial, info + "");
		}
	}

	public static void warn(String serial, byte[] info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.w(serial, new String(info));
			}
		}
	}

	public static void warn(String serial, int info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.w(serial, info + "");
		}
	}

	public static void error(String serial, Character info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.e(serial, info.toString());
			}
		}
	}

	public static void error(String serial, CharSequence info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.e(serial, info.toString());
			}
		}
	}

	public static void error(String serial, boolean info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.e(serial, info + "");
		}
	}

	public static void error(String serial, char info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.e(serial, info + "");
		}
	}

	public static void error(String serial, byte[] info)
	{
		if (SdkSettings.debugEnabled)
		{
			if (info != null)
			{
				Log.e(serial, new String(info));
			}
		}
	}

	public static void error(String serial, int info)
	{
		if (SdkSettings.debugEnabled)
		{
			Log.e(serial, info + "");
		}
	}

	public static void errorWithThrowable(String tag, String message, Throwable throwable)
	{
		if (SdkSettings.debugEnabled)
		{
			// A null message suppresses the whole entry, including the throwable.
			if (message != null)
			{
				Log.e(tag, message, throwable);
			}
		}
	}

	/**
	 * Accepts its argument and discards it.
	 */
	public static void noOp(String s)
	{
	}
}
