package unnamed

import android.content.Context

/** Asks, up to Android 9, to use the lock screen. */
class AppVersion9Dialog(
    context: Context, titleResId: Int, msgResId: Int, dimBgClickOff: Boolean, listener: DialogHelper.ConfirmListener
) : CautionOffDialog(context, titleResId, msgResId, dimBgClickOff, listener)
