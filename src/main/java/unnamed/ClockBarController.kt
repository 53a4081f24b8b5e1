/*
 * Runs a clock action bar whose views a subclass assigns through the lateinit fields, along with
 * the two change callbacks. attachFragment and initView must run before anything reads those
 * fields. initView hides the repeat button and hooks the TextClock so each text change reruns
 * updateClockDisplay, then applies theme colours and icons. Click handlers log an event, then open
 * a tab, finish the current activity or show a dialog. Category selection is gated by
 * AccessManager, and a finished selection reports back through onListChanged or onWordChanged with
 * Move.CURRENT.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView
import androidx.fragment.app.Fragment
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import java.util.Calendar
import java.util.Locale

abstract class ClockBarController {
    /**
     * Set by attachFragment; onModeChangeClick reads its activity, so a fragment must be attached
     * before that handler runs.
     */
    open lateinit var baseFragment: Fragment

    /**
     * Invoked with Move.CURRENT after a confirmed multi-category selection has found and set a
     * first item.
     */
    abstract fun onWordChanged(move: ItemNavigator.Move)
    /**
     * Invoked with Move.CURRENT after a single category is picked in the category dialog.
     */
    abstract fun onListChanged(move: ItemNavigator.Move)
    /**
     * These views are assigned by the subclass; any method below that touches one throws
     * UninitializedPropertyAccessException if it runs before assignment.
     */
    open lateinit var actionBar: LinearLayout
    open lateinit var clockText: TextClock
    open lateinit var ampmText: TextView
    open lateinit var dateText: TextView
    open lateinit var settingButton: ImageButton
    open lateinit var searchButton: ImageButton
    open lateinit var wordListButton: ImageButton
    open lateinit var wrongListButton: ImageButton
    open lateinit var categoryText: TextView
    open lateinit var categoryCountText: TextView
    open lateinit var repeatButton: Button
    open lateinit var sideButton: ImageButton
    open lateinit var simpleActionBarBottom: LinearLayout
    open lateinit var functionsLayout: LinearLayout
    open lateinit var categoryButtonLayout: RelativeLayout
    open lateinit var categoryMoreIcon: ImageView

    open fun onClockClick() {
        FirebaseEventLogger.logEvent("action_click_clock")
        ActivityStack.openTab("clock")
    }

    open fun onDateClick() {
        FirebaseEventLogger.logEvent("action_click_date")
        ActivityStack.openTab("calendar")
    }

    open fun onSettingClick() {
        // The title is cleared before the current activity, if there is one, is finished.
        ActivityStack.setTitle("")

        FirebaseEventLogger.logEvent("action_click_setting")
        ActivityStack.getCurrentActivity()?.finish()
    }

    open fun onCategoryClick() {
        // With the lock on and access not yet verified, the dialog opens only from the onAccepted
        // callback; in every other case it opens at once.
        if(AccessManager.instance.isLockEnabled() && !AccessManager.isVerified()) {
            AccessManager.requestAccess(object: AccessManager.Callback{
                override fun onAccepted() {
                    openCategoryDialog()
                }
            })
        }else{
            openCategoryDialog()
        }
    }

    /**
     * Fires the setting button's own click listener programmatically, as though the user had
     * tapped it.
     */
    open fun clickSettingButton() {
        settingButton.performClick()
    }

    open fun clickCategoryButton() {
        categoryButtonLayout.performClick()
    }

    /**
     * The two layouts are kept mutually exclusive: showing the functions hides the simple bottom
     * bar, and hiding them shows it.
     */
    open fun setFunctionsVisible(visible: Boolean) {
        functionsLayout.visibility = if (visible) View.VISIBLE else View.GONE
        simpleActionBarBottom.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * Only toggles visibility; the number on the button is written by updateRepeatCount.
     */
    open fun setRepeatVisible(lockEnabled: Boolean) {
        if (lockEnabled) repeatButton.visibility = View.VISIBLE else repeatButton.visibility =
            View.GONE
    }

    /**
     * Requires the fragment's activity to be a BaseActivity2; a null activity or another type
     * makes the cast throw.
     */
    open fun onModeChangeClick() {
        FirebaseEventLogger.logEvent("action_click_mode_change")
        (baseFragment.activity as BaseActivity2).let { ModeChangeDialog(it).show() }
    }

    open fun enableSwitch() {
        ActivityStack.setSwitchEnabled(true)
    }

    open fun openCategoryDialog() {
        FirebaseEventLogger.logEvent("action_click_category")
        CategoryDialog().apply {
            // A single-category pick stores the category, switches the lock off and reloads the
            // list at the current position.
            setOnSelectListener { category ->
                CategorySelection.setCategory(category)
                AccessManager.instance.setLockEnabled(false)
                onListChanged(ItemNavigator.Move.CURRENT)
            }
            // Returns true to the dialog only when a first item exists; that item becomes current,
            // verification is reset and the word view is refreshed, otherwise false is returned
            // and nothing else changes.
            setOnConfirmListener { categoryIds ->
                CategorySelection.setCategoryIds(categoryIds)
                ItemRepository.findFirstItem()?.let {
                    ItemRepository.setCurrentItem(it)
                    AccessManager.setVerified(false)
                    onWordChanged(ItemNavigator.Move.CURRENT)
                    true
                } ?: false
            }
        }.show()
    }

    fun setCategoryTexts(categoryName: String?, categoryDetail: String) {
        categoryText.text = categoryName
        categoryCountText.text = categoryDetail
    }

    /**
     * Only the AM/PM label and date text are written; the TextClock renders the time itself.
     * Calendar.AM_PM is 0 before noon, so at 14:05 it reads 1 and the label shows "PM".
     */
    open fun updateClockDisplay() {
        val time = System.currentTimeMillis()

        Calendar.getInstance().let { cal ->
            if (TimeFormatUtils.is24Hour()) {
                ampmText.visibility = View.GONE
            } else {
                val amPmIndex = cal[Calendar.AM_PM]
                ampmText.visibility = View.VISIBLE
                ampmText.text = if (amPmIndex == 0) "AM" else "PM"
            }

            dateText.text = formatClockText(time)
        }
    }

    /**
     * At the words level the counter is the item's index within its category over the category
     * size, shown unshifted: index 5 in a category of 120 gives "(5/120)".
     */
    open fun updateCategoryInfo(item: Item3) {
        if(CategorySelection.getLevel() == LevelCodes.words.instance.code()){
            val itemIndex = ItemRepository.indexOfItem(item.getCategoryId(), item.getId())
            val categoryName = item.category.getName()
            val categoryDetail = String.format(
                Locale.US,
                "(%d/%d)",
                itemIndex,
                item.category.getSize()
            )
            setCategoryTexts(categoryName, categoryDetail)
        }else{
            // Other levels map the numeric level key to a title; keys 1 to 4 are literal, while
            // favourite and wrong come from CategoryCodes. A key matching none of them leaves the
            // name null.
            val levelKey = CategorySelection.getLevelKey().toInt()
            var categoryName: String? = null
            val context = BaseApplication2.getAppContext()
            when(levelKey){
                4 -> {
                    categoryName = context.resources.getString(R.string.dialog_category_toplevel_unknown_uncertain_title)
                }
                1 -> {
                    categoryName = context.resources.getString(R.string.dialog_category_toplevel_unknown_title)
                }
                2 -> {
                    categoryName = context.resources.getString(R.string.dialog_category_toplevel_uncertain_title)
                }
                3 -> {
                    categoryName = context.resources.getString(R.string.dialog_category_toplevel_learned_title)
                }
                LevelCodes.CategoryCodes.instance.favorite() -> {
                    categoryName = context.resources.getString(R.string.favorite_text)
                }
                LevelCodes.CategoryCodes.instance.wrong() -> {
                    categoryName = context.resources.getString(R.string.wrong_text)
                }
            }
            // The texts are updated only for positive keys, and the zero-based category index is
            // shifted by one: index 0 of 30 items gives "(1/30)". A key of zero or below leaves
            // the previous texts in place.
            if(levelKey > 0) {
                val itemIndex = CategorySelection.getCategoryIndex()
                val categoryDetail = String.format(Locale.US, "(%d/%d)", itemIndex + 1, CategoryItems.getItems().size)
                setCategoryTexts(categoryName, categoryDetail)
            }
        }
    }

    open fun updateRepeatCount() {
        // When locked, the button shows the lock count and is marked selected; otherwise its text
        // is cleared and the selection removed.
        if(AccessManager.instance.isLockEnabled()){
            val count = AccessManager.instance.getLockCount()
            repeatButton.text = count.toString()
            repeatButton.isSelected = true
        }else{
            repeatButton.text = ""
            repeatButton.isSelected = false
        }
    }

    open fun applyTheme() {
        actionBar.setBackgroundColor(ThemeHelper.getActionbarColor())
        ThemeHelper.styleTextColors(clockText, ampmText, dateText)
        searchButton.setImageResource(ThemeHelper.getSearchIconRes())
        settingButton.setImageResource(ThemeHelper.getSettingIconRes())
        categoryMoreIcon.setImageResource(ThemeHelper.getCategoryMoreIcon())
        categoryText.setTextColor(ThemeHelper.getDetailText2Color())
    }

    /**
     * Builds two lines, a date and a weekday, where the weekday's first character and its
     * default-locale uppercase form are handed to WeekNameFormatter. When isDateFirst is true the
     * weekday line goes on top, otherwise the date line does.
     */
    fun formatClockText(timeMillis: Long): String {
        val ctx = BaseApplication2.getAppContext()
        val dateAndTime =
            DateUtils.formatDateTime(ctx, timeMillis, DateUtils.FORMAT_SHOW_DATE)
        val week = DateUtils.formatDateTime(ctx, timeMillis, DateUtils.FORMAT_SHOW_WEEKDAY)
        val dayOfWeek = week.substring(0, 1)

        // Capitalize the first letter of the weekday name
        val formatter = WeekNameFormatter(dayOfWeek)
        val replacedWeek = formatter.format(week, dayOfWeek.uppercase(Locale.getDefault()))

        return if (ActivityStack.settings().isDateFirst())
            String.format("%s\n%s", replacedWeek, dateAndTime)
        else
            String.format("%s\n%s", dateAndTime, replacedWeek)
    }

    open fun initView() {
        repeatButton.visibility = View.GONE

        // Whenever the displayed time changes, the AM/PM and date labels are refreshed, so they
        // stay in step with the clock without a separate timer.
        clockText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateClockDisplay()
            }
        })

        applyTheme()
    }

    /**
     * Must run before onModeChangeClick, which reads the stored fragment's activity.
     */
    open fun attachFragment(fragment: Fragment) {
        baseFragment = fragment
    }
}
