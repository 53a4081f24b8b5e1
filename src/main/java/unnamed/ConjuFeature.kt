package unnamed

import android.content.Context
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import lib.wordbit.R

/**
 * The shape of the conjugation table: the conju rows hold sets of six forms, one set a tense
 * (present, past), each shown beside the pronouns.
 */
object ConjuFeature {
    fun getSetSize(): Int = 6

    @ArrayRes
    fun getSortArrayRes(): Int = R.array.conju_sort

    @ArrayRes
    fun getExplainArrayRes(): Int = R.array.conju_explain

    /** Every tense takes the same pronouns. */
    @ArrayRes
    fun getConjuSortRes(context: Context, sort: String, explain: String): Int = R.array.conju_pronouns

    /** Each tense's header has its own colour. */
    @DrawableRes
    fun getSortBgRes(context: Context, sort: String): Int =
        if (sort == context.resources.getStringArray(R.array.conju_sort)[0]) R.drawable.conju_sort_present else R.drawable.conju_sort_past
}
