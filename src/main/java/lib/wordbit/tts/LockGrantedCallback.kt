package lib.wordbit.tts

import unnamed.CategorySelection
import unnamed.CheckCompleteEvent
import unnamed.DialogHelper
import unnamed.ba4

/**
 * Records the grant so the dialog is not shown again, then continues startup.
 */
class LockGrantedCallback : DialogHelper.ConfirmListener {
    override fun onConfirm() {
        CategorySelection.setLockPassed(true)
        ba4.c().k(CheckCompleteEvent())
    }
}
