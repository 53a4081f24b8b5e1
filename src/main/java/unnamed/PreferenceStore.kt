/*
 * Reads and writes single values in one private shared-preferences file, fetched from the
 * application context on every call. Writes use apply, so they return before the value reaches
 * disk, while later reads in the process already see it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import lib.page.core.BaseApplication2

/** Small key-value settings of the app (remote-config defaults, ad state, search options). */
object PreferenceStore {
    private fun prefs(): SharedPreferences =
        BaseApplication2.getAppContext().getSharedPreferences("preference_store", Context.MODE_PRIVATE)

    /**
     * get is an Int-only alias of getInt.
     */
    @JvmStatic fun get(key: String, def: Int): Int = getInt(key, def)
    @JvmStatic fun getInt(key: String, def: Int): Int = prefs().getInt(key, def)
    @JvmStatic fun getLong(key: String, def: Long): Long = prefs().getLong(key, def)
    @JvmStatic fun getBoolean(key: String, def: Boolean): Boolean = prefs().getBoolean(key, def)
    /**
     * With a null default, a missing key returns null.
     */
    @JvmStatic fun getString(key: String, def: String?): String? = prefs().getString(key, def)
    @JvmStatic fun putInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()
    @JvmStatic fun putLong(key: String, value: Long) = prefs().edit().putLong(key, value).apply()
    @JvmStatic fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()
    @JvmStatic fun putString(key: String, value: String?) = prefs().edit().putString(key, value).apply()
}
