/*
 * One tutorial page. createFragment puts the page index into the arguments, onCreate hands it to a
 * PageViewModel, and initView observes that index to choose one of seven images and which buttons
 * to show. Page 0 shows start and skip, page 6 shows end, and pages 1 to 5 hide all three. The
 * button handlers reach the tutorial activity through TutorialRegistry, which createFragment
 * filled, to move to the next page or end the tutorial. initView uses the lateinit button and
 * image fields, so they must be assigned before it runs.
 */
package lib.wordbit.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import lib.wordbit.R

import unnamed.TutorialRegistry

open class TutorialFragment2 : Fragment() {

    /**
     * ViewModelProviders.of(this) scopes this model to the fragment, so each page keeps its own
     * index.
     */
    private lateinit var mPageViewModel: PageViewModel
    open lateinit var button_start: LinearLayout
    open lateinit var button_skip: Button
    open lateinit var image_tutorial: ImageView
    open lateinit var button_end: LinearLayout

    private fun initialize() {
        mPageViewModel = ViewModelProviders.of(this).get(PageViewModel::class.java)
        // Without arguments the index falls back to 1, which shows the second image with all
        // buttons hidden.
        mPageViewModel.setIndex(if (arguments != null) requireArguments().getInt(ARG_SECTION_NUMBER) else 1)
    }

    private fun applyTheme() {


    }

    private fun setInvisibleButtons() {
        button_start!!.visibility = View.GONE
        button_skip!!.visibility = View.GONE
        button_end!!.visibility = View.GONE
    }

    open fun initView() {
        // With the fragment as the lifecycle owner, updates follow the fragment's lifecycle rather
        // than its view's.
        mPageViewModel.mIndex?.observe(this, Observer<Int?> { index ->
            var imgRes = R.drawable.word_bit_tutorial_01
            if (index == 0) {
                imgRes = R.drawable.word_bit_tutorial_01
                button_start!!.visibility = View.VISIBLE
                button_skip!!.visibility = View.VISIBLE
                button_end!!.visibility = View.GONE
            } else if (index == 1) {
                imgRes = R.drawable.word_bit_tutorial_02
                setInvisibleButtons()
            } else if (index == 2) {
                imgRes = R.drawable.word_bit_tutorial_03
                setInvisibleButtons()
            } else if (index == 3) {
                imgRes = R.drawable.word_bit_tutorial_04
                setInvisibleButtons()
            } else if (index == 4) {
                imgRes = R.drawable.word_bit_tutorial_05
                setInvisibleButtons()
            } else if (index == 5) {
                imgRes = R.drawable.word_bit_tutorial_06
                setInvisibleButtons()
            } else if (index == 6) {
                imgRes = R.drawable.word_bit_tutorial_07
                button_start!!.visibility = View.GONE
                button_skip!!.visibility = View.GONE
                button_end!!.visibility = View.VISIBLE
            }
            image_tutorial!!.setImageResource(imgRes)
        })

        applyTheme()
    }

    open fun onClickButtonStart() {
        // The ?. call makes this do nothing when TutorialRegistry has no activity.
        TutorialRegistry.getActivity()?.moveNext()
    }

    open fun onClickButtonSkip() {
        // Skip and end do the same thing: doneTutorial marks the tutorial seen and navigates to
        // main.
        TutorialRegistry.getActivity()?.doneTutorial()
    }

    open fun onClickButtonEnd() {
        TutorialRegistry.getActivity()?.doneTutorial()

    }

    override fun onCreate(savedinstancestate: Bundle?) {
        super.onCreate(savedinstancestate)
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedinstancestate: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_tutorial2, container, false)
        return rootView
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        @JvmStatic
        fun newInstance(activity: TutorialActivity2, sectionNumber: Int): TutorialFragment2_ {
            return createFragment(activity, sectionNumber)
        }
        fun createFragment(activity: TutorialActivity2, sectionNumber: Int): TutorialFragment2_ {
            // Every page creation registers the given activity again, and the button handlers read
            // that activity back.
            TutorialRegistry.setActivity(activity)
            val fragment = TutorialFragment2_()
            val args = Bundle()
            // The index travels in the arguments Bundle, which the framework restores with the
            // fragment, so initialize can still read it after the fragment is recreated.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.setArguments(args)
            return fragment
        }
    }
}
