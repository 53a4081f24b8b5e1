package unnamed;

import android.text.TextUtils;

public class ColorUtils {

    public static String nullToEmpty(String str) {

        if ( TextUtils.isEmpty(str) ) {
            return "";
        }

        return str;
    }


    /**
     * Keeps the last six hex digits and drops alpha; for example, 0xFF336699 gives "#336699".
     * Values below 0x100000, such as 0x0000FF, give fewer than six digits and make substring
     * throw.
     */
    public static String toHexColor(int color) {

        String resultStr = Integer.toHexString(color);
        return "#"+resultStr.substring(resultStr.length()-6);
    }
}
