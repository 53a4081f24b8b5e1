/*
 * Confirm handler for the under-P lock-screen popup that records overlay use as enabled.
 */
package lib.wordbit

import unnamed.CategorySelection
import unnamed.DialogHelper.ConfirmListener

class LockScreenUnderPListener : ConfirmListener {
    override fun onConfirm() {
        CategorySelection.instance.isOverlayEnabled = true
    }
}
