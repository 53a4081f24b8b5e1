/*
 * Backs a single-choice list in a settings dialog. refreshData fills mList with three fixed keys
 * and mMap with their titles from a string array, and the RecyclerView binds one row per key.
 * mSelectedKey is seeded from AppSettings.stressMarkSyllable only while it is empty, so a choice
 * made by tapping survives each reload. Tapping a row stores its key and calls refreshData, which
 * rebuilds both collections and redraws every row so that only the matching row shows a checked
 * radio and bold text. Callers read the choice through getSelectedKey or getSelectedTitle; nothing
 * here writes it back to AppSettings.
 */
package lib.wordbit.setting.pronunciation

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.wordbit.R

import unnamed.AppSettings
import unnamed.ThemeHelper

class DialogStressMarkNSyllableItemAdapter : RecyclerView.Adapter<DialogStressMarkNSyllableItemAdapter.ViewHolder> {

    /**
     * Gives the row order: position n shows the key at mList[n]. It stays empty until refreshData
     * runs, so getItemCount returns 0 before then.
     */
    var mList: MutableList<String> = ArrayList()
    /**
     * Maps each key to its title. getData returns this live map itself, so later refreshes change
     * what a caller holds.
     */
    var mMap:MutableMap<String, String> = HashMap()
    /**
     * An empty string means nothing has been chosen yet, and refreshData then loads the stored
     * setting.
     */
    private var mSelectedKey = ""
    /**
     * Refers to the most recently bound holder; every bind overwrites it.
     */
    lateinit var mHolder: ViewHolder
    var mContext: Context


    constructor(context: Context) {
        mContext = context
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getData(): Map<String, String> {
        return mMap
    }

    fun getSelectedTitle(): String? {
        // Returns null when the key is absent, for example before refreshData runs or when the
        // stored setting matches none of the three keys.
        return mMap.get(mSelectedKey)
    }

    fun getSelectedKey(): String {
        return mSelectedKey
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()

        // Keys pair with R.array.titles_stress_mark_n_syllable by index. The loop runs over the
        // array's length, so more than three titles throws on keys.get, and fewer titles drop the
        // trailing keys.
        val keys = arrayOf("only_press", "always", "never")
        val values = mContext.resources.getStringArray(R.array.titles_stress_mark_n_syllable)
        for (i in 0 until values.size) {
            mList.add(keys.get(i))
            mMap.put(keys.get(i), values.get(i))
        }

        if (TextUtils.isEmpty(mSelectedKey)) {
            mSelectedKey = AppSettings.stressMarkSyllable
        }

        // A full rebind is needed because a change of selection unchecks one row and checks
        // another.
        this.notifyDataSetChanged()
    }

     override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder
        mHolder.applyTheme()

        val key = mList.get(position)

        if (!TextUtils.isEmpty(key)) {
            mHolder.text_content.text = mMap.get(key)
            // compareTo == 0 is plain string equality. The bold flag is both added and removed so
            // that a recycled view does not keep the styling of an earlier row.
            if (key.compareTo(mSelectedKey) == 0) {
                mHolder.radio.isChecked = true
                mHolder.text_content.paintFlags =
                    mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                mHolder.radio.isChecked = false
                mHolder.text_content.paintFlags =
                    mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }
        }

        // A tap anywhere on the row, not only on the radio button, makes that row the selection
        // and rebuilds the list.
        mHolder.layout_item.setOnClickListener {
            mSelectedKey = mList.get(position)
            refreshData()
        }

    }

   override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_dialog_setting, parent, false);
        return ViewHolder(v);
    }

    inner class ViewHolder : RecyclerView.ViewHolder {

        internal var layout_item: LinearLayout
        internal var text_content: TextView
        internal var radio: RadioButton
        internal var underline: View

        constructor(itemView: View) : super(itemView) {
            layout_item = itemView.findViewById(R.id.layout_item)
            text_content = itemView.findViewById(R.id.text_content)
            radio = itemView.findViewById(R.id.radio)
            underline = itemView.findViewById(R.id.underline)
        }

        /**
         * This runs on every bind, so a theme change shows after the next refresh.
         */
        internal fun applyTheme() {
            ThemeHelper.styleItemBackground(layout_item, text_content)
            radio.setButtonDrawable(ThemeHelper.getRadioButtonRes())
            underline.setBackgroundColor(ThemeHelper.getDividerListColor())
        }
    }
}
