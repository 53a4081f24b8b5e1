/*
 * A dialog for picking a word sort order from a list; it passes the chosen key and title to a
 * listener. onCreate inflates the layout and finds the views. onAttachedToWindow then sets the
 * title, creates a new adapter, wires the buttons, applies theme colours and refreshes the
 * adapter's data. Done reports the adapter's selection when a listener is set and closes the
 * dialog; Cancel only closes it.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.wordbit.R
import lib.wordbit.setting.general.SortWordItemAdapter

open class SortWordDialog : BaseDialog() {

    lateinit var layoutTitle: LinearLayout
    lateinit var iconTitle: ImageView
    lateinit var textTitle: TextView
    lateinit var wordList: RecyclerView
    /**
     * Stays null until setupAdapter runs on attach, and is replaced by a new adapter on each
     * attach.
     */
    var adapter: SortWordItemAdapter? = null
    lateinit var buttonCancel: Button
    lateinit var buttonDone: Button

    private var listener: SortSelectionListener? = null

    open fun setListener(listener: SortSelectionListener) {
        this.listener = listener
    }

    /**
     * Needs the views found in onCreate. setupTitle must come before refreshAdapter, because it
     * creates the adapter that the refresh uses.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // setup content view
        setupTitle()
        bindClickListeners()
        applyColors()
        refreshAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)

        layoutTitle = findViewById(R.id.layout_title)
        iconTitle = findViewById(R.id.icon_title)
        textTitle = findViewById(R.id.text_title)
        wordList = findViewById(R.id.list)
        buttonCancel = findViewById(R.id.button_cancel)
        buttonDone = findViewById(R.id.button_done)
    }

    private fun setupTitle() {
        iconTitle.setImageResource(R.drawable.setting_random)
        textTitle.setText(R.string.title_sort_words)

        setupAdapter()
    }

    private fun setupAdapter() {
        adapter = SortWordItemAdapter(context)
        wordList.adapter = adapter
    }

    private fun bindClickListeners() {
        buttonCancel.setOnClickListener(View.OnClickListener {
            dismiss()
        })

        buttonDone.setOnClickListener(View.OnClickListener {
            // get result
            if (listener != null) {
                // The selection is read only when a listener exists. Key and title come back null
                // if no adapter was created.
                val comparatorKey = adapter?.getSelectedKey()
                val comparatorName = adapter?.getSelectedTitle()
                listener?.onSelected(comparatorKey, comparatorName)
            }

            // dismiss
            dismiss()
        })
    }

    private fun applyColors() {
        layoutTitle.setBackgroundColor(ThemeHelper.getNorColor())
        ThemeHelper.applyDialogButtonStyle(buttonCancel)
        ThemeHelper.applyDialogButtonStyle(buttonDone)
    }

    open fun refreshAdapter() {
        adapter?.refreshData()
    }

    /**
     * Receives the selected key and title; either may be null.
     */
    interface SortSelectionListener {
        fun onSelected(key: String?, name: String?)
    }
}
