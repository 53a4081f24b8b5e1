/*
 * A settings dialog whose done step stores the selected key and passes the paired title to
 * onSelected. Both are null when the selection matches none of the adapter's keys.
 */
package lib.wordbit.setting.pronunciation

import lib.wordbit.R

import unnamed.ActivityStack
import unnamed.AppSettings
import unnamed.SettingChoiceDialog

/** When stress marks and syllables show: done stores the tapped option and reports its title. */
class StressMarkNSyllableDialog(private val onSelected: (String?) -> Unit) :
    SettingChoiceDialog(ActivityStack.currentActivity()!!, R.drawable.setting_stress, R.string.title_stress_mark_n_syllable) {

    private lateinit var adapter: DialogStressMarkNSyllableItemAdapter

    override fun createAdapter(): DialogStressMarkNSyllableItemAdapter {
        // The instance is kept in the field so onDone reads the same adapter the dialog shows.
        adapter = DialogStressMarkNSyllableItemAdapter(context)
        adapter.refreshData()
        return adapter
    }

    override fun onDone() {
        // A null key is stored here when the selection matches no key.
        AppSettings.stressMarkSyllable = adapter.getSelectedKey()
        onSelected(adapter.getSelectedTitle())
    }
}
