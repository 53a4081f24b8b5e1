package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import lib.page.core.BaseActivity2
import lib.page.core.ad.nativead.AdDialog
import lib.page.core.databinding.ViewFullAdmobTypeABinding

/**
 * Loads the native ad that AdDialog shows and reports back to it: onLoaded or onLoadFail, then, once
 * the ad is in the dialog's layout (native ad template A), setTimer; a tap on the ad reports onClick
 * and lets the dialog be closed at once (activeClose). Ad services are not rebuilt here: the ad is a
 * plain placeholder, and an empty unit id has no fill.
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
            loadedUnit = null
            dialog.onLoadFail()
            return
        }
        loadedUnit = adId
        dialog.onLoaded()
    }

    fun canShow(): Boolean = loadedUnit != null

    fun showIn(layout: ViewGroup) {
        if (loadedUnit == null) {
            dialog.onLoadFail()
            return
        }
        val ad = ViewFullAdmobTypeABinding.inflate(LayoutInflater.from(activity), layout, false)
        ad.adHeadline.text = "Ad"
        ad.adBody.text = "Placeholder ad"
        ad.adCallToAction.text = "Open"
        ad.adIcon.setImageDrawable(ColorDrawable(Color.rgb(40, 60, 120)))
        ad.adMedia.setImageDrawable(ColorDrawable(Color.rgb(70, 110, 180)))
        ad.adCallToAction.setOnClickListener {
            dialog.onClick()
            dialog.activeClose()
        }
        layout.removeAllViews()
        layout.addView(ad.root)
        dialog.setTimer()
    }

    fun showIn(adId: String, layout: ViewGroup) {
        loadAd(adId)
        if (loadedUnit != null) showIn(layout)
    }

    fun destroy() {
        loadedUnit = null
    }
}
