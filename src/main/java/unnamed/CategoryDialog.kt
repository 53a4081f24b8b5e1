/*
 * onCreate builds both lists. Each level row is counted through CategoryItems and reports its code
 * to the select listener when tapped. Then each category from ItemRepository gets a checkbox,
 * ticked beforehand when its id is in CategorySelection's comma-separated ids. With no listener
 * set, a level tap only closes the dialog, and OK closes it whatever the ids.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import lib.wordbit.R

/**
 * The action bar's source picker: a learn-level list (unknown, uncertain, both, learned,
 * favourites, wrong answers) is taken at a tap, the word categories are ticked and taken with OK.
 * OK closes the dialog only when the confirm listener accepts the ids ("1,3").
 */
class CategoryDialog : BaseDialog() {
    private var selectListener: ((Int) -> Unit)? = null
    private var confirmListener: ((String) -> Boolean)? = null
    private val checkBoxes = ArrayList<Pair<Category, CheckBox>>()

    fun setOnSelectListener(listener: (Int) -> Unit) {
        selectListener = listener
    }

    fun setOnConfirmListener(listener: (String) -> Boolean) {
        confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_category)
        findViewById<View>(R.id.text_title).setBackgroundColor(ThemeHelper.getNorColor())

        val levels = findViewById<LinearLayout>(R.id.container_levels)
        // Level codes in display order: 4 (unknown and uncertain together) comes before 3, and
        // favourites and wrong answers take their codes from LevelCodes.
        val codes = listOf(
            1 to R.string.dialog_category_toplevel_unknown_title,
            2 to R.string.dialog_category_toplevel_uncertain_title,
            4 to R.string.dialog_category_toplevel_unknown_uncertain_title,
            3 to R.string.dialog_category_toplevel_learned_title,
            LevelCodes.CategoryCodes.getFavoriteCode() to R.string.favorite_text,
            LevelCodes.CategoryCodes.getWrongCode() to R.string.wrong_text
        )
        for ((code, title) in codes) {
            val count = CategoryItems.countOfLevel(code)
            val row = TextView(context)
            row.text = context.getString(R.string.dialog_category_count_format, context.getString(title), count)
            row.setPadding(48, 24, 24, 24)
            ThemeHelper.styleItemBackground(row, row)
            // Marks the row of the level being studied now.
            row.isSelected = CategorySelection.getLevel() == code
            // An empty list has nothing to study.
            row.isEnabled = count > 0
            row.setOnClickListener {
                selectListener?.invoke(code)
                dismiss()
            }
            levels.addView(row)
        }

        val categories = findViewById<LinearLayout>(R.id.container_categories)
        // The ids are trimmed, so a stored "1, 3" still ticks categories 1 and 3.
        val selected = CategorySelection.getSelectedCategoryIds().split(",").map { it.trim() }
        val ok = findViewById<Button>(R.id.button_ok)
        for (category in ItemRepository.loadCategories()) {
            val box = CheckBox(context)
            box.text = context.getString(R.string.dialog_category_count_format, category.getName(), category.getSize())
            box.setButtonDrawable(ThemeHelper.getCheckboxThemeRes())
            box.isChecked = selected.contains(category.getId().toString())
            // OK needs at least one ticked category.
            box.setOnCheckedChangeListener { _, _ -> ok.isEnabled = checkBoxes.any { it.second.isChecked } }
            checkBoxes.add(category to box)
            categories.addView(box)
        }
        // Sets OK's state once at the start, because the change listener only fires on later
        // ticks; with nothing ticked, OK starts disabled.
        ok.isEnabled = checkBoxes.any { it.second.isChecked }

        ThemeHelper.applyDialogButtonStyle(ok)
        ok.setOnClickListener {
            // The ticked ids in category order: ticking categories 1 and 3 gives "1,3". The list
            // is never empty here, because OK is only enabled while a box is ticked.
            val ids = checkBoxes.filter { it.second.isChecked }.joinToString(",") { it.first.getId().toString() }
            // Because of != false, a missing listener (null) or a true result both dismiss; only
            // an explicit false keeps the dialog open.
            if (confirmListener?.invoke(ids) != false) dismiss()
        }
        val cancel = findViewById<Button>(R.id.button_cancel)
        ThemeHelper.applyDialogButtonStyle(cancel)
        cancel.setOnClickListener { dismiss() }
    }
}
