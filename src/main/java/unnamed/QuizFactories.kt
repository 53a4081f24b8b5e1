/*
 * Each getInstance_ makes a new quiz-block part and registers a listener with
 * OnViewChangedNotifier before returning it. The panel, answer, status and word parts are their
 * own listeners and bind their views in onViewChanged. The ordering factory makes its pattern view
 * at once and registers only a call to syncOrderingWithQuiz. The toolbar factory registers a
 * lambda that fills the controller's view fields, attaches its click handlers and then calls
 * initialize, so the controller cannot be used until the fragment's views have arrived.
 */
package unnamed

import android.content.Context
import android.view.View
import lib.wordbit.R
import org.androidannotations.api.view.OnViewChangedNotifier

// Each factory makes one part of the quiz block and registers its view binding with the current
// view-changed notifier: made while the quiz fragment is created, a part is bound to the fragment's
// views once they exist.

object QuizPanelFactory {
    @JvmStatic
    fun getInstance_(context: Context): QuizPanelView =
        QuizPanelView().also { OnViewChangedNotifier.registerOnViewChangedListener(it) }
}

object QuizAnswerFactory {
    @JvmStatic
    fun getInstance_(context: Context): QuizAnswerView =
        QuizAnswerView().also { OnViewChangedNotifier.registerOnViewChangedListener(it) }
}

object QuizStatusFactory {
    @JvmStatic
    fun getInstance_(context: Context): QuizStatusView =
        QuizStatusView().also { OnViewChangedNotifier.registerOnViewChangedListener(it) }
}

object QuizSubFactory {
    @JvmStatic
    fun getInstance_(context: Context): WordQuizSub =
        WordQuizSub().also { OnViewChangedNotifier.registerOnViewChangedListener(it) }
}

/** The ordering panel binds its own views; the quiz fragment is handed to it afterwards. */
object OrderingQuizFactory {
    @JvmStatic
    fun getInstance_(context: Context): OrderingQuizBase = OrderingQuizBase().also { quiz ->
        quiz.mOrderingSub = OrderingPatternView.create(context, null)
        // The lambda is registered after mOrderingSub is set, so the pattern view already exists
        // when the views arrive and syncOrderingWithQuiz runs.
        OnViewChangedNotifier.registerOnViewChangedListener { quiz.syncOrderingWithQuiz() }
    }
}

object QuizToolbarFactory {
    @JvmStatic
    fun getInstance_(context: Context): QuizToolbarController = QuizToolbarController().also { bar ->
        OnViewChangedNotifier.registerOnViewChangedListener { views ->
            bar.buttonSimpleActionbar = views.internalFindViewById(R.id.button_simple_actionbar)
            bar.layoutButtonDifficulty = views.internalFindViewById(R.id.layout_button_difficulty)
            bar.iconDifficultyEasy = views.internalFindViewById(R.id.icon_difficulty_easy)
            bar.iconDifficultyNormal = views.internalFindViewById(R.id.icon_difficulty_normal)
            bar.iconDifficultyHard = views.internalFindViewById(R.id.icon_difficulty_hard)
            bar.actionButton = views.internalFindViewById(R.id.action_button)
            bar.layoutButtonSwitch = views.internalFindViewById(R.id.layout_button_switch)
            bar.buttonSwitch = views.internalFindViewById(R.id.button_switch)
            bar.buttonFavorite = views.internalFindViewById(R.id.button_favorite)
            bar.containerQuizContent = views.internalFindViewById(R.id.container_quiz_content)
            bar.coupangField = views.internalFindViewById(R.id.coupang_field)
            bar.layoutQuizType4x1 = views.internalFindViewById(R.id.layout_quiz_type_4x1)
            bar.layoutQuizType4x1Switch = views.internalFindViewById(R.id.layout_quiz_type_4x1_switch)
            bar.layoutQuizTypeSpelling = views.internalFindViewById(R.id.layout_quiz_type_spelling)
            bar.layoutQuizTypeOrderingSentence = views.internalFindViewById(R.id.layout_quiz_type_ordering_sentence)
            bar.layoutQuizTypeOrderingPattern = views.internalFindViewById(R.id.layout_quiz_type_ordering_pattern)
            bar.buttonCoupang = views.internalFindViewById(R.id.button_coupang)
            bar.notiCoupang = views.internalFindViewById(R.id.noti_coupang)
            bar.navigator = views.internalFindViewById(R.id.navigator)
            // Handlers are attached only after all the lookups, because each one is set on a field
            // just filled, and reading a lateinit field before its lookup would throw.
            bar.layoutButtonDifficulty.setOnClickListener { bar.cycleDifficulty() }
            bar.buttonSwitch.setOnClickListener { bar.onSwitchClick() }
            bar.buttonFavorite.setOnClickListener { bar.onFavoriteClick(it) }
            bar.buttonSimpleActionbar.setOnClickListener { bar.onClickSimpleActionbar(it) }
            bar.buttonCoupang.setOnClickListener { bar.onIconClick(it) }
            bar.notiCoupang.setOnClickListener { v: View -> bar.onIconLinkClick(v) }
            // initialize runs last, once every view field and click handler is in place.
            bar.initialize()
        }
    }
}
