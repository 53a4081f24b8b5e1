package unnamed

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import lib.page.core.BaseActivity2
import lib.page.core.ad.nativead.AdDialog

/**
 * Loads the native ad that AdDialog shows and reports back to it: onLoaded, onClick, onLoadFail,
 * then setTimer once the ad is in the dialog's layout.
 */
class AdMobHelper(
    private val activity: BaseActivity2,
    private val dialog: AdDialog,
    private val duration: Long,
    private val action: String?
) {
    private var loadedUnit: String? = null

    fun loadAd(adId: String) {
        if (adId.isEmpty()) {
            dialog.onLoadFail()
            return
        }
        loadedUnit = adId
        dialog.onLoaded()
    }

    fun canShow(): Boolean = loadedUnit != null

    fun showIn(layout: ViewGroup) {
        val unit = loadedUnit
        if (unit == null) dialog.onLoadFail() else showIn(unit, layout)
    }

    fun showIn(adId: String, layout: ViewGroup) {
        loadedUnit = adId
        val ad = TextView(activity)
        ad.text = "Ad"
        ad.gravity = Gravity.CENTER
        ad.setTextColor(Color.WHITE)
        ad.setBackgroundColor(Color.rgb(40, 60, 120))
        ad.setOnClickListener { dialog.onClick() }
        layout.removeAllViews()
        layout.addView(ad, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        dialog.setTimer()
    }

    fun destroy() {
        loadedUnit = null
    }
}
