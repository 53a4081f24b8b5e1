/*
 * Confirm handler that records the lock step as passed and posts CheckCompleteEvent, so BaseSplash
 * goes on to goNext.
 */
package lib.wordbit.tts

import org.greenrobot.eventbus.EventBus
import unnamed.CategorySelection
import unnamed.CheckCompleteEvent
import unnamed.DialogHelper

class LockGrantedCallback : DialogHelper.ConfirmListener {
    override fun onConfirm() {
        CategorySelection.setLockPassed(true)
        EventBus.getDefault().post(CheckCompleteEvent())
    }
}
