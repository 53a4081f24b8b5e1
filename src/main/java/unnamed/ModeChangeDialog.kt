/*
 * Each radio button id maps to a stored mode key, and the same map is used both ways. On opening,
 * the button whose key matches AppSettings.studyMode is checked. On a change, the checked id is
 * looked up again to get the key to store.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import lib.page.core.BaseActivity2
import lib.wordbit.R
import org.greenrobot.eventbus.EventBus

/**
 * The action bar's study-mode switch (the settings' four modes). Picking another mode stores it and
 * posts a StudyModeEvent, on which the main screen swaps its fragment.
 */
class ModeChangeDialog(activity: BaseActivity2) : BaseDialog(activity) {
    private val modes = mapOf(
        R.id.radio_study to "study",
        R.id.radio_cover to "cover",
        R.id.radio_quiz to "quiz",
        R.id.radio_random to "random"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mode_change)
        findViewById<View>(R.id.text_title).setBackgroundColor(ThemeHelper.getNorColor())

        val group = findViewById<RadioGroup>(R.id.radio_mode)
        // If the stored mode is unknown, nothing is checked. This check runs before the listener
        // is set, so preselecting neither saves nor posts.
        modes.entries.firstOrNull { it.value == AppSettings.studyMode }?.let { group.check(it.key) }
        group.setOnCheckedChangeListener { _, checkedId ->
            val mode = modes[checkedId] ?: return@setOnCheckedChangeListener
            // Only a real change is saved and posted. Either way the dialog closes.
            if (mode != AppSettings.studyMode) {
                AppSettings.studyMode = mode
                EventBus.getDefault().post(StudyModeEvent())
            }
            dismiss()
        }

        val cancel = findViewById<Button>(R.id.button_cancel)
        ThemeHelper.applyDialogButtonStyle(cancel)
        cancel.setOnClickListener { dismiss() }
    }
}
