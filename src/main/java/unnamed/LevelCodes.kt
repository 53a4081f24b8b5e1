package unnamed

import android.content.Context
import lib.page.core.BaseApplication2

/**
 * Codes of the lists the study screens go through. Level code 0 is the word categories, which
 * ItemRepository walks with its cached neighbours; the other codes are CategoryItems lists:
 * 1 unknown, 2 uncertain, 3 learned, 4 unknown and uncertain, 5 favourites, 6 wrong answers.
 */
object LevelCodes {
    object Category {
        const val code = 0

        fun type(): Int = code
    }

    object words {
        @JvmField
        val instance = this

        fun code(): Int = Category.code
    }

    object Repeat {
        fun code(): Int = 4
    }

    enum class Source(private val value: Int) {
        CACHE(Category.code), DB(1);

        fun getCode(): Int = value
    }

    object CategoryCodes {
        @JvmField
        val instance = this

        @JvmField
        val codeSet = this

        fun getContext(): Context = BaseApplication2.getAppContext()

        fun getFavoriteCode(): Int = 5

        fun getWrongCode(): Int = 6

        fun favorite(): Int = getFavoriteCode()

        fun wrong(): Int = getWrongCode()
    }
}
