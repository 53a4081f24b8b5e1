package unnamed

import lib.page.core.BaseApplication2

/** The application's identity for the ad SDKs. */
class AppManager {
    fun getAppId(): String = BaseApplication2.getAppContext().packageName
}
