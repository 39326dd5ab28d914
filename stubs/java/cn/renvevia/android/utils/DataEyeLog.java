package cn.renvevia.android.utils;

import android.util.Log;

/**
 * Stand-in for the DataEye analytics SDK's log switch (outside code that can't be had here).
 */
public class DataEyeLog {
    private static boolean enableLog = false;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String msg) {
        if (enableLog) {
            Log.d("DataEye", msg);
        }
    }
}
