/*
 * Drives the wrong-answer result panel. showWrongResult shows the container and navigator, resizes
 * the layout, notifies the question block, strikes through the main text, resets the combo and
 * starts the retry guide. A retry tap unlocks the question and choices and moves quizFlow to
 * STATE_RETRY; dismissing moves it to STATE_RESULT. setResultBlock must be called before any of
 * these.
 */
package unnamed

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import lib.page.core.BaseApplication2
import lib.wordbit.R

class WrongResultController {
    private lateinit var resultBlock: ResultBlock
    /**
     * Holds the timer that hides the retry guide; each updateRetryButton cancels the previous
     * timer and replaces it.
     */
    var timer: Timer? = null
    lateinit var containerWrong: LinearLayout
    lateinit var layoutResultWrong: LinearLayout
    lateinit var textMainContentWrong: TextView
    lateinit var textComboWrong: TextView
    lateinit var navigatorWrong: LinearLayout
    lateinit var buttonRetry: LinearLayout
    lateinit var textRetry3: TextView
    lateinit var buttonAnswer3: LinearLayout
    lateinit var textAnswer3: TextView
    lateinit var guideButtonRetry: TextView

    fun applyFonts() {
        val boldFont = "font/Quicksand-Bold.ttf"
        FontHelper.setFont(textRetry3, boldFont)
        FontHelper.setFont(textAnswer3, boldFont)
    }

    /**
     * Fades the guide out and disables it, so it takes no taps while hidden.
     */
    fun disableRetryButton() {
        FormatUtil.fadeOut(guideButtonRetry)
        guideButtonRetry.isEnabled = false
    }

    fun setResultBlock(resultBlock: ResultBlock) {
        this.resultBlock = resultBlock
    }

    fun onRetryClick(v: View) {
        // Clears the answered and locked flags before the state change, so the retry state starts
        // with the question open to input.
        resultBlock.questionBlock.setAnswered(false)
        resultBlock.choiceBlock.setLocked(false)
        resultBlock.quizFlow.changeState(QuizAnswerView.STATE_RETRY)
    }

    fun onResultDismiss() {
        resultBlock.quizFlow.changeState(QuizAnswerView.STATE_RESULT)
    }

    /**
     * Stops a pending hide and hides the guide right away instead.
     */
    fun cancelRetryTimer() {
        timer?.cancel()
        disableRetryButton()
    }

    fun setButtonsClickable(clickable: Boolean) {
        this.buttonRetry.isClickable = clickable
        this.buttonAnswer3.isClickable = clickable
    }


    private fun updateComboText() {
        if (QuizMode.isComboEnabled)
            // A wrong answer breaks the combo. The combo text is refreshed even when combos are
            // disabled.
            QuizStatus.resetCombo()
        textComboWrong.text = QuizStatus.textComboCount
    }

    // Shows the retry guide and hides it again after five seconds
    private fun updateRetryButton() {
        // Master categories never show the guide and start no timer.
        if (QuizStatus.isMasterCategory())
            guideButtonRetry.visibility = View.GONE
        else {
            QuizStatus.markRetryGuideShown()
            FormatUtil.fadeIn(guideButtonRetry)
            try {
                timer?.cancel()
            } catch (unused: IllegalStateException) {
            }
            // The old timer is cancelled first, so only the newest one can hide the guide.
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    // The timer runs on its own thread; the view is changed on the main thread.
                    guideButtonRetry.post { disableRetryButton() }
                }
            }, 5000L)
            guideButtonRetry.visibility = View.VISIBLE
            guideButtonRetry.isEnabled = true
        }
    }

    fun showWrongResult() {
        containerWrong.visibility = View.VISIBLE
        navigatorWrong.visibility = View.VISIBLE

        // 틀렸을 때 레이아웃 높이를 2줄에 맞게 변경
        val layoutHeight =
            BaseApplication2.getAppContext().resources.getDimension(R.dimen.quiz_result_layout_height_2line).toInt()
        // A new LayoutParams object replaces the old one, so the width is MATCH_PARENT and margins
        // and weight take their defaults.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            layoutHeight
        )
        layoutResultWrong.layoutParams = layoutParams

        resultBlock.questionBlock.onWrong()
        updateMainContent()
        updateComboText()
        updateRetryButton()
    }

    private fun updateMainContent() {
        textMainContentWrong.text = resultBlock.result.mainContent
        // ORs in the strike-through flag so the other paint flags already set are kept.
        textMainContentWrong.setPaintFlags(textMainContentWrong.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
    }

    fun hideWrongLayouts() {
        containerWrong.visibility = View.GONE
        navigatorWrong.visibility = View.GONE
    }

    /**
     * Delegates to applyFonts, which sets the bold font on the retry and answer texts.
     */
    fun initFonts() {
        applyFonts()
    }
}
