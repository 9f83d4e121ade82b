/*
 * Writes debug-level messages under one fixed log tag; String.valueOf lets a null message log as
 * the text "null".
 */
package com.pelrelia.logistics.minitms.utils;

import android.util.Log;

/**
 * 日志
 */
public class Loger {
    private static final String TAG = "MiniTMS";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
