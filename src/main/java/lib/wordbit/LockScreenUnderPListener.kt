package lib.wordbit

import unnamed.CategorySelection
import unnamed.DialogHelper

/**
 * Confirming sets the flag, so later under-P calls skip the dialog.
 */
class LockScreenUnderPListener : DialogHelper.ConfirmListener {
    override fun onConfirm() {
        CategorySelection.instance.isOverlayEnabled = true
    }
}
