/*
 * Application subclass that publishes the application context through a static companion property
 * once onCreate has run.
 */
package lib.page.core

import android.content.Context

open class BaseApplication : BaseApplication2() {

    companion object {
        lateinit var context: Context

        private var api_name = ""
        private var webClientId = ""

    }

    override fun onCreate() {
        super.onCreate()


        // Reading context before onCreate runs throws, since it is lateinit.
        Companion.context = getAppContext()
    }
}
