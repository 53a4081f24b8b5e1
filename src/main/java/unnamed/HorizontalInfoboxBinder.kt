/*
 * Binds one info box's data to a horizontal layout view. attachTo must run first: it stores the
 * data, takes the current activity, creates the view and adds it to the parent, then calls the two
 * bind methods. Those bind methods read lateinit fields, so calling them before attachTo throws.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup

import lib.wordbit.infobox.LayoutInfoboxHorizontal

/**
 *
 * @property mActivity Activity
 * @property mInfobox LayoutInfoboxHorizontal
 * @property mInfoboxData InfoboxData
 */
open class HorizontalInfoboxBinder {

    private lateinit var mActivity:Activity
    private lateinit var mInfobox:LayoutInfoboxHorizontal
    private lateinit var mInfoboxData: InfoboxData

    open fun getActivity(): Activity {
        return this.mActivity
    }

    open fun setActivity(activity: Activity) {
        this.mActivity = activity
    }

    open fun getInfobox(): LayoutInfoboxHorizontal {
        return this.mInfobox
    }

    open fun setInfobox(infobox: LayoutInfoboxHorizontal) {
        this.mInfobox = infobox
    }

    /** 헤더 텍스트 바인딩 */
    fun bindHeaderText() {
        getInfobox().header_info.text = mInfoboxData.headerText()
    }

    /** 본문 텍스트 바인딩 */
    fun bindContentText() {
        val contentList = mInfoboxData.contentLines()
        // Content lines are joined with newlines and set as plain text, e.g. ["x", "y"] shows as
        // two lines.
        val buffer = StringBuffer()
        for (i in contentList.indices) {
            if(i != 0)
                buffer.append("\n")
            buffer.append(contentList[i])
        }
        getInfobox().text_info_content.text = buffer.toString()
    }

    /**
     * 인포박스 정보 연결
     *
     * @param infoboxData
     * @param parent
     */
    open fun attachTo(infoboxData: InfoboxData, parent: ViewGroup) {
        mInfoboxData = infoboxData
        // Each call creates a new view and replaces the stored one; views added by earlier calls
        // stay in their parents.
        setActivity(ActivityStack.getCurrentActivity()!!)
        setInfobox(LayoutInfoboxHorizontal(getActivity()))
        parent.addView(getInfobox())
        bindHeaderText()
        bindContentText()
    }
}
