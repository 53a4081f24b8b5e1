/*
 * Puts the installed version name in the settings screen's app-info row. initialize must run
 * before initView, because initView reads the package info through the stored activity.
 */
package unnamed

import android.app.Activity

import lib.wordbit.R
import lib.wordbit.databinding.ActivitySetting2Binding

/** The settings screen's app-info section: the app's version. */
class AppInfoSub(private val binding: ActivitySetting2Binding) {
    private lateinit var activity: Activity

    fun initialize(activity: Activity) {
        this.activity = activity
    }

    fun initView() {
        SettingRow.styleHeader(binding.headerAppInfo)
        // Flag 0 asks for the basic package info, which includes versionName.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        SettingRow.bind(binding.itemAppInfo, R.drawable.setting_app_info, R.string.title_app_version, version, null)
    }
}
