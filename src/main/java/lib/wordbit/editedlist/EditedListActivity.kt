/*
 * Shows the ids of one learn level, taken from the edit_level extra, and lets the user reorder and
 * delete them. onCreate sets up the title, theme colours and list, then attaches an
 * ItemTouchHelper whose moves reach the adapter. The adapter is handed startDrag so a row can
 * begin its own drag, and refreshData fills the list. The inner adapter writes each move and
 * deletion back through CategoryItems and calls showEmpty, so the empty text follows the item
 * count. The edit button flips the adapter's mIsEditMode and rebinds every row.
 */
package lib.wordbit.editedlist

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import lib.wordbit.LockScreenActivity2
import lib.wordbit.R

import unnamed.ActivityStack
import unnamed.CategoryItems
import unnamed.FontHelper
import unnamed.ThemeHelper

/**
 * The list editor of one learn level (the extra edit_level: 1 unknown, 2 uncertain, 3 learned), as the
 * settings' statistics open it: the level's words in their order; a word's handle drags it to another
 * place, and in edit mode its delete button takes it off the level. Each change is stored at once.
 */
class EditedListActivity : LockScreenActivity2() {
    private lateinit var adapter: LevelItemAdapter
    private lateinit var textEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edited_list)
        ThemeHelper.applyStatusBarColorWithIcons(this)
        val level = intent.getIntExtra("edit_level", 1)

        val titles = intArrayOf(R.string.title_level_unknown, R.string.title_level_uncertain, R.string.title_level_learned)
        val title = findViewById<TextView>(R.id.text_title)
        // coerceIn keeps an out-of-range level on an existing title: level 0 gives index 0
        // (unknown) and level 7 gives index 2 (learned). The level passed on to the adapter is not
        // clamped.
        title.setText(titles[(level - 1).coerceIn(0, 2)])
        FontHelper.setFont(title, "font/Quicksand-Bold.ttf")
        findViewById<LinearLayout>(R.id.layout_title).setBackgroundColor(ThemeHelper.getNorColor())
        findViewById<View>(R.id.bg).setBackgroundColor(ThemeHelper.getContentBgColor())
        textEmpty = findViewById(R.id.text_empty)
        textEmpty.setTextColor(ThemeHelper.getNormalTextColor())

        adapter = LevelItemAdapter(this, level)
        val list = findViewById<RecyclerView>(R.id.list)
        list.adapter = adapter
        val touchHelper = ItemTouchHelper(ItemTouchHelperCallback(adapter))
        touchHelper.attachToRecyclerView(list)
        // Long-press dragging is off in the callback, so a drag begins only when the adapter calls
        // this listener with a row's holder.
        adapter.setDragListener { holder -> touchHelper.startDrag(holder) }
        // This has to run after textEmpty is assigned, because refreshData calls showEmpty, which
        // reads the lateinit textEmpty.
        adapter.refreshData(false)

        val edit = findViewById<Button>(R.id.button_edit)
        edit.setOnClickListener {
            adapter.mIsEditMode = !adapter.mIsEditMode
            edit.setText(if (adapter.mIsEditMode) R.string.done else R.string.edit)
            // A full rebind lets every visible row pick up the new mode, not only the rows bound
            // later.
            adapter.notifyDataSetChanged()
        }
        val close = findViewById<Button>(R.id.button_close)
        close.setBackgroundResource(ThemeHelper.getBgThemeRes())
        close.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Registers the screen as open so ActivityStack.restartWithTheme can recreate it.
        // onDestroy takes it off that list again.
        ActivityStack.onActivityResumed(this)
    }

    override fun onDestroy() {
        ActivityStack.onActivityClosed(this)
        super.onDestroy()
    }

    private fun showEmpty() {
        textEmpty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /** The level's item ids; moves and deletions are written to the level as they happen. */
    inner class LevelItemAdapter(activity: Activity, level: Int) : ContentAdapter(activity, level) {
        override fun refreshData(isDrawProgressBarEveryTime: Boolean) {
            // The ArrayList constructor copies the ids, so later moves and removeAt change this
            // list and not the one CategoryItems returned.
            mList = ArrayList(CategoryItems.getIds(mLevel))
            notifyDataSetChanged()
            showEmpty()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            super.onMoved(fromPosition, toPosition)
            // The whole current mList is stored on each call. A drag past three rows therefore
            // writes the order three times.
            CategoryItems.setOrder(mLevel, mList)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.button_delete.setOnClickListener {
                // The position is read at tap time rather than at bind time, because moves and
                // deletions shift rows after binding. NO_POSITION is ignored.
                val at = holder.adapterPosition
                if (at != RecyclerView.NO_POSITION) {
                    // The id is read from mList before removeAt takes it out of the list.
                    CategoryItems.removeFromLevel(mLevel, mList[at])
                    removeAt(at)
                    showEmpty()
                }
            }
        }
    }
}
