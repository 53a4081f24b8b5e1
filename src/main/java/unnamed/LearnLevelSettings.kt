package unnamed

/** The learn level whose list is being studied (0 = the word categories). */
object LearnLevelSettings {
    fun currentLevel(): Int = CategorySelection.getLevel()
}
