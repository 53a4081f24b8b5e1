package unnamed;

import android.util.Log;

/**
 * The app's log: every call joins its arguments into one line under the tag "wordbit". Logger and
 * DebugLog are the same log under the names other callers use.
 */
public class Logger2 {
    static final String TAG = "wordbit";

    static String line(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(p instanceof Throwable ? Log.getStackTraceString((Throwable) p) : String.valueOf(p));
        }
        return sb.toString();
    }

    public static void log(Object... parts) { Log.d(TAG, line(parts)); }
    public static void debug(Object... parts) { Log.d(TAG, line(parts)); }
    public static void logWithTag(Object... parts) { Log.d(TAG, line(parts)); }
    public static void logMessage(Object... parts) { Log.d(TAG, line(parts)); }
    public static void trace(Object... parts) { Log.v(TAG, line(parts)); }
    public static void verbose(Object... parts) { Log.v(TAG, line(parts)); }
    public static void info(Object... parts) { Log.i(TAG, line(parts)); }
    public static void error(Object... parts) { Log.e(TAG, line(parts)); }
}
