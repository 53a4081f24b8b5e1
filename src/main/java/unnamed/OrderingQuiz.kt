package unnamed

import android.view.View

/** The ordering quiz's word chips report taps through this. */
interface OrderingQuiz {
    fun interface OnWordClickListener {
        fun onWordClick(view: View, word: String)
    }
}
