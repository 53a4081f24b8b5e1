/*
 * Defines the listener that logs a message when an ad finishes.
 */
package lib.page.core

import android.util.Log

class AdCompleteCallback : BaseApplication2.AdFinishListener{
    override fun onFinished() {
        Log.d("JHCHOI","onShowAdComplete")
    }
}
