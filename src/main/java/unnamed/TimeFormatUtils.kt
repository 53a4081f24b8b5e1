package unnamed

import android.text.format.DateFormat
import lib.page.core.BaseApplication2

/** The clock follows the device's 12/24-hour setting. */
object TimeFormatUtils {
    fun is24Hour(): Boolean = DateFormat.is24HourFormat(BaseApplication2.getAppContext())
}
