package unnamed

import android.content.Context
import lib.page.core.BaseApplication2

/** Flags kept by earlier versions of the app in its shared preferences. */
object MemoryStore {
    private val prefs
        get() = BaseApplication2.getAppContext().getSharedPreferences("memory_store", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
