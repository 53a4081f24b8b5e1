package unnamed

/** The quiz's simple mode: a right answer goes straight to the next item, without the result. */
object QuizSettings {
    fun isSimpleMode(): Boolean = PreferenceStore.getBoolean("quiz_simple_mode", false)

    fun setSimpleMode(simple: Boolean) = PreferenceStore.putBoolean("quiz_simple_mode", simple)
}
