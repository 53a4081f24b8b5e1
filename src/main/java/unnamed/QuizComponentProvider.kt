/*
 * Builds the quiz screen's views and controllers from their factories. Each one is wired to the
 * same fragment and quiz controller given at construction. Every create method takes an instance
 * from getInstance_ and configures it before returning it. The status view is bound only to the
 * fragment.
 */
package unnamed

import android.content.Context
import lib.page.core.BaseApplication2
import lib.wordbit.quiz.QuizFragment

class QuizComponentProvider(private val fragment: QuizFragment, private val quizBlock: QuizController) {
  fun createPanelView(context: Context): QuizPanelView {
    return QuizPanelFactory.getInstance_(context)
      .apply {
        this.initialize(fragment)
        this.setQuizSub(quizBlock)
      }
  }

  fun createAnswerView(context: Context): QuizAnswerView {
    return QuizAnswerFactory.getInstance_(context)
      .apply {
        this.initialize(fragment)
        this.setQuizSub(quizBlock)
      }
  }

  /**
   * The ordering quiz and the toolbar use their own binding setters instead of initialize and
   * setQuizSub.
   */
  fun createOrderingQuiz(context: Context): OrderingQuizBase {
    return OrderingQuizFactory.getInstance_(context)
      .apply {
        this.bindFragment(fragment)
        this.setQuizBlock(quizBlock)
      }
  }

  fun createStatusView(context: Context): QuizStatusView {
    return QuizStatusFactory.getInstance_(context)
      .apply {
        this.initialize(fragment)
      }
  }

  fun createSubView(context: Context): WordQuizSub {
    return QuizSubFactory.getInstance_(context)
      .apply {
        this.initialize(fragment)
        this.setQuizSub(quizBlock)
      }
  }

  fun createToolbarController(context: Context): QuizToolbarController {
    return QuizToolbarFactory.getInstance_(context)
      .apply {
        this.setBaseFragment(fragment)
        this.setQuizBlock(quizBlock)
      }
  }

  fun getAppContext(): Context {
    return BaseApplication2.getAppContext()
  }
}
