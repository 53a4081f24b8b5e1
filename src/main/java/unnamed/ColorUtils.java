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
     * Keeps the last six hex digits and drops alpha; for example, 0xFF336699 gives "#336699" and
     * 0x0000FF gives "#0000ff".
     */
    public static String toHexColor(int color) {

        String resultStr = Integer.toHexString(color | 0xFF000000);
        return "#"+resultStr.substring(resultStr.length()-6);
    }
}
