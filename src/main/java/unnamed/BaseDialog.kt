package unnamed

import android.app.Dialog
import android.content.Context

/** Base of the app's dialogs; without a context it opens on the screen on top. */
open class BaseDialog : Dialog {
    constructor(context: Context) : super(context)
    constructor() : super(ActivityStack.currentActivity()!!)
}
