package unnamed

/**
 * The quiz's state of play: the type of the question on screen, the difficulty and the switch mode
 * the toolbar cycles (both kept in preferences), and whether a right answer still counts for the
 * combo.
 */
object QuizMode {
    enum class Difficulty { EASY, NORMAL, HARD }

    /** NORMAL asks the meaning of a word, SWITCH the word of a meaning, RANDOM either. */
    enum class Mode { NORMAL, SWITCH, RANDOM }

    enum class Type { SPELLING, x1CHOICE, x1CHOICE_SWITCH, ORDERING_SENTENCE, ORDERING_PATTERN }

    /** How a result was answered; ResultData parcels it by ordinal. */
    enum class Kind { CHOICE, SPELLING, ORDERING }

    var type: Type = Type.x1CHOICE

    fun currentType(): Type = type

    var difficulty: Difficulty
        get() = Difficulty.values()[PreferenceStore.getInt("quiz_difficulty", Difficulty.NORMAL.ordinal)]
        set(value) = PreferenceStore.putInt("quiz_difficulty", value.ordinal)

    var switchMode: Mode
        get() = Mode.values()[PreferenceStore.getInt("quiz_switch_mode", Mode.NORMAL.ordinal)]
        set(value) = PreferenceStore.putInt("quiz_switch_mode", value.ordinal)

    /** True on the first try at a question; a wrong answer clears it until the next item. */
    var isComboEnabled: Boolean = true

    fun kindOf(type: Type): Kind = when (type) {
        Type.SPELLING -> Kind.SPELLING
        Type.x1CHOICE, Type.x1CHOICE_SWITCH -> Kind.CHOICE
        else -> Kind.ORDERING
    }
}
