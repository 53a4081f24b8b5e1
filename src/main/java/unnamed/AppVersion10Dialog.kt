package unnamed

import android.content.Context

/** Asks, from Android 10 on, for the draw-over-apps permission that the lock screen needs. */
class AppVersion10Dialog(
    context: Context, titleResId: Int, msgResId: Int, dimBgClickOff: Boolean, listener: DialogHelper.ConfirmListener
) : CautionOffDialog(context, titleResId, msgResId, dimBgClickOff, listener)
