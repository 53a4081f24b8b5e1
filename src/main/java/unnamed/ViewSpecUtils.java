/*
 * Static helpers that check whether the com.taboola.taboolasdkmonitor package is installed, and
 * that convert View measure-spec modes and layout-param sizes to and from readable strings.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ViewSpecUtils {

    public static final String TAG = "dx1";
    private static final String TABOOLA_MONITOR_PACKAGE_NAME = "com.taboola.taboolasdkmonitor";

    public static boolean isMonitorInstalled(Context context) {
        if (context == null) {
            Logger.error(TAG, "Monitor cannot work with null context");
            return false;
        }

        PackageManager pm = context.getPackageManager();
        try {
            // Any exception, such as the package not being found, counts as not installed.
            pm.getPackageInfo(TABOOLA_MONITOR_PACKAGE_NAME, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Compares the whole int with the mode constants, so it suits a bare mode; a full spec that
     * carries a size, like EXACTLY with 100, prints as its number. UNSPECIFIED is 0, so an input
     * of 0 prints as MEASURE_SPEC_UNSPECIFIED.
     */
    public static String measureSpecToString(int measureSpec) {
        if (measureSpec == View.MeasureSpec.EXACTLY) {
            return "MeasureSpec.EXACTLY";
        }

        if (measureSpec == View.MeasureSpec.AT_MOST) {
            return "MeasureSpec.AT_MOST";
        }

        if (measureSpec == View.MeasureSpec.UNSPECIFIED) {
            return "MEASURE_SPEC_UNSPECIFIED";
        }

        return String.valueOf(measureSpec);
    }

    /**
     * Example: -2 gives wrap_content, -1 gives match_parent, 300 gives "300".
     */
    public static String layoutParamToString(int size) {
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return "wrap_content";
        }

        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return "match_parent";
        }

        return String.valueOf(size);
    }

    /**
     * Keywords match in any letter case, and an empty string gives 0. Other text goes to
     * Integer.valueOf, so "12dp" throws NumberFormatException.
     */
    public static int parseLayoutParam(@NonNull String size) {
        int result = 0;
        if (!TextUtils.isEmpty(size)) {
            String lowercase = size.toLowerCase();
            result = TextUtils.equals("wrap_content", lowercase) ? ViewGroup.LayoutParams.WRAP_CONTENT :
                     TextUtils.equals("match_parent", lowercase) ? ViewGroup.LayoutParams.MATCH_PARENT : Integer.valueOf(size);
        }
        return result;
    }

}
