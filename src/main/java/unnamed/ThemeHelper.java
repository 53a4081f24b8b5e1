/*
 * Resolves which of twelve named color themes is active and turns it into Android drawable ids,
 * color ids, resolved color ints and color state lists, then applies some of them to views and to
 * an activity window. Every lookup starts at getThemeName, which reads the theme type from
 * AppSettings. For the value "random" it draws one name from themeNames and keeps it in
 * currentTheme until resetThemeName clears it. isDarkTheme splits the names into a dark group and
 * a light group, and most getters pick a light or dark resource by that split; the rest switch
 * over the names and fall back to a fixed resource for any name they don't list. Colors come from
 * the application context's resources via BaseApplication2, and the apply and style methods also
 * set fonts through FontHelper and status bar flags on the window.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.util.HashMap;
import java.util.Map;

import lib.page.core.BaseApplication2;
import lib.wordbit.R;

/**
 * Has only static members, so the cached theme name is shared across callers in the process; there
 * is no instance state and nothing to construct.
 */
public class ThemeHelper {

    /**
     * Maps a zero-based index to a theme name whose number is one higher, so index 4 gives
     * "theme5" and index 11 gives "theme12". getThemeName reads it only for the random pick. The
     * names must match the case labels used by the switches below, or a random pick would land on
     * their default resources.
     */
    public static Map<Integer, String> themeNames = new HashMap<>();
    static {
        // Keys run 0 through 11 with no gaps; a HashMap lookup for any other key returns null.
        themeNames.put(0, "theme1");
        themeNames.put(1, "theme2");
        themeNames.put(2, "theme3");
        themeNames.put(3, "theme4");
        themeNames.put(4, "theme5");
        themeNames.put(5, "theme6");
        themeNames.put(6, "theme7");
        themeNames.put(7, "theme8");
        themeNames.put(8, "theme9");
        themeNames.put(9, "theme10");
        themeNames.put(10, "theme11");
        themeNames.put(11, "theme12");
    }

    /**
     * Last name returned by getThemeName, or null before the first call and after resetThemeName.
     * With a fixed setting it is rewritten on every call. With "random" it is filled once and
     * reused, which keeps all getters agreeing on one theme while the pick lasts.
     */
    public static String currentTheme = null;

    /**
     * Clearing the cache makes the next getThemeName call in random mode draw a new name. With a
     * fixed setting the call has no lasting effect, since getThemeName overwrites currentTheme
     * from the setting anyway. Views that were already styled keep their old resources until they
     * are styled again.
     */
    public static void resetThemeName() {
        currentTheme = null;
    }

    /**
     * Nearly every method below calls this, so each getter reads the setting anew and sees a
     * change at once. Any setting value other than "random" is returned as it is, even if it is
     * not one of the twelve names. Such a value makes isDarkTheme false and sends each switch to
     * its default resource.
     */
    public static String getThemeName() {
        AppSettings settings = AppSettings.INSTANCE;
        // The value must not be null: contentEquals on the next line and the string switches below
        // throw NullPointerException on a null String.
        String theme = settings.getThemeType();

        // contentEquals compares the characters exactly and is case sensitive, so a value such as
        // "Random" takes the fixed-theme branch and is returned unchanged.
        if (theme.contentEquals("random")) {
            // the random pick is kept until resetThemeName() is called
            if (currentTheme == null) {
                // The index is used as the key for the themeNames lookup on the next line. Only 0
                // through 11 are keys there, and whatever the lookup returns is stored as the
                // cached name.
                int index = RandomUtil.nextInt(12);
                currentTheme = themeNames.get(index);
            }
        } else {
            // Because this branch writes currentTheme, a later change of the setting to "random"
            // finds the cache non-null and keeps returning the fixed name. For example, with
            // "theme4" stored, random mode returns "theme4" until resetThemeName runs.
            currentTheme = theme;
        }

        return currentTheme;
    }

    /**
     * Dark themes are the odd-numbered names theme1, theme3, theme5, theme7, theme9 and theme11,
     * which sit at the even indices of themeNames. For example, a random index of 2 gives "theme3"
     * and so a dark theme. Any other string, including names outside the twelve, counts as light.
     * Nothing is cached here, so the result follows setting changes on the next call.
     */
    public static boolean isDarkTheme() {
        String theme = getThemeName();

        return theme.contentEquals("theme1")
                || theme.contentEquals("theme3")
                || theme.contentEquals("theme5")
                || theme.contentEquals("theme7")
                || theme.contentEquals("theme9")
                || theme.contentEquals("theme11");
    }

    /**
     * Passes isWhite false, so the background and text color follow the current theme's darkness.
     */
    public static void applyDialogButtonStyle(Button btn) {
        applyDialogButtonStyleFull(btn, false);
    }

    /**
     * With isWhite true, the light background and light text list are used whatever the theme.
     * With false, both come from getButtonDialogBgRes and getDialogButtonTextColorList, which each
     * decide by isDarkTheme. The bold font is applied in both cases, after the colors.
     */
    public static void applyDialogButtonStyleFull(Button btn, boolean isWhite) {
        if (isWhite) {
            btn.setBackgroundResource(R.drawable.button_dialog_light);
            // A ColorStateList, rather than one int, keeps any per-state colors that the resource
            // defines.
            btn.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_light));
        } else {
            btn.setBackgroundResource(getButtonDialogBgRes());
            btn.setTextColor(getDialogButtonTextColorList());
        }

        FontHelper.applyFontToButton(btn, "font/Quicksand-Bold.ttf");
    }

    /**
     * Starts from the light list and swaps to the dark one only when isDarkTheme is true. For
     * "theme4" the light list is returned; for "theme3" the dark one is.
     */
    public static ColorStateList getDialogButtonTextColorList() {
        int res = R.color.dialog_button_text_light;

        if (isDarkTheme()) {
            res = R.color.dialog_button_text_dark;
        }

        // This getColorStateList overload takes only the id and reads the application context's
        // resources, so the calling activity's theme plays no part.
        return BaseApplication2.getAppContext().getResources().getColorStateList(res);
    }

    /**
     * Returns a resource id, not a drawable; callers pass it to setBackgroundResource. Dialog
     * buttons and the next and previous image buttons share this background, so changing it
     * changes all three.
     */
    @DrawableRes
    public static int getButtonDialogBgRes() {
        int res = R.drawable.button_dialog_light;

        if (isDarkTheme()) {
            res = R.drawable.button_dialog_dark;
        }

        return res;
    }

    /**
     * The background is the per-theme round drawable, while getTextColorList(true) gives the light
     * text list for any theme.
     */
    public static void applyRoundButtonStyle(Button btn) {
        btn.setBackgroundResource(getRoundButtonRes());
        btn.setTextColor(getTextColorList(true));
    }

    /**
     * Each of the twelve names has its own case. The theme2 drawable is both the initial value and
     * the theme2 result, so a name outside the twelve, such as "theme13", also gets it. A null
     * name throws NullPointerException at the switch.
     */
    @DrawableRes
    public static int getRoundButtonRes() {
        String theme = getThemeName();
        int res = R.drawable.button_round_theme2;

        switch (theme) {
            case "theme1":
                res = R.drawable.button_round_theme1;
                break;
            case "theme2":
                res = R.drawable.button_round_theme2;
                break;
            case "theme3":
                res = R.drawable.button_round_theme3;
                break;
            case "theme4":
                res = R.drawable.button_round_theme4;
                break;
            case "theme5":
                res = R.drawable.button_round_theme5;
                break;
            case "theme6":
                res = R.drawable.button_round_theme6;
                break;
            case "theme7":
                res = R.drawable.button_round_theme7;
                break;
            case "theme8":
                res = R.drawable.button_round_theme8;
                break;
            case "theme9":
                res = R.drawable.button_round_theme9;
                break;
            case "theme10":
                res = R.drawable.button_round_theme10;
                break;
            case "theme11":
                res = R.drawable.button_round_theme11;
                break;
            case "theme12":
                res = R.drawable.button_round_theme12;
                break;
        }

        return res;
    }

    /**
     * The icon swaps between a dark-theme and a light-theme image. The background is the same
     * dialog button drawable used by applyDialogButtonStyleFull, so this button matches dialog
     * buttons shown beside it.
     */
    public static void applyNextButtonStyle(ImageButton btn) {
        if (isDarkTheme()) {
            btn.setImageResource(R.drawable.next_nor_bk);
        } else {
            btn.setImageResource(R.drawable.next_nor_lit);
        }

        btn.setBackgroundResource(getButtonDialogBgRes());
    }

    /**
     * Mirrors applyNextButtonStyle with the previous-arrow images. Keep the two methods in step so
     * that paired navigation buttons match.
     */
    public static void applyPrevButtonStyle(ImageButton btn) {
        if (isDarkTheme()) {
            btn.setImageResource(R.drawable.prev_nor_bk);
        } else {
            btn.setImageResource(R.drawable.prev_nor_lit);
        }

        btn.setBackgroundResource(getButtonDialogBgRes());
    }

    /**
     * Uses fixed white resources and ignores the theme. btn and textView must be non-null, while
     * imageView may be null. clearColorFilter removes the white tint that
     * applyColorButtonStyleFull puts on the icon, so a view can move from the color style back to
     * this one.
     */
    public static void applyWhiteButtonStyle(View btn, TextView textView, ImageView imageView) {
        btn.setBackgroundResource(R.drawable.button_round_white);
        textView.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.white_button_text));
        FontHelper.applyFont(textView, "font/Quicksand-Bold.ttf");

        if (imageView != null) {
            imageView.clearColorFilter();
        }
    }

    /**
     * No text view or icon is passed, so only the background changes unless btn is itself a
     * Button.
     */
    public static void applyColorButtonStyle(View btn) {
        applyColorButtonStyleFull(btn, null, null, false);
    }

    /**
     * Keeps the theme-colored background (isWhite false) and also styles the given text view and
     * icon.
     */
    public static void applyColorButtonStyleWithIcon(View btn, TextView textView, ImageView imageView) {
        applyColorButtonStyleFull(btn, textView, imageView, false);
    }

    /**
     * The background comes from getButtonRoundColor(isWhite). The dark dialog button text list is
     * used whatever the theme, either on the Button itself or on textView. The font is set only in
     * the TextView path, so a Button gets the text color but no font change here.
     */
    public static void applyColorButtonStyleFull(View btn, TextView textView, ImageView imageView, boolean isWhite) {
        btn.setBackgroundResource(getButtonRoundColor(isWhite));

        // The Button check comes first, so when btn is a Button, any textView passed with it is
        // left untouched. A non-Button view with a null textView gets only its background and the
        // icon tint.
        if (btn instanceof Button) {
            ((Button) btn).setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_dark));
        } else if (textView != null) {
            textView.setTextColor(BaseApplication2.getAppContext().getResources().getColorStateList(R.color.dialog_button_text_dark));
            FontHelper.applyFont(textView, "font/Quicksand-Bold.ttf");
        }

        // Tints the icon with the color int resolved from the white resource;
        // applyWhiteButtonStyle removes this tint again.
        if (imageView != null) {
            imageView.setColorFilter(BaseApplication2.getAppContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Pairs the settings round background with getTextColorList(false), which follows the theme's
     * darkness, unlike applyRoundButtonStyle.
     */
    public static void applyLightButtonStyle(Button btn) {
        btn.setBackgroundResource(getSettingRoundButtonRes());
        btn.setTextColor(getTextColorList(false));
    }

    /**
     * Dark themes, which are the odd-numbered names, get button_setting_round drawables. Light
     * themes reuse the same button_round drawables as getRoundButtonRes. For example, "theme3"
     * gives button_setting_round_theme3 and "theme4" gives button_round_theme4. Names outside the
     * twelve fall back to button_round_theme2.
     */
    @DrawableRes
    public static int getSettingRoundButtonRes() {
        String theme = getThemeName();
        int res = R.drawable.button_round_theme2;

        switch (theme) {
            case "theme1":
                res = R.drawable.button_setting_round_theme1;
                break;
            case "theme2":
                res = R.drawable.button_round_theme2;
                break;
            case "theme3":
                res = R.drawable.button_setting_round_theme3;
                break;
            case "theme4":
                res = R.drawable.button_round_theme4;
                break;
            case "theme5":
                res = R.drawable.button_setting_round_theme5;
                break;
            case "theme6":
                res = R.drawable.button_round_theme6;
                break;
            case "theme7":
                res = R.drawable.button_setting_round_theme7;
                break;
            case "theme8":
                res = R.drawable.button_round_theme8;
                break;
            case "theme9":
                res = R.drawable.button_setting_round_theme9;
                break;
            case "theme10":
                res = R.drawable.button_round_theme10;
                break;
            case "theme11":
                res = R.drawable.button_setting_round_theme11;
                break;
            case "theme12":
                res = R.drawable.button_round_theme12;
                break;
        }

        return res;
    }

    /**
     * With isWhite true, names are paired onto the even-numbered drawable, so "theme5" and
     * "theme6" both give button_round_color_theme6. "theme1" has no case there and keeps the
     * theme2 default, as does any unknown name. With isWhite false, each of the twelve names has
     * its own drawable and unknown names get theme2.
     */
    @DrawableRes
    public static int getButtonRoundColor(boolean isWhite) {
        String theme = getThemeName();
        int res = R.drawable.button_round_color_theme2;

        if (isWhite) {
            switch (theme) {
                case "theme2":
                    res = R.drawable.button_round_color_theme2;
                    break;
                case "theme3":
                case "theme4":
                    res = R.drawable.button_round_color_theme4;
                    break;
                case "theme5":
                case "theme6":
                    res = R.drawable.button_round_color_theme6;
                    break;
                case "theme7":
                case "theme8":
                    res = R.drawable.button_round_color_theme8;
                    break;
                case "theme9":
                case "theme10":
                    res = R.drawable.button_round_color_theme10;
                    break;
                case "theme11":
                case "theme12":
                    res = R.drawable.button_round_color_theme12;
                    break;
            }
        } else {
            switch (theme) {
                case "theme1":
                    res = R.drawable.button_round_color_theme1;
                    break;
                case "theme2":
                    res = R.drawable.button_round_color_theme2;
                    break;
                case "theme3":
                    res = R.drawable.button_round_color_theme3;
                    break;
                case "theme4":
                    res = R.drawable.button_round_color_theme4;
                    break;
                case "theme5":
                    res = R.drawable.button_round_color_theme5;
                    break;
                case "theme6":
                    res = R.drawable.button_round_color_theme6;
                    break;
                case "theme7":
                    res = R.drawable.button_round_color_theme7;
                    break;
                case "theme8":
                    res = R.drawable.button_round_color_theme8;
                    break;
                case "theme9":
                    res = R.drawable.button_round_color_theme9;
                    break;
                case "theme10":
                    res = R.drawable.button_round_color_theme10;
                    break;
                case "theme11":
                    res = R.drawable.button_round_color_theme11;
                    break;
                case "theme12":
                    res = R.drawable.button_round_color_theme12;
                    break;
            }
        }

        return res;
    }

    /**
     * Same result as getLittleRoundButtonRes(false).
     */
    @DrawableRes
    public static int getDefaultLittleRoundButtonRes() {
        return getLittleRoundButtonRes(false);
    }

    /**
     * Both switches end in a default, so the initial theme1 drawable survives only through the
     * empty "theme1" case of the second switch. In the first switch, "theme1", "theme2" and
     * unknown names reach the default and get theme2. The rest are paired onto the even number, so
     * "theme9" gives button_little_round_theme10.
     */
    @DrawableRes
    public static int getLittleRoundButtonRes(boolean isWhite) {
        String theme = getThemeName();
        int res = R.drawable.button_little_round_theme1;

        if (isWhite) {
            switch (theme) {
                case "theme3":
                case "theme4":
                    res = R.drawable.button_little_round_theme4;
                    break;
                case "theme5":
                case "theme6":
                    res = R.drawable.button_little_round_theme6;
                    break;
                case "theme7":
                case "theme8":
                    res = R.drawable.button_little_round_theme8;
                    break;
                case "theme9":
                case "theme10":
                    res = R.drawable.button_little_round_theme10;
                    break;
                case "theme11":
                case "theme12":
                    res = R.drawable.button_little_round_theme12;
                    break;
                default:
                    res = R.drawable.button_little_round_theme2;
                    break;
            }
        } else {
            switch (theme) {
                case "theme1":
                    // Leaves res at its initial theme1 drawable. Without this case, "theme1" would
                    // reach the default and get the theme2 drawable.
                    break;
                case "theme3":
                    res = R.drawable.button_little_round_theme3;
                    break;
                case "theme4":
                    res = R.drawable.button_little_round_theme4;
                    break;
                case "theme5":
                    res = R.drawable.button_little_round_theme5;
                    break;
                case "theme6":
                    res = R.drawable.button_little_round_theme6;
                    break;
                case "theme7":
                    res = R.drawable.button_little_round_theme7;
                    break;
                case "theme8":
                    res = R.drawable.button_little_round_theme8;
                    break;
                case "theme9":
                    res = R.drawable.button_little_round_theme9;
                    break;
                case "theme10":
                    res = R.drawable.button_little_round_theme10;
                    break;
                case "theme11":
                    res = R.drawable.button_little_round_theme11;
                    break;
                case "theme12":
                    res = R.drawable.button_little_round_theme12;
                    break;
                default:
                    // "theme2" has no case in this switch and is served by the default, together
                    // with any unknown name.
                    res = R.drawable.button_little_round_theme2;
                    break;
            }
        }

        return res;
    }

    /**
     * The progress and thumb drawables come from two separate getters, and each calls
     * getThemeName. In random mode both read the same cached pick, so the track and thumb belong
     * to the same theme.
     */
    public static void applySeekBarStyle(SeekBar seekBar) {
        Resources resources = BaseApplication2.getAppContext().getResources();

        // This getDrawable overload takes only the id and loads through the application resources,
        // without any activity theme.
        seekBar.setProgressDrawable(resources.getDrawable(getSeekBarProgressRes()));
        seekBar.setThumb(resources.getDrawable(getSeekBarThumbRes()));
    }

    /**
     * Each of the twelve names has its own progress drawable. Any other name gets the theme2
     * drawable, which is also the initial value.
     */
    @DrawableRes
    public static int getSeekBarProgressRes() {
        String theme = getThemeName();
        int res = R.drawable.seekbar_theme2_prgress;

        switch (theme) {
            case "theme1":
                res = R.drawable.seekbar_theme1_prgress;
                break;
            case "theme2":
                res = R.drawable.seekbar_theme2_prgress;
                break;
            case "theme3":
                res = R.drawable.seekbar_theme3_prgress;
                break;
            case "theme4":
                res = R.drawable.seekbar_theme4_prgress;
                break;
            case "theme5":
                res = R.drawable.seekbar_theme5_prgress;
                break;
            case "theme6":
                res = R.drawable.seekbar_theme6_prgress;
                break;
            case "theme7":
                res = R.drawable.seekbar_theme7_prgress;
                break;
            case "theme8":
                res = R.drawable.seekbar_theme8_prgress;
                break;
            case "theme9":
                res = R.drawable.seekbar_theme9_prgress;
                break;
            case "theme10":
                res = R.drawable.seekbar_theme10_prgress;
                break;
            case "theme11":
                res = R.drawable.seekbar_theme11_prgress;
                break;
            case "theme12":
                res = R.drawable.seekbar_theme12_prgress;
                break;
        }

        return res;
    }

    /**
     * Keep these cases in line with getSeekBarProgressRes; a theme listed in one but not the other
     * would pair a track and a thumb from different themes.
     */
    @DrawableRes
    public static int getSeekBarThumbRes() {
        String theme = getThemeName();
        int res = R.drawable.seekbar_theme2_thumb;

        switch (theme) {
            case "theme1":
                res = R.drawable.seekbar_theme1_thumb;
                break;
            case "theme2":
                res = R.drawable.seekbar_theme2_thumb;
                break;
            case "theme3":
                res = R.drawable.seekbar_theme3_thumb;
                break;
            case "theme4":
                res = R.drawable.seekbar_theme4_thumb;
                break;
            case "theme5":
                res = R.drawable.seekbar_theme5_thumb;
                break;
            case "theme6":
                res = R.drawable.seekbar_theme6_thumb;
                break;
            case "theme7":
                res = R.drawable.seekbar_theme7_thumb;
                break;
            case "theme8":
                res = R.drawable.seekbar_theme8_thumb;
                break;
            case "theme9":
                res = R.drawable.seekbar_theme9_thumb;
                break;
            case "theme10":
                res = R.drawable.seekbar_theme10_thumb;
                break;
            case "theme11":
                res = R.drawable.seekbar_theme11_thumb;
                break;
            case "theme12":
                res = R.drawable.seekbar_theme12_thumb;
                break;
        }

        return res;
    }

    /**
     * The text colors are the same ids that getQuizResultDetailHeaderColor chooses between, so
     * headers styled here match colors fetched there. The font is applied in both branches.
     */
    public static void styleDetailHeader(TextView textView) {
        if (isDarkTheme()) {
            textView.setBackgroundResource(R.drawable.detail_header_dark);
            textView.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_quiz_result_detail_header_dark));
        } else {
            textView.setBackgroundResource(R.drawable.detail_header_light);
            textView.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.text_quiz_result_detail_header_light));
        }

        FontHelper.applyFont(textView, "font/Quicksand-Bold.ttf");
    }

    /**
     * The bubble background and triangle image use the same pairs as styleTriangleBubble. The two
     * text colors are literal hex strings parsed on each call rather than color resources, and
     * both texts get the same color within a branch. All four views must be non-null.
     */
    public static void styleBubble(LinearLayout linearLayout, ImageView imageView,
            TextView textExample, TextView textTrans) {
        if (isDarkTheme()) {
            linearLayout.setBackgroundResource(R.drawable.bubble_bg_dark);
            imageView.setImageResource(R.drawable.triangle_bk);
            textExample.setTextColor(Color.parseColor("#cdcdcd"));
            textTrans.setTextColor(Color.parseColor("#cdcdcd"));
        } else {
            linearLayout.setBackgroundResource(R.drawable.bubble_bg_light);
            imageView.setImageResource(R.drawable.triangle_lit);
            textExample.setTextColor(Color.parseColor("#6a7584"));
            textTrans.setTextColor(Color.parseColor("#6a7584"));
        }
    }

    /**
     * The title and content both get the theme's normal text color. pre gets text_sub, which does
     * not depend on the theme.
     */
    public static void styleTextColors(TextView title, TextView pre, TextView content) {
        title.setTextColor(getNormalTextColor());
        pre.setTextColor(getTextSubColor());
        content.setTextColor(getNormalTextColor());
    }

    /**
     * The text and background are literal colors parsed on each call. setBackgroundColor replaces
     * any background drawable the view had. The font is applied after the colors in both branches.
     */
    public static void styleCodeText(TextView codeText) {
        if (isDarkTheme()) {
            codeText.setTextColor(Color.parseColor("#7e7e7e"));
            codeText.setBackgroundColor(Color.parseColor("#353535"));
        } else {
            codeText.setTextColor(Color.parseColor("#4a4a4a"));
            codeText.setBackgroundColor(Color.parseColor("#e7e7e7"));
        }

        FontHelper.applyFont(codeText, "font/Quicksand-Bold.ttf");
    }

    /**
     * Each branch sets all three learn-level icons, so the three always come from the same dark or
     * light group.
     */
    public static void styleLearnLevelButtons(ImageButton btnUnknown, ImageButton btnUnCertain, ImageButton btnLearned) {
        if (isDarkTheme()) {
            btnUnknown.setImageResource(R.drawable.icon_learnlevel_unknown_dark);
            btnUnCertain.setImageResource(R.drawable.icon_learnlevel_uncertain_dark);
            btnLearned.setImageResource(R.drawable.icon_learnlevel_learned_dark);
        } else {
            btnUnknown.setImageResource(R.drawable.icon_learnlevel_unknown_light);
            btnUnCertain.setImageResource(R.drawable.icon_learnlevel_uncertain_light);
            btnLearned.setImageResource(R.drawable.icon_learnlevel_learned_light);
        }
    }

    /**
     * Uses the same icon ids as styleLearnLevelButtons and also sets the container background, so
     * a layout styled here matches buttons styled there.
     */
    public static void styleLearnLevelLayout(LinearLayout layout, ImageView imgUnknown, ImageView imgUnCertain, ImageView imgLearned) {
        if (isDarkTheme()) {
            layout.setBackgroundResource(R.drawable.learnlevel_button_bg_dark);
            imgUnknown.setImageResource(R.drawable.icon_learnlevel_unknown_dark);
            imgUnCertain.setImageResource(R.drawable.icon_learnlevel_uncertain_dark);
            imgLearned.setImageResource(R.drawable.icon_learnlevel_learned_dark);
        } else {
            layout.setBackgroundResource(R.drawable.learnlevel_button_bg_light);
            imgUnknown.setImageResource(R.drawable.icon_learnlevel_unknown_light);
            imgUnCertain.setImageResource(R.drawable.icon_learnlevel_uncertain_light);
            imgLearned.setImageResource(R.drawable.icon_learnlevel_learned_light);
        }
    }

    /**
     * The background drawable follows the theme's darkness; the text uses getNormalTextColor,
     * which makes its own isDarkTheme call.
     */
    public static void styleItemBackground(View resultItem, TextView textContent) {
        if (isDarkTheme()) {
            resultItem.setBackgroundResource(R.drawable.item_bg_dark);
        } else {
            resultItem.setBackgroundResource(R.drawable.item_bg_light);
        }

        textContent.setTextColor(getNormalTextColor());
    }

    /**
     * setBackgroundColor with a resolved color replaces any background drawable set earlier, for
     * example by styleItemBackground. The text color is the same normal color that
     * styleItemBackground uses, so only the background marks the selection.
     */
    public static void styleSelectedItem(View view, TextView content) {
        Resources res = BaseApplication2.getAppContext().getResources();

        if (isDarkTheme()) {
            view.setBackgroundColor(res.getColor(R.color.bg_sel_dark));
        } else {
            view.setBackgroundColor(res.getColor(R.color.bg_sel_light));
        }

        content.setTextColor(getNormalTextColor());
    }

    /**
     * Uses the same drawables as the bubble part of styleBubble but leaves text colors alone.
     */
    public static void styleTriangleBubble(ImageView arrowTop, RelativeLayout bubbleLayout) {
        if (isDarkTheme()) {
            arrowTop.setImageResource(R.drawable.triangle_bk);
            bubbleLayout.setBackgroundResource(R.drawable.bubble_bg_dark);
        } else {
            arrowTop.setImageResource(R.drawable.triangle_lit);
            bubbleLayout.setBackgroundResource(R.drawable.bubble_bg_light);
        }
    }

    /**
     * Swaps the field's background drawable and sets the normal text color; the hint color is not
     * changed here.
     */
    public static void styleEditText(EditText view) {
        if (isDarkTheme()) {
            view.setBackgroundResource(R.drawable.edittext_dark);
        } else {
            view.setBackgroundResource(R.drawable.edittext_light);
        }

        view.setTextColor(getNormalTextColor());
    }

    /**
     * The title color comes from getSettingItemTitleColor; the summary color from
     * getSettingItemSummaryColor is not applied here.
     */
    public static void styleSettingItem(View view, TextView title) {
        if (isDarkTheme()) {
            view.setBackgroundResource(R.drawable.item_setting_bg_dark);
        } else {
            view.setBackgroundResource(R.drawable.item_setting_bg_light);
        }

        title.setTextColor(getSettingItemTitleColor());
    }

    /**
     * The text colors are the same ids that getDividerButtonColor returns as ints and
     * getFavoriteColorList returns as a state list.
     */
    public static void styleDividerHeader(TextView textView) {
        if (isDarkTheme()) {
            textView.setBackgroundResource(R.drawable.header_detail2_bg_dark);
            textView.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.divider_button_dark));
        } else {
            textView.setBackgroundResource(R.drawable.header_detail2_bg_light);
            textView.setTextColor(BaseApplication2.getAppContext().getResources().getColor(R.color.divider_button_light));
        }
    }

    /**
     * The bar takes the action bar color. Because forceLightIcons is false, the icon flag follows
     * the theme: for "theme2", a light theme, the light-status-bar flag is set and icons draw
     * dark, and for "theme1" the flag is cleared.
     */
    public static void applyStatusBarColor(Activity activity) {
        setStatusBarColor(activity, getActionbarColor());
        setLightStatusBarIcons(activity, false);
    }

    /**
     * Uses the per-theme "nor" color and always forces light status bar icons, because
     * forceLightIcons is true.
     */
    public static void applyStatusBarColorWithIcons(Activity activity) {
        // Unlike applyStatusBarColor, the color here can differ for each of the twelve themes
        // through getNorColorRes, not only by darkness.
        setStatusBarColor(activity, getNorColor());
        setLightStatusBarIcons(activity, true);
    }

    /**
     * Below API 21 the call does nothing, since Window.setStatusBarColor exists only from that
     * level. The window paints the status bar color only when it draws system bar backgrounds and
     * is not translucent, which is why both flag changes come before the color is set.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(color);
        }
    }

    /**
     * forceLightIcons set to true always clears the light-status-bar flag, whatever the theme. That
     * flag asks for dark icons on a light bar, so clearing it gives light icons. With
     * forceLightIcons false, the flag follows the theme: it is set for light themes and cleared for
     * dark ones.
     */
    public static void setLightStatusBarIcons(Activity activity, boolean forceLightIcons) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M); on older levels the icons
        // are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            // Starts from the decor view's current flags, so other system UI bits already set are
            // kept and only the light-status-bar bit is changed.
            int flags = window.getDecorView().getSystemUiVisibility();

            // The flag is set only for a light theme with no override. A dark theme, or
            // forceLightIcons true, clears it.
            if (!isDarkTheme() && !forceLightIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Wraps getMainContentColorRes as a state list loaded from the application resources.
     */
    public static ColorStateList getMainContentColorList() {
        return BaseApplication2.getAppContext().getResources().getColorStateList(getMainContentColorRes());
    }

    /**
     * Each of the twelve names has its own main content color. Unknown names get the theme2 color,
     * which is also the initial value.
     */
    @ColorRes
    public static int getMainContentColorRes() {
        String theme = getThemeName();
        int res = R.color.main_content_theme2;

        switch (theme) {
            case "theme1":
                res = R.color.main_content_theme1;
                break;
            case "theme2":
                res = R.color.main_content_theme2;
                break;
            case "theme3":
                res = R.color.main_content_theme3;
                break;
            case "theme4":
                res = R.color.main_content_theme4;
                break;
            case "theme5":
                res = R.color.main_content_theme5;
                break;
            case "theme6":
                res = R.color.main_content_theme6;
                break;
            case "theme7":
                res = R.color.main_content_theme7;
                break;
            case "theme8":
                res = R.color.main_content_theme8;
                break;
            case "theme9":
                res = R.color.main_content_theme9;
                break;
            case "theme10":
                res = R.color.main_content_theme10;
                break;
            case "theme11":
                res = R.color.main_content_theme11;
                break;
            case "theme12":
                res = R.color.main_content_theme12;
                break;
        }

        return res;
    }

    /**
     * Returns the theme-dependent text colors.
     */
    public static ColorStateList getPlainTextColorList() {
        return getTextColorList(false);
    }

    /**
     * isLight set to true always yields text_light, regardless of the theme. Only a false argument
     * looks at isDarkTheme. The else branch repeats the initial value.
     */
    public static ColorStateList getTextColorList(boolean isLight) {
        int res = R.color.text_light;

        if (!isLight) {
            if (isDarkTheme()) {
                res = R.color.text_dark;
            } else {
                res = R.color.text_light;
            }
        }

        return BaseApplication2.getAppContext().getResources().getColorStateList(res);
    }

    /**
     * Resolves getMainContentPreColorRes to an ARGB color int through the application resources.
     */
    @ColorInt
    public static int getMainContentPreColor() {
        return BaseApplication2.getAppContext().getResources().getColor(getMainContentPreColorRes());
    }

    /**
     * Has the same layout as getMainContentColorRes: twelve cases and a theme2 fallback.
     */
    @ColorRes
    public static int getMainContentPreColorRes() {
        String theme = getThemeName();
        int res = R.color.main_content_pre_theme2;

        switch (theme) {
            case "theme1":
                res = R.color.main_content_pre_theme1;
                break;
            case "theme2":
                res = R.color.main_content_pre_theme2;
                break;
            case "theme3":
                res = R.color.main_content_pre_theme3;
                break;
            case "theme4":
                res = R.color.main_content_pre_theme4;
                break;
            case "theme5":
                res = R.color.main_content_pre_theme5;
                break;
            case "theme6":
                res = R.color.main_content_pre_theme6;
                break;
            case "theme7":
                res = R.color.main_content_pre_theme7;
                break;
            case "theme8":
                res = R.color.main_content_pre_theme8;
                break;
            case "theme9":
                res = R.color.main_content_pre_theme9;
                break;
            case "theme10":
                res = R.color.main_content_pre_theme10;
                break;
            case "theme11":
                res = R.color.main_content_pre_theme11;
                break;
            case "theme12":
                res = R.color.main_content_pre_theme12;
                break;
        }

        return res;
    }

    /**
     * Used by applyStatusBarColorWithIcons for the status bar, so that bar color changes with the
     * theme.
     */
    @ColorInt
    public static int getNorColor() {
        return BaseApplication2.getAppContext().getResources().getColor(getNorColorRes());
    }

    /**
     * Twelve cases; unknown names fall back to nor_theme2.
     */
    @ColorRes
    public static int getNorColorRes() {
        String theme = getThemeName();
        int res = R.color.nor_theme2;

        switch (theme) {
            case "theme1":
                res = R.color.nor_theme1;
                break;
            case "theme2":
                res = R.color.nor_theme2;
                break;
            case "theme3":
                res = R.color.nor_theme3;
                break;
            case "theme4":
                res = R.color.nor_theme4;
                break;
            case "theme5":
                res = R.color.nor_theme5;
                break;
            case "theme6":
                res = R.color.nor_theme6;
                break;
            case "theme7":
                res = R.color.nor_theme7;
                break;
            case "theme8":
                res = R.color.nor_theme8;
                break;
            case "theme9":
                res = R.color.nor_theme9;
                break;
            case "theme10":
                res = R.color.nor_theme10;
                break;
            case "theme11":
                res = R.color.nor_theme11;
                break;
            case "theme12":
                res = R.color.nor_theme12;
                break;
        }

        return res;
    }

    /**
     * Resolves getMainContentNorColorRes to an ARGB color int.
     */
    @ColorInt
    public static int getMainContentNorColor() {
        return BaseApplication2.getAppContext().getResources().getColor(getMainContentNorColorRes());
    }

    /**
     * Twelve cases; any other name gets the theme2 color.
     */
    @ColorRes
    public static int getMainContentNorColorRes() {
        String theme = getThemeName();
        int res = R.color.main_content_nor_theme2;

        switch (theme) {
            case "theme1":
                res = R.color.main_content_nor_theme1;
                break;
            case "theme2":
                res = R.color.main_content_nor_theme2;
                break;
            case "theme3":
                res = R.color.main_content_nor_theme3;
                break;
            case "theme4":
                res = R.color.main_content_nor_theme4;
                break;
            case "theme5":
                res = R.color.main_content_nor_theme5;
                break;
            case "theme6":
                res = R.color.main_content_nor_theme6;
                break;
            case "theme7":
                res = R.color.main_content_nor_theme7;
                break;
            case "theme8":
                res = R.color.main_content_nor_theme8;
                break;
            case "theme9":
                res = R.color.main_content_nor_theme9;
                break;
            case "theme10":
                res = R.color.main_content_nor_theme10;
                break;
            case "theme11":
                res = R.color.main_content_nor_theme11;
                break;
            case "theme12":
                res = R.color.main_content_nor_theme12;
                break;
        }

        return res;
    }

    /**
     * Chooses by darkness only. The light icon is the initial value, and the dark one replaces it
     * for the odd-numbered themes.
     */
    @DrawableRes
    public static int getSimpleActionbarIcon() {
        int res = R.drawable.icon_simple_actionbar_light;

        if (isDarkTheme()) {
            res = R.drawable.icon_simple_actionbar_dark;
        }

        return res;
    }

    /**
     * Returns the light or dark background as a resolved ARGB int, not a resource id.
     */
    @ColorInt
    public static int getBgColor() {
        int res = R.color.bg_light;

        if (isDarkTheme()) {
            res = R.color.bg_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * applyStatusBarColor paints the status bar with this color, so changing these two resources
     * also changes the bar.
     */
    @ColorInt
    public static int getActionbarColor() {
        int res = R.color.actionbar_light;

        if (isDarkTheme()) {
            res = R.color.actionbar_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Returns the same color for every theme; styleTextColors uses it for the pre text.
     */
    @ColorInt
    public static int getTextSubColor() {
        return BaseApplication2.getAppContext().getResources().getColor(R.color.text_sub);
    }

    /**
     * Shared by styleTextColors, styleItemBackground, styleSelectedItem and styleEditText, so text
     * styled by any of them changes together when these resources change.
     */
    @ColorInt
    public static int getNormalTextColor() {
        int res = R.color.text_nor_light;

        if (isDarkTheme()) {
            res = R.color.text_nor_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Returns as a single color int the same two ids that styleDividerHeader uses for text and
     * that getFavoriteColorList loads as a state list.
     */
    public static int getDividerButtonColor() {
        int res = R.color.divider_button_light;

        if (isDarkTheme()) {
            res = R.color.divider_button_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Chooses the list divider color by darkness and resolves it to an int.
     */
    @ColorInt
    public static int getDividerListColor() {
        int res = R.color.divider_list_light;

        if (isDarkTheme()) {
            res = R.color.divider_list_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Chooses by darkness only, while getCheckboxThemeRes picks a checkbox drawable per theme.
     */
    @DrawableRes
    public static int getCheckboxIcon() {
        int res = R.drawable.checkbox_light;

        if (isDarkTheme()) {
            res = R.drawable.checkbox_dark;
        }

        return res;
    }

    /**
     * The dark drawable replaces the light initial value only for odd-numbered themes.
     */
    @DrawableRes
    public static int getCategoryHeaderCheckboxIcon() {
        int res = R.drawable.checkbox_category_header_light;

        if (isDarkTheme()) {
            res = R.drawable.checkbox_category_header_dark;
        }

        return res;
    }

    /**
     * Chooses by darkness only; it returns an id for setImageResource or similar calls.
     */
    @DrawableRes
    public static int getCategoryMoreIcon() {
        int res = R.drawable.icon_category_more_light;

        if (isDarkTheme()) {
            res = R.drawable.icon_category_more_dark;
        }

        return res;
    }

    /**
     * Chooses by darkness only; the light icon also serves names outside the twelve.
     */
    @DrawableRes
    public static int getSkipIcon() {
        int res = R.drawable.icon_skip_light;

        if (isDarkTheme()) {
            res = R.drawable.icon_skip_dark;
        }

        return res;
    }

    /**
     * The light or dark content background, resolved to an int.
     */
    @ColorInt
    public static int getContentBgColor() {
        int res = R.color.bg_content_light;

        if (isDarkTheme()) {
            res = R.color.bg_content_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Resolves getHighlightColorRes to an ARGB int.
     */
    @ColorInt
    public static int getHighlightColor() {
        return BaseApplication2.getAppContext().getResources().getColor(getHighlightColorRes());
    }

    /**
     * Twelve cases; unknown names get highlight_theme2, which is also the initial value.
     */
    @ColorRes
    public static int getHighlightColorRes() {
        String theme = getThemeName();
        int res = R.color.highlight_theme2;

        switch (theme) {
            case "theme1":
                res = R.color.highlight_theme1;
                break;
            case "theme2":
                res = R.color.highlight_theme2;
                break;
            case "theme3":
                res = R.color.highlight_theme3;
                break;
            case "theme4":
                res = R.color.highlight_theme4;
                break;
            case "theme5":
                res = R.color.highlight_theme5;
                break;
            case "theme6":
                res = R.color.highlight_theme6;
                break;
            case "theme7":
                res = R.color.highlight_theme7;
                break;
            case "theme8":
                res = R.color.highlight_theme8;
                break;
            case "theme9":
                res = R.color.highlight_theme9;
                break;
            case "theme10":
                res = R.color.highlight_theme10;
                break;
            case "theme11":
                res = R.color.highlight_theme11;
                break;
            case "theme12":
                res = R.color.highlight_theme12;
                break;
        }

        return res;
    }

    /**
     * Chooses by darkness and returns a resolved int.
     */
    @ColorInt
    public static int getQuizQuestionColor() {
        int res = R.color.quiz_question_light;

        if (isDarkTheme()) {
            res = R.color.quiz_question_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Same light/dark pattern as getQuizQuestionColor, with its own pair of color ids.
     */
    @ColorInt
    public static int getQuizBlankColor() {
        int res = R.color.quiz_blank_light;

        if (isDarkTheme()) {
            res = R.color.quiz_blank_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Chooses by darkness and returns a resolved int.
     */
    @ColorInt
    public static int getBgDetail2Color() {
        int res = R.color.bg_detail2_light;

        if (isDarkTheme()) {
            res = R.color.bg_detail2_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Chooses by darkness and returns a resolved int.
     */
    @ColorInt
    public static int getDetailText2Color() {
        int res = R.color.text_detail2_light;

        if (isDarkTheme()) {
            res = R.color.text_detail2_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Returns a drawable id chosen by darkness.
     */
    @DrawableRes
    public static int getDividerModuleRes() {
        int res = R.drawable.divider_module_light;

        if (isDarkTheme()) {
            res = R.drawable.divider_module_dark;
        }

        return res;
    }

    /**
     * Dark themes get detail_bg_black, and all other names get detail_bg_light.
     */
    @DrawableRes
    public static int getDetailBgRes() {
        int res = R.drawable.detail_bg_light;

        if (isDarkTheme()) {
            res = R.drawable.detail_bg_black;
        }

        return res;
    }

    /**
     * Returns a drawable id chosen by darkness.
     */
    @DrawableRes
    public static int getDetailExampleItemBgRes() {
        int res = R.drawable.item_bg_detail_example_light;

        if (isDarkTheme()) {
            res = R.drawable.item_bg_detail_example_dark;
        }

        return res;
    }

    /**
     * There is no "theme2" case, so theme2 and any unknown name keep the initial
     * dialog_header_theme2. The result therefore matches the switches that list theme2.
     */
    @DrawableRes
    public static int getDialogHeaderRes() {
        String theme = getThemeName();
        int res = R.drawable.dialog_header_theme2;

        switch (theme) {
            case "theme1":
                res = R.drawable.dialog_header_theme1;
                break;
            case "theme3":
                res = R.drawable.dialog_header_theme3;
                break;
            case "theme4":
                res = R.drawable.dialog_header_theme4;
                break;
            case "theme5":
                res = R.drawable.dialog_header_theme5;
                break;
            case "theme6":
                res = R.drawable.dialog_header_theme6;
                break;
            case "theme7":
                res = R.drawable.dialog_header_theme7;
                break;
            case "theme8":
                res = R.drawable.dialog_header_theme8;
                break;
            case "theme9":
                res = R.drawable.dialog_header_theme9;
                break;
            case "theme10":
                res = R.drawable.dialog_header_theme10;
                break;
            case "theme11":
                res = R.drawable.dialog_header_theme11;
                break;
            case "theme12":
                res = R.drawable.dialog_header_theme12;
                break;
        }

        return res;
    }

    /**
     * Returns the same ids that styleDetailHeader applies to header text, resolved to an int.
     */
    @ColorInt
    public static int getQuizResultDetailHeaderColor() {
        int res = R.color.text_quiz_result_detail_header_light;

        if (isDarkTheme()) {
            res = R.color.text_quiz_result_detail_header_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Returns a drawable id chosen by darkness.
     */
    @DrawableRes
    public static int getRadioButtonRes() {
        int res = R.drawable.radiobutton_light;

        if (isDarkTheme()) {
            res = R.drawable.radiobutton_dark;
        }

        return res;
    }

    /**
     * Returns a drawable id chosen by darkness.
     */
    @DrawableRes
    public static int getSearchIconRes() {
        int res = R.drawable.icon_search_light;

        if (isDarkTheme()) {
            res = R.drawable.icon_search_dark;
        }

        return res;
    }

    /**
     * Returns a drawable id chosen by darkness.
     */
    @DrawableRes
    public static int getSettingIconRes() {
        int res = R.drawable.icon_setting_light;

        if (isDarkTheme()) {
            res = R.drawable.icon_setting_dark;
        }

        return res;
    }

    /**
     * There is no "theme1" case, and the initial value is checkbox_theme1, so unknown names fall
     * back to theme1 here. That differs from getRoundButtonRes and the other switches that start
     * from theme2.
     */
    public static int getCheckboxThemeRes() {
        String theme = getThemeName();
        int res = R.drawable.checkbox_theme1;

        switch (theme) {
            case "theme2":
                res = R.drawable.checkbox_theme2;
                break;
            case "theme3":
                res = R.drawable.checkbox_theme3;
                break;
            case "theme4":
                res = R.drawable.checkbox_theme4;
                break;
            case "theme5":
                res = R.drawable.checkbox_theme5;
                break;
            case "theme6":
                res = R.drawable.checkbox_theme6;
                break;
            case "theme7":
                res = R.drawable.checkbox_theme7;
                break;
            case "theme8":
                res = R.drawable.checkbox_theme8;
                break;
            case "theme9":
                res = R.drawable.checkbox_theme9;
                break;
            case "theme10":
                res = R.drawable.checkbox_theme10;
                break;
            case "theme11":
                res = R.drawable.checkbox_theme11;
                break;
            case "theme12":
                res = R.drawable.checkbox_theme12;
                break;
        }

        return res;
    }

    /**
     * As in getCheckboxThemeRes, "theme1" and names outside the twelve get the theme1 cover.
     */
    public static int getCoverRes() {
        String theme = getThemeName();
        int res = R.drawable.cover_theme1;

        switch (theme) {
            case "theme2":
                res = R.drawable.cover_theme2;
                break;
            case "theme3":
                res = R.drawable.cover_theme3;
                break;
            case "theme4":
                res = R.drawable.cover_theme4;
                break;
            case "theme5":
                res = R.drawable.cover_theme5;
                break;
            case "theme6":
                res = R.drawable.cover_theme6;
                break;
            case "theme7":
                res = R.drawable.cover_theme7;
                break;
            case "theme8":
                res = R.drawable.cover_theme8;
                break;
            case "theme9":
                res = R.drawable.cover_theme9;
                break;
            case "theme10":
                res = R.drawable.cover_theme10;
                break;
            case "theme11":
                res = R.drawable.cover_theme11;
                break;
            case "theme12":
                res = R.drawable.cover_theme12;
                break;
        }

        return res;
    }

    /**
     * "theme1" and unknown names keep bg_theme1; each other name has its own drawable.
     */
    public static int getBgThemeRes() {
        String theme = getThemeName();
        int res = R.drawable.bg_theme1;

        switch (theme) {
            case "theme2":
                res = R.drawable.bg_theme2;
                break;
            case "theme3":
                res = R.drawable.bg_theme3;
                break;
            case "theme4":
                res = R.drawable.bg_theme4;
                break;
            case "theme5":
                res = R.drawable.bg_theme5;
                break;
            case "theme6":
                res = R.drawable.bg_theme6;
                break;
            case "theme7":
                res = R.drawable.bg_theme7;
                break;
            case "theme8":
                res = R.drawable.bg_theme8;
                break;
            case "theme9":
                res = R.drawable.bg_theme9;
                break;
            case "theme10":
                res = R.drawable.bg_theme10;
                break;
            case "theme11":
                res = R.drawable.bg_theme11;
                break;
            case "theme12":
                res = R.drawable.bg_theme12;
                break;
        }

        return res;
    }

    /**
     * The theme1 drawable is the fallback, so it serves both "theme1" and any unlisted name.
     */
    @DrawableRes
    public static int getMainSlideThumbRes() {
        String theme = getThemeName();
        int res = R.drawable.main_slide_thumb_theme1;

        switch (theme) {
            case "theme2":
                res = R.drawable.main_slide_thumb_theme2;
                break;
            case "theme3":
                res = R.drawable.main_slide_thumb_theme3;
                break;
            case "theme4":
                res = R.drawable.main_slide_thumb_theme4;
                break;
            case "theme5":
                res = R.drawable.main_slide_thumb_theme5;
                break;
            case "theme6":
                res = R.drawable.main_slide_thumb_theme6;
                break;
            case "theme7":
                res = R.drawable.main_slide_thumb_theme7;
                break;
            case "theme8":
                res = R.drawable.main_slide_thumb_theme8;
                break;
            case "theme9":
                res = R.drawable.main_slide_thumb_theme9;
                break;
            case "theme10":
                res = R.drawable.main_slide_thumb_theme10;
                break;
            case "theme11":
                res = R.drawable.main_slide_thumb_theme11;
                break;
            case "theme12":
                res = R.drawable.main_slide_thumb_theme12;
                break;
        }

        return res;
    }

    /**
     * Returns the same color for every theme.
     */
    @ColorInt
    public static int getPointColor() {
        return BaseApplication2.getAppContext().getResources().getColor(R.color.point_color);
    }

    /**
     * Chooses by darkness and returns a resolved int.
     */
    @ColorInt
    public static int getTitleBgColor() {
        int res = R.color.title_bg_light;

        if (isDarkTheme()) {
            res = R.color.title_bg_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * This if-else chain with contentEquals gives the same result as a switch, stopping at the
     * first match; "theme1" and unknown names keep the theme1 icon. getSettingModeStartRes,
     * getSettingModeCenterRes and getSettingModeAllRes follow the same chain, so a new theme needs
     * a branch in all four.
     */
    public static int getSettingModeEndIcon() {
        String theme = getThemeName();
        int res = R.drawable.setting_mode_end_theme1;

        if (theme.contentEquals("theme2")) {
            res = R.drawable.setting_mode_end_theme2;
        } else if (theme.contentEquals("theme3")) {
            res = R.drawable.setting_mode_end_theme3;
        } else if (theme.contentEquals("theme4")) {
            res = R.drawable.setting_mode_end_theme4;
        } else if (theme.contentEquals("theme5")) {
            res = R.drawable.setting_mode_end_theme5;
        } else if (theme.contentEquals("theme6")) {
            res = R.drawable.setting_mode_end_theme6;
        } else if (theme.contentEquals("theme7")) {
            res = R.drawable.setting_mode_end_theme7;
        } else if (theme.contentEquals("theme8")) {
            res = R.drawable.setting_mode_end_theme8;
        } else if (theme.contentEquals("theme9")) {
            res = R.drawable.setting_mode_end_theme9;
        } else if (theme.contentEquals("theme10")) {
            res = R.drawable.setting_mode_end_theme10;
        } else if (theme.contentEquals("theme11")) {
            res = R.drawable.setting_mode_end_theme11;
        } else if (theme.contentEquals("theme12")) {
            res = R.drawable.setting_mode_end_theme12;
        }

        return res;
    }

    /**
     * Uses the same ids as getDividerButtonColor but loads them as a state list, so per-state
     * colors in the resource are kept.
     */
    public static ColorStateList getFavoriteColorList() {
        int res = R.color.divider_button_light;

        if (isDarkTheme()) {
            res = R.color.divider_button_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColorStateList(res);
    }

    /**
     * Eleven branches cover theme2 to theme12; "theme1" and unknown names keep
     * icon_favorite_theme1.
     */
    public static int getFavoriteIcon() {
        String theme = getThemeName();
        int res = R.drawable.icon_favorite_theme1;

        if (theme.contentEquals("theme2")) {
            res = R.drawable.icon_favorite_theme2;
        } else if (theme.contentEquals("theme3")) {
            res = R.drawable.icon_favorite_theme3;
        } else if (theme.contentEquals("theme4")) {
            res = R.drawable.icon_favorite_theme4;
        } else if (theme.contentEquals("theme5")) {
            res = R.drawable.icon_favorite_theme5;
        } else if (theme.contentEquals("theme6")) {
            res = R.drawable.icon_favorite_theme6;
        } else if (theme.contentEquals("theme7")) {
            res = R.drawable.icon_favorite_theme7;
        } else if (theme.contentEquals("theme8")) {
            res = R.drawable.icon_favorite_theme8;
        } else if (theme.contentEquals("theme9")) {
            res = R.drawable.icon_favorite_theme9;
        } else if (theme.contentEquals("theme10")) {
            res = R.drawable.icon_favorite_theme10;
        } else if (theme.contentEquals("theme11")) {
            res = R.drawable.icon_favorite_theme11;
        } else if (theme.contentEquals("theme12")) {
            res = R.drawable.icon_favorite_theme12;
        }

        return res;
    }

    /**
     * Returns a drawable id chosen by darkness.
     */
    @DrawableRes
    public static int getHintIcon() {
        int res = R.drawable.icon_hint_light;

        if (isDarkTheme()) {
            res = R.drawable.icon_hint_dark;
        }

        return res;
    }

    /**
     * Has the same chain as getSettingModeEndIcon, with the theme1 fallback for "theme1" and
     * unknown names.
     */
    public static int getSettingModeAllRes() {
        String theme = getThemeName();
        int res = R.drawable.setting_mode_all_theme1;

        if (theme.contentEquals("theme2")) {
            res = R.drawable.setting_mode_all_theme2;
        } else if (theme.contentEquals("theme3")) {
            res = R.drawable.setting_mode_all_theme3;
        } else if (theme.contentEquals("theme4")) {
            res = R.drawable.setting_mode_all_theme4;
        } else if (theme.contentEquals("theme5")) {
            res = R.drawable.setting_mode_all_theme5;
        } else if (theme.contentEquals("theme6")) {
            res = R.drawable.setting_mode_all_theme6;
        } else if (theme.contentEquals("theme7")) {
            res = R.drawable.setting_mode_all_theme7;
        } else if (theme.contentEquals("theme8")) {
            res = R.drawable.setting_mode_all_theme8;
        } else if (theme.contentEquals("theme9")) {
            res = R.drawable.setting_mode_all_theme9;
        } else if (theme.contentEquals("theme10")) {
            res = R.drawable.setting_mode_all_theme10;
        } else if (theme.contentEquals("theme11")) {
            res = R.drawable.setting_mode_all_theme11;
        } else if (theme.contentEquals("theme12")) {
            res = R.drawable.setting_mode_all_theme12;
        }

        return res;
    }

    /**
     * Has the same chain as getSettingModeEndIcon. If one of the four setting-mode getters misses
     * a theme, that part alone falls back to theme1.
     */
    public static int getSettingModeStartRes() {
        String theme = getThemeName();
        int res = R.drawable.setting_mode_start_theme1;

        if (theme.contentEquals("theme2")) {
            res = R.drawable.setting_mode_start_theme2;
        } else if (theme.contentEquals("theme3")) {
            res = R.drawable.setting_mode_start_theme3;
        } else if (theme.contentEquals("theme4")) {
            res = R.drawable.setting_mode_start_theme4;
        } else if (theme.contentEquals("theme5")) {
            res = R.drawable.setting_mode_start_theme5;
        } else if (theme.contentEquals("theme6")) {
            res = R.drawable.setting_mode_start_theme6;
        } else if (theme.contentEquals("theme7")) {
            res = R.drawable.setting_mode_start_theme7;
        } else if (theme.contentEquals("theme8")) {
            res = R.drawable.setting_mode_start_theme8;
        } else if (theme.contentEquals("theme9")) {
            res = R.drawable.setting_mode_start_theme9;
        } else if (theme.contentEquals("theme10")) {
            res = R.drawable.setting_mode_start_theme10;
        } else if (theme.contentEquals("theme11")) {
            res = R.drawable.setting_mode_start_theme11;
        } else if (theme.contentEquals("theme12")) {
            res = R.drawable.setting_mode_start_theme12;
        }

        return res;
    }

    /**
     * Has the same chain and theme1 fallback as the other setting-mode getters.
     */
    public static int getSettingModeCenterRes() {
        String theme = getThemeName();
        int res = R.drawable.setting_mode_center_theme1;

        if (theme.contentEquals("theme2")) {
            res = R.drawable.setting_mode_center_theme2;
        } else if (theme.contentEquals("theme3")) {
            res = R.drawable.setting_mode_center_theme3;
        } else if (theme.contentEquals("theme4")) {
            res = R.drawable.setting_mode_center_theme4;
        } else if (theme.contentEquals("theme5")) {
            res = R.drawable.setting_mode_center_theme5;
        } else if (theme.contentEquals("theme6")) {
            res = R.drawable.setting_mode_center_theme6;
        } else if (theme.contentEquals("theme7")) {
            res = R.drawable.setting_mode_center_theme7;
        } else if (theme.contentEquals("theme8")) {
            res = R.drawable.setting_mode_center_theme8;
        } else if (theme.contentEquals("theme9")) {
            res = R.drawable.setting_mode_center_theme9;
        } else if (theme.contentEquals("theme10")) {
            res = R.drawable.setting_mode_center_theme10;
        } else if (theme.contentEquals("theme11")) {
            res = R.drawable.setting_mode_center_theme11;
        } else if (theme.contentEquals("theme12")) {
            res = R.drawable.setting_mode_center_theme12;
        }

        return res;
    }

    /**
     * Dark themes get the "_bk" variant, and all other names get the plain icon.
     */
    @DrawableRes
    public static int getConjugationIconRes() {
        int res = R.drawable.more_conjugation_icon;

        if (isDarkTheme()) {
            res = R.drawable.more_conjugation_icon_bk;
        }

        return res;
    }

    /**
     * Returns a drawable id chosen by darkness.
     */
    @DrawableRes
    public static int getInfoboxItemBgRes() {
        int res = R.drawable.infobox_item_bg_light;

        if (isDarkTheme()) {
            res = R.drawable.infobox_item_bg_dark;
        }

        return res;
    }

    /**
     * styleSettingItem uses this for item titles.
     */
    public static int getSettingItemTitleColor() {
        int res = R.color.setting_item_title_light;

        if (isDarkTheme()) {
            res = R.color.setting_item_title_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Chooses the summary color by darkness; nothing in this class applies it.
     */
    public static int getSettingItemSummaryColor() {
        int res = R.color.setting_item_summary_light;

        if (isDarkTheme()) {
            res = R.color.setting_item_summary_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Eleven branches cover theme2 to theme12; "theme1" and unknown names keep
     * bg_btn_start_lockscreen1.
     */
    public static int getStartLockscreenBgRes() {
        String theme = getThemeName();
        int res = R.drawable.bg_btn_start_lockscreen1;

        if (theme.contentEquals("theme2")) {
            res = R.drawable.bg_btn_start_lockscreen2;
        } else if (theme.contentEquals("theme3")) {
            res = R.drawable.bg_btn_start_lockscreen3;
        } else if (theme.contentEquals("theme4")) {
            res = R.drawable.bg_btn_start_lockscreen4;
        } else if (theme.contentEquals("theme5")) {
            res = R.drawable.bg_btn_start_lockscreen5;
        } else if (theme.contentEquals("theme6")) {
            res = R.drawable.bg_btn_start_lockscreen6;
        } else if (theme.contentEquals("theme7")) {
            res = R.drawable.bg_btn_start_lockscreen7;
        } else if (theme.contentEquals("theme8")) {
            res = R.drawable.bg_btn_start_lockscreen8;
        } else if (theme.contentEquals("theme9")) {
            res = R.drawable.bg_btn_start_lockscreen9;
        } else if (theme.contentEquals("theme10")) {
            res = R.drawable.bg_btn_start_lockscreen10;
        } else if (theme.contentEquals("theme11")) {
            res = R.drawable.bg_btn_start_lockscreen11;
        } else if (theme.contentEquals("theme12")) {
            res = R.drawable.bg_btn_start_lockscreen12;
        }

        return res;
    }

    /**
     * Twelve cases; unknown names get the theme2 button, which is also the initial value.
     */
    @DrawableRes
    public static int getQuizExampleButtonRes() {
        String theme = getThemeName();
        int res = R.drawable.button_quiz_example_theme2;

        switch (theme) {
            case "theme1":
                res = R.drawable.button_quiz_example_theme1;
                break;
            case "theme2":
                res = R.drawable.button_quiz_example_theme2;
                break;
            case "theme3":
                res = R.drawable.button_quiz_example_theme3;
                break;
            case "theme4":
                res = R.drawable.button_quiz_example_theme4;
                break;
            case "theme5":
                res = R.drawable.button_quiz_example_theme5;
                break;
            case "theme6":
                res = R.drawable.button_quiz_example_theme6;
                break;
            case "theme7":
                res = R.drawable.button_quiz_example_theme7;
                break;
            case "theme8":
                res = R.drawable.button_quiz_example_theme8;
                break;
            case "theme9":
                res = R.drawable.button_quiz_example_theme9;
                break;
            case "theme10":
                res = R.drawable.button_quiz_example_theme10;
                break;
            case "theme11":
                res = R.drawable.button_quiz_example_theme11;
                break;
            case "theme12":
                res = R.drawable.button_quiz_example_theme12;
                break;
        }

        return res;
    }

    /**
     * Chooses by darkness and returns a resolved int.
     */
    @ColorInt
    public static int getErrorReportTextColor() {
        int res = R.color.text_error_report_light;

        if (isDarkTheme()) {
            res = R.color.text_error_report_dark;
        }

        return BaseApplication2.getAppContext().getResources().getColor(res);
    }

    /**
     * Wraps getTtsTextColorRes as a state list from the application resources.
     */
    public static ColorStateList getTtsTextColorList() {
        return BaseApplication2.getAppContext().getResources().getColorStateList(getTtsTextColorRes());
    }

    /**
     * Twelve cases; any other name gets text_tts_light_theme2.
     */
    @ColorRes
    public static int getTtsTextColorRes() {
        String theme = getThemeName();
        int res = R.color.text_tts_light_theme2;

        switch (theme) {
            case "theme1":
                res = R.color.text_tts_light_theme1;
                break;
            case "theme2":
                res = R.color.text_tts_light_theme2;
                break;
            case "theme3":
                res = R.color.text_tts_light_theme3;
                break;
            case "theme4":
                res = R.color.text_tts_light_theme4;
                break;
            case "theme5":
                res = R.color.text_tts_light_theme5;
                break;
            case "theme6":
                res = R.color.text_tts_light_theme6;
                break;
            case "theme7":
                res = R.color.text_tts_light_theme7;
                break;
            case "theme8":
                res = R.color.text_tts_light_theme8;
                break;
            case "theme9":
                res = R.color.text_tts_light_theme9;
                break;
            case "theme10":
                res = R.color.text_tts_light_theme10;
                break;
            case "theme11":
                res = R.color.text_tts_light_theme11;
                break;
            case "theme12":
                res = R.color.text_tts_light_theme12;
                break;
        }

        return res;
    }

    /**
     * Twelve cases with a theme2 fallback. Keep them in step with getTtsTextColorRes so that the
     * icon and its text come from one theme.
     */
    @DrawableRes
    public static int getTtsIcon() {
        String theme = getThemeName();
        int res = R.drawable.icon_tts_theme2;

        switch (theme) {
            case "theme1":
                res = R.drawable.icon_tts_theme1;
                break;
            case "theme2":
                res = R.drawable.icon_tts_theme2;
                break;
            case "theme3":
                res = R.drawable.icon_tts_theme3;
                break;
            case "theme4":
                res = R.drawable.icon_tts_theme4;
                break;
            case "theme5":
                res = R.drawable.icon_tts_theme5;
                break;
            case "theme6":
                res = R.drawable.icon_tts_theme6;
                break;
            case "theme7":
                res = R.drawable.icon_tts_theme7;
                break;
            case "theme8":
                res = R.drawable.icon_tts_theme8;
                break;
            case "theme9":
                res = R.drawable.icon_tts_theme9;
                break;
            case "theme10":
                res = R.drawable.icon_tts_theme10;
                break;
            case "theme11":
                res = R.drawable.icon_tts_theme11;
                break;
            case "theme12":
                res = R.drawable.icon_tts_theme12;
                break;
        }

        return res;
    }
}
