/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the fixed tag DcProxy; the
 * others use the caller's tag.
 */
package com.dcproxy.framework.util;

import android.util.Log;

public class DcLogUtil {
    private static final String TAG = "DcProxy";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
