/*
 * Tutorial screen in which a ViewPager shows seven fragment pages. The prev and next buttons
 * scroll one page at a time and are hidden at the ends. Each page comes from
 * TutorialFragment2.createFragment, which also registers this activity with TutorialRegistry so
 * that buttons on a page can call moveNext and doneTutorial. Closing the screen or finishing the
 * tutorial marks it as seen, which is the flag BaseSplash checks on the next launch. The activity
 * finishes itself in onStop, so leaving the screen ends the tutorial.
 */
package lib.wordbit.tutorial

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import lib.page.core.BaseActivity2
import lib.wordbit.R

import unnamed.ActivityStack
import unnamed.CategorySelection

open class TutorialActivity2() : BaseActivity2() {

    open lateinit var pager: ViewPager
    open lateinit var button_prev: ImageButton
    open lateinit var button_next: ImageButton

    private fun applyTheme() {

    }

    public override fun onCreate(savedinstancestate: Bundle?) {
        super.onCreate(savedinstancestate)
        // show over the lock screen and dismiss the keyguard
        this.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        setContentView(R.layout.activity_tutorial2)
        pager = findViewById(R.id.pager)
        button_prev = findViewById(R.id.button_prev)
        button_next = findViewById(R.id.button_next)
        button_prev.setOnClickListener { onClickButtonPre() }
        button_next.setOnClickListener { onClickButtonNext() }
        findViewById<View>(R.id.button_close).setOnClickListener { onClickButtonClose() }
        initView()
    }

    public override fun onStop() {
        // Because of this, returning to the app never resumes the tutorial partway through.
        super.onStop()
        finish()
    }

    open fun initView() {
        val adapter = PagerAdapter(this.supportFragmentManager)
        pager.setAdapter(adapter)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Positions 0 and 6 are the first and last of the 7 pages from getCount, so a
                // change to the count also needs the 6 here changed.
                when (position) {
                    0 -> {
                        button_prev!!.visibility = View.GONE
                        button_next!!.visibility = View.VISIBLE
                    }
                    6 -> {
                        button_prev!!.visibility = View.VISIBLE
                        button_next!!.visibility = View.GONE
                    }
                    else -> {
                        button_prev!!.visibility = View.VISIBLE
                        button_next!!.visibility = View.VISIBLE
                    }
                }
            }
        })
        // ViewPager does not fire onPageSelected for the initial page, so prev is hidden by hand
        // for page 0.
        button_prev!!.visibility = View.GONE
        applyTheme()
    }

    internal open fun updateSawTutorialData() {
        CategorySelection.setTutorialSeen(true)
    }

    internal open fun moveNext() {
        // The next button and a page's start button both use this to advance one page.
        pager!!.arrowScroll(View.FOCUS_RIGHT)
    }

    internal open fun movePrev() {
        pager!!.arrowScroll(View.FOCUS_LEFT)
    }

    /**
     * Unlike onClickButtonClose, this does not call finish itself; onStop finishes the activity
     * once it leaves the foreground.
     */
    internal open fun doneTutorial() {

        updateSawTutorialData()
        ActivityStack.navigateToMain()
    }

    open fun onClickButtonClose() {
        finish()
        // finish only schedules teardown, so the seen flag is still written after it.
        updateSawTutorialData()
    }

    open fun onClickButtonPre() {
        movePrev()
    }

    open fun onClickButtonNext() {
        moveNext()
    }

    inner class PagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            // This must match the last-page case (6) in onPageSelected and the fragment's handling
            // of indexes 0 to 6.
            return 7
        }

        override fun getItem(position: Int): Fragment {
            return TutorialFragment2.createFragment(this@TutorialActivity2, position)
        }
    }
}
