/*
 * Shows a verb's conjugations as a list of cards, one card per fixed-size set of forms, and reads
 * a card aloud on request. refreshData fetches the conjugation by id, keeps the verb and groups
 * its forms into newline-joined strings in mList. onBindViewHolder fills each card's header, a
 * column of person prefixes and the forms. The TTS button pairs each prefix line with the form
 * line of the same index and queues them in mPlayTTSList, which playTTS drains one line at a time.
 */
package lib.wordbit.infobox.conju

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.page.core.BaseApplication2
import lib.wordbit.R
import unnamed.ConjuFeature
import unnamed.DebugLog
import unnamed.InputCapability
import unnamed.ItemRepository
import unnamed.TextFormatter
import unnamed.ThemeHelper
import unnamed.TtsEngine

class ConjuAdapter(context: Context)
    : RecyclerView.Adapter<ConjuAdapter.ViewHolder>() {
    /**
     * One entry per set of conjugations, each form followed by a newline; refreshData rebuilds it
     * and getItemCount returns its size.
     */
    var mList: MutableList<String> = ArrayList()

    lateinit var mVerb: String
    /**
     * Holder of the latest bind; setHeader and prefixStr write to and read from it, so it is set
     * only after the first onBindViewHolder.
     */
    lateinit var mHolder: ViewHolder

    /**
     * Overwritten by isLastOfSet with ConjuFeature.getSetSize(), so the initial 6 holds only until
     * the first refresh.
     */
    var mSetCount: Int = 6
    var mContext: Context = context
    /**
     * Lines waiting to be spoken; the head is the line being spoken, and it is removed only after
     * the speak callback and a 1 s pause.
     */
    private val mPlayTTSList = ArrayList<String>()

    private val prefixStr: String
        get() {
            val sort = mHolder.text_header_sort.text
            val explain = mHolder.text_header_explain.text
            val buffer = StringBuffer()
            // Reads the header texts that setHeader wrote, so it must run after setHeader for the
            // same position. Every item ends with a newline, so items A and B give "A\nB\n", which
            // splits into three parts, the last empty.
            val sortArray = mContext.resources.getStringArray(ConjuFeature.getConjuSortRes(mContext, sort.toString(), explain.toString()))
            for (item: String in sortArray) {
                buffer.append("$item\n")
            }

            return buffer.toString()
        }

    // True for the last index of each set of conjugations
    private fun isLastOfSet(idx: Int): Boolean {
        mSetCount = ConjuFeature.getSetSize()
        // With a set size of 6, indices 5, 11, 17 and so on end a set; index 0 never does.
        return idx != 0 && idx % mSetCount == mSetCount - 1
    }

    private fun makeTTSStr(pref: String, exampleStr: String): String? {
        var ret: String? = null

        var currExample = TextFormatter.toSpeechText(exampleStr)
        // Hyphens and parentheses are dropped after toSpeechText, so "(a)b-c" is spoken as "abc".
        currExample = currExample.replace("-", "")
        currExample = currExample.replace("(", "")
        currExample = currExample.replace(")", "")

        // Expands the abbreviations so the full word is spoken, e.g. "Uds." becomes "Ustedes".
        var prefStr = pref.replace("Uds.", "Ustedes")
        prefStr = prefStr.replace("Ud.", "Usted")

        // Null when nothing is left of the example, which the click handler skips; this drops the
        // empty part after the trailing newline.
        if (!TextUtils.isEmpty(currExample)) {
            ret = prefStr + " " + currExample
        }

        return ret
    }

    fun getVerb(): String {
        return mVerb
    }

    private fun setHeader(pos: Int) {
        val sortRes = mContext.resources.getStringArray(ConjuFeature.getSortArrayRes())
        val sort = sortRes[pos]
        mHolder.text_header_sort.text = sort
        mHolder.text_header_sort.setBackgroundResource(ConjuFeature.getSortBgRes(mContext, sort))

        val explainRes = ConjuFeature.getExplainArrayRes()
        // With no positive explain array id, the explain line is hidden.
        if (explainRes > 0) {
            mHolder.text_header_explain.text = mContext.resources.getStringArray(explainRes)[pos]
        } else {
            mHolder.text_header_explain.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun notiDataChanged() {
        notifyDataSetChanged()
    }

    fun playTTS() {
        // An empty queue ends the chain.
        if (0 < mPlayTTSList.size) {
            val toSpeak = mPlayTTSList[0]
            DebugLog.log("page_app", "playTTS()     :::::::::::::     $toSpeak")
            // QUEUE_ADD appends to the engine's own queue instead of flushing it.
            TtsEngine.getInstance().speak(toSpeak, {
                Handler().postDelayed({
                    // A new click during the line or the delay replaces the queue; this chain then
                    // stops, as its line is no longer the head.
                    if (0 < mPlayTTSList.size && mPlayTTSList[0] === toSpeak) {
                        mPlayTTSList.removeAt(0)
                        playTTS()
                    }
                }, 1000)
            }, TextToSpeech.QUEUE_ADD)
        }
    }

    fun refreshData(conjuId: Int) {
        mList.clear()

        // An unknown id returns with mList already cleared and mVerb unchanged.
        val itemInfo = ItemRepository.findConjugation(conjuId) ?: return

        mVerb = itemInfo.verb

        val buffer = StringBuffer()
        val conjugations = itemInfo.conjugations
        for (i in conjugations.indices) {
            // A set enters mList only when its last index is reached; forms after the last full
            // set stay in the buffer. With set size 6 and 14 forms, mList gets 2 entries, from
            // indices 0 to 11.
            if (isLastOfSet(i)) {
                buffer.append(conjugations[i] + "\n")
                mList.add(buffer.toString())
                buffer.setLength(0)
            } else {
                buffer.append(conjugations[i] + "\n")
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Kept for setHeader and prefixStr, which take no holder parameter.
        mHolder = holder
        mHolder.applyTheme()

        val conjugationSet = mList[position]

        if (!TextUtils.isEmpty(conjugationSet)) {
            // Must come before prefixStr, which looks up the prefixes from the header text written
            // here.
            setHeader(position)
            mHolder.text_prefix.text = prefixStr

            mHolder.text_content.text = TextFormatter.toDisplayText(conjugationSet)
        }

        mHolder.button_tts.setOnClickListener {
            // A new click drops the unspoken lines of any earlier click.
            mPlayTTSList.clear()

            // Uses the captured holder, not mHolder, which may by now belong to another row.
            val prefixArray = holder.text_prefix.text.split("\n")
            val exampleArray = conjugationSet.split("\n")

            for (i in 0..prefixArray.size-1) {
                makeTTSStr(prefixArray[i], exampleArray[i])?.let {
                    mPlayTTSList.add(it)
                }
            }

            playTTS()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conju_list, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val divider_sub_info: View = itemView.findViewById(R.id.divider_sub_info)

        val text_header_sort: TextView = itemView.findViewById(R.id.text_header_sort)
        val text_header_explain: TextView = itemView.findViewById(R.id.text_header_explain)
        val button_tts: ImageView = itemView.findViewById(R.id.button_tts)

        val layout_prefix_content: LinearLayout = itemView.findViewById(R.id.layout_prefix_content)
        val text_prefix: TextView = itemView.findViewById(R.id.text_prefix)
        val text_content: TextView = itemView.findViewById(R.id.text_content)

        fun applyTheme() {
            divider_sub_info.setBackgroundResource(ThemeHelper.getDividerModuleRes())

            text_header_sort.setTextColor(headerTextColor)
            button_tts.setImageResource(ThemeHelper.getTtsIcon())
            text_content.setTextColor(ThemeHelper.getNormalTextColor())

            setDirection()
        }

        val headerTextColor: ColorStateList
            get() {
                // In the dark theme the header takes the light colour, otherwise the dark one; it
                // is resolved through the application context.
                val headerColorRes = if (ThemeHelper.isDarkTheme()) {
                    R.color.text_mean_light
                } else {
                    R.color.text_mean_dark
                }

                return BaseApplication2.getAppContext().resources.getColorStateList(headerColorRes)
            }

        fun setDirection() {
            // Either condition makes the row right-to-left; the else branch resets it, since a
            // recycled view keeps its last direction.
            if (InputCapability.isLayoutRtl() || InputCapability.isRtlForced()) {
                layout_prefix_content.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                layout_prefix_content.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }
    }


}
