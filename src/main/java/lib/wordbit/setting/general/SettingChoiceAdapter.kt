/*
 * A radio list whose only state is selectedKey. Binding checks each row whose key equals
 * selectedKey, a row tap replaces it and rebinds all rows, and the two getters report the key and
 * its paired title, or null when it matches no key.
 */
package lib.wordbit.setting.general

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.wordbit.R

import unnamed.ThemeHelper

/**
 * A radio list of keyed choices for the settings dialogs (item_dialog_setting rows). keys and titles
 * pair by position; a tap makes that row the selection.
 */
open class SettingChoiceAdapter(
    val context: Context,
    private val keys: List<String>,
    private val titles: List<String>,
    private var selectedKey: String
) : RecyclerView.Adapter<SettingChoiceAdapter.ViewHolder>() {

    /** Null when the selection is none of the keys. */
    fun getSelectedKey(): String? = if (keys.contains(selectedKey)) selectedKey else null

    /**
     * indexOf returns -1 for an unknown key, which gives null. Otherwise the title at the same
     * index is returned: with keys [a, b] and b selected, the result is titles[1].
     */
    fun getSelectedTitle(): String? = keys.indexOf(selectedKey).let { if (it < 0) null else titles[it] }

    fun refreshData() = notifyDataSetChanged()

    /**
     * With lists of unequal length, the extra entries of the longer list are never shown.
     */
    override fun getItemCount(): Int = minOf(keys.size, titles.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_setting, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ThemeHelper.styleItemBackground(holder.layout, holder.text)
        holder.radio.setButtonDrawable(ThemeHelper.getRadioButtonRes())
        holder.underline.setBackgroundColor(ThemeHelper.getDividerListColor())
        holder.text.text = titles[position]
        // The check is plain equality, so duplicate keys would check every row that carries them.
        holder.radio.isChecked = keys[position] == selectedKey
        holder.layout.setOnClickListener {
            // The key comes from the position at tap time, which stays right if rows shift after
            // binding.
            selectedKey = keys[holder.adapterPosition]
            // A full rebind is needed so the previously checked row is unchecked as well.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = view.findViewById(R.id.layout_item)
        val text: TextView = view.findViewById(R.id.text_content)
        val radio: RadioButton = view.findViewById(R.id.radio)
        val underline: View = view.findViewById(R.id.underline)
    }
}
