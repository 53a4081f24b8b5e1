/*
 * Shows a small dimmed dialog with an on or off icon and text, then closes it on its own. onCreate
 * inflates the layout and finds the two views, and onAttachedToWindow fills them from isOn and
 * posts a cancel that runs 500 ms later. Because isOn is set only in the constructor, the dialog
 * shows a single fixed state.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import lib.wordbit.R

class QuizSkipRightNotiDialog : BaseDialog {
    @DrawableRes
    private var mIcon = 0
    private var iconView: ImageView? = null
    private var stateText: TextView? = null
    private var isOn = false

    @StringRes
    private var text = 0

    /**
     * The window's attributes are replaced with new LayoutParams carrying only the dim flag at
     * 0.7, then the fade animation style is applied. Each step is skipped when there is no window.
     */
    constructor(isOn: Boolean) {
        val lpDim = WindowManager.LayoutParams()
        lpDim.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lpDim.dimAmount = 0.7f
        if (window != null) {
            window!!.attributes = lpDim
        }
        if (window != null) {
            window!!.attributes?.windowAnimations = R.style.fade_out_dialog_ani
        }
        this.isOn = isOn
    }

    @DrawableRes
    fun getIcon(): Int {
        // The resource is picked from isOn and cached in mIcon each time the method is called.
        mIcon = if (isOn) {
            R.drawable.autodetail_on
        } else {
            R.drawable.autodetail_off
        }
        return mIcon
    }

    @StringRes
    fun getText(): Int {
        text = if (isOn) {
            R.string.quiz_skip_simple_right_on
        } else {
            R.string.quiz_skip_simple_right_off
        }
        return text
    }

    /**
     * The views are null until onCreate has run, so each one is updated only once it has been
     * found.
     */
    fun applyViews() {
        if (iconView != null) {
            iconView!!.setImageResource(getIcon())
        }

        if (stateText != null) {
            stateText!!.setText(getText())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyViews()
        scheduleDismiss()
    }

    fun scheduleDismiss() {
        // A Handler created with no argument uses the current thread's looper. The cancel runs 500
        // ms after attachment.
        Handler().postDelayed({ dismissSafely(this) }, 500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quiz_skip_simple_right_icon_noti)

        iconView = findViewById(R.id.icon_noti)
        stateText = findViewById(R.id.text_state)
    }

    companion object {
        /**
         * An IllegalArgumentException from cancel is logged rather than thrown to the caller.
         */
        fun dismissSafely(dialog: QuizSkipRightNotiDialog) {
            try {
                dialog.cancel()
            } catch (e: IllegalArgumentException) {
                Logger2.log("DialogQuizSkipSimpleRightNoti cancel() IllegalArgumentException: " + e.message)
            }
        }
    }
}
