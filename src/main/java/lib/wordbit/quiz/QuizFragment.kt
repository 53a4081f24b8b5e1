/*
 * A quiz screen fragment whose presenter and controllers are injected by a generated component in
 * onCreate; it forwards lifecycle and navigation requests to them. Each resume resumes the
 * presenter, then loads the current item, from the cache when the selection type is the category
 * type and from the database otherwise. It then restores saved state and shows the quiz
 * background. subscribeNext takes the same branch with NEXT.
 */
package lib.wordbit.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import javax.inject.Inject
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import unnamed.ActivityStack
import unnamed.CategorySelection
import unnamed.ItemNavigator
import unnamed.LevelCodes
import unnamed.QuizComponent
import unnamed.QuizController
import unnamed.QuizItemController
import unnamed.QuizModule
import unnamed.QuizPresenter
import unnamed.ResultBlock

open class QuizFragment : Fragment(),
        QuizPresenter.View {

    @Inject lateinit var mPresenter: QuizPresenter
    @Inject internal lateinit var mItemController: QuizItemController
    @Inject internal lateinit var mQuizBlock: QuizController
    @Inject internal lateinit var mResultBlock: ResultBlock


    private fun initialize() {
        setComponent()
    }

    /**
     * Fills every lateinit field; it runs in onCreate, so onResume and onPause always find them
     * set.
     */
    private fun setComponent() {
        QuizComponent.builder()
                .module(QuizModule(this))
                .build().inject(this)
    }



    private var baseView: View? = null
    private  var code : Int  = 0


    /**
     * Ends the quiz through the navigator first, then finishes the activity on top of
     * ActivityStack, if there is one.
     */
    fun closeAppInQuizResult(){
        mQuizBlock.navigator.finishQuiz()


        ActivityStack.currentActivity()?.let {
            it.finish()
        }

    }

    fun initView() {
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        baseView = inflater.inflate(R.layout.fragment_quiz, container, false)
        return baseView
    }


    override fun onPause() {
        super.onPause()
        mPresenter.pause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.resume()
        subscribeCurrent()


        mItemController.resumeFromSaved()
        showQuizUi(true)

    }



    fun showQuizUi(showQuizUi : Boolean){
        mQuizBlock.setBgVisible(showQuizUi)
    }

    fun subscribeCategory(move: ItemNavigator.Move) {

        mItemController.moveFromCache(move)

    }


    /**
     * checkFragment(this) runs before the move, so the controller is given this fragment before
     * any item is loaded.
     */
    fun subscribeCurrent() {
        mItemController.checkFragment(this)


        if (CategorySelection.currentType()== LevelCodes.Category.type()) {


            subscribeCategory(ItemNavigator.Move.CURRENT)


        } else {

            subscribeLearnLevel(ItemNavigator.Move.CURRENT)
        }

    }

    fun subscribeItem(move: ItemNavigator.Move) {

        mItemController.moveTo(move)
    }


    fun subscribeLearnLevel(move: ItemNavigator.Move) {

        mItemController.moveFromDb(move)
    }

    fun subscribeNext() {
        mItemController.checkFragment(this)


        if (CategorySelection.currentType()== LevelCodes.Category.type()) {


            subscribeCategory(ItemNavigator.Move.NEXT)


        } else {

            subscribeLearnLevel(ItemNavigator.Move.NEXT)




        }
    }

    // Unset until an item has been handed to the fragment
    private lateinit var currentItem : Item3

    /**
     * Returns null instead of throwing UninitializedPropertyAccessException while no item has been
     * set.
     */
    fun getCurrentItem():Item3? {
        return if (this::currentItem.isInitialized) currentItem else null
    }

    internal fun setCurrentItem(item: Item3) {
        currentItem = item
    }
}
