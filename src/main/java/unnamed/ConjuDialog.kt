/*
 * Loads the conjugation rows of vocbSeq into a ConjuAdapter when the dialog is created and shows
 * them in a list under a title coloured with the theme's colour.
 */
package unnamed

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.wordbit.R
import lib.wordbit.infobox.conju.ConjuAdapter

/** The full conjugation table of one conju row (vocbSeq), opened from the conjugation infobox's "more". */
class ConjuDialog : BaseDialog() {
    private var vocbSeq = 0

    /**
     * Must be called before the dialog is created, because onCreate reads vocbSeq only once;
     * without a call it stays 0.
     */
    fun setVocbSeq(vocbSeq: Int) {
        this.vocbSeq = vocbSeq
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_conju)

        val adapter = ConjuAdapter(context)
        adapter.refreshData(vocbSeq)
        val title = findViewById<TextView>(R.id.text_title)
        title.setBackgroundColor(ThemeHelper.getNorColor())
        // An empty table falls back to the generic title string instead of the verb.
        title.text = if (adapter.itemCount > 0) adapter.getVerb() else context.getString(R.string.dialog_conju_title)
        findViewById<RecyclerView>(R.id.list_conju).adapter = adapter

        val close = findViewById<Button>(R.id.button_cancel)
        ThemeHelper.applyDialogButtonStyle(close)
        close.setOnClickListener { dismiss() }
    }
}
