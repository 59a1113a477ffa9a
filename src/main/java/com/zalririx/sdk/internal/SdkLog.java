/*
 * Static gate over android.util.Log. Every level method checks the shared enabled flag and
 * forwards the tag, the message and an optional throwable only when the flag is set. The
 * single-letter methods and warning delegate to these, so the flag controls them as well.
 */
package com.zalririx.sdk.internal;

import android.util.Log;

/**
 * Handles SDK logging; nothing is written unless {@link #enabled} is set.
 */
public final class SdkLog {
    /**
     * Starts false, so all output is dropped until a caller sets it; isDebugEnabled reads the flag
     * back.
     */
    public static boolean enabled = false;


    public static void debug(String tag, String msg) {
        if (enabled) {
            // The two-argument forms pass a null throwable, so Android logs only the message, with
            // no stack trace.
            Log.d(tag, msg, null);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg, null);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg, null);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg, null);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }
    }

    // Short forms, used by some callers.
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    /**
     * Reports the one shared flag, which controls every level alike, not only debug output.
     */
    public static boolean isDebugEnabled() {
        return enabled;
    }
}
