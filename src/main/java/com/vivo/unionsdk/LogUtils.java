/*
 * Thin wrappers over android.util.Log at the debug, info, warn and error levels.
 */
package com.vivo.unionsdk;

import android.util.Log;

/**
 * Log output of the plug-in, one tag per caller. Logger and LogUtil are other names for it.
 */
public class LogUtils {
    /**
     * Read once, when the class loads; debug and d do not consult it.
     */
    public static boolean debugEnabled = Log.isLoggable("SdkPlugin", Log.DEBUG);

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Short alias of debug, as i is of info.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The throwable's stack trace is written along with the message.
     */
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
