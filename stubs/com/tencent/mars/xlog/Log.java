// Stand-in for Tencent mars-xlog (com.tencent.mars:mars-xlog, served by no registry): no native log appender; lines go to android.util.Log.
package com.tencent.mars.xlog;

/** The xlog front end. Without the native appender, each line is written to the Android log. */
public class Log {
    private Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg == null ? "" : msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "" : msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg == null ? "" : msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg == null ? "" : msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg == null ? "" : msg);
    }

    /** A fatal line. */
    public static void f(String tag, String msg) {
        android.util.Log.wtf(tag, msg == null ? "" : msg);
    }
}
