/*
 * Loads typefaces from asset paths through one cache keyed by path, so each file is read once
 * while the object lives, then applies them to views. The several set and apply names lead to
 * setFont, except the bold and the system-family ones.
 */
package unnamed

import android.graphics.Typeface
import android.widget.Button
import android.widget.TextView
import lib.page.core.BaseApplication2

/** Sets the app's fonts, shipped in assets/font, on text views and buttons; each file is loaded once. */
object FontHelper {
    private val cache = HashMap<String, Typeface>()

    /**
     * getOrPut calls createFromAsset only on a miss; a missing asset fails there, and nothing is
     * cached.
     */
    private fun typeface(assetPath: String): Typeface =
        cache.getOrPut(assetPath) { Typeface.createFromAsset(BaseApplication2.getAppContext().assets, assetPath) }

    @JvmStatic
    fun setFont(view: TextView, assetPath: String) {
        view.typeface = typeface(assetPath)
    }

    @JvmStatic fun applyFont(view: TextView, assetPath: String) = setFont(view, assetPath)
    @JvmStatic fun applyTypeface(view: TextView, assetPath: String) = setFont(view, assetPath)
    @JvmStatic fun setButtonFont(button: Button, assetPath: String) = setFont(button, assetPath)
    @JvmStatic fun applyFontToButton(button: Button, assetPath: String) = setFont(button, assetPath)

    @JvmStatic
    fun applyBoldFont(view: TextView, assetPath: String) {
        // Bold is requested on the cached typeface; a font file without a bold face gets a
        // synthesized one from TextView.
        view.setTypeface(typeface(assetPath), Typeface.BOLD)
    }

    /** A system font family such as "sans-serif-medium". */
    @JvmStatic
    fun applyFontFamily(view: TextView, family: String) {
        // Not cached: Typeface.create resolves the family by name on each call.
        view.typeface = Typeface.create(family, Typeface.NORMAL)
    }
}
