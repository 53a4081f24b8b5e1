package unnamed

/** Counts the main screen's launches in the preferences. */
object LaunchCounter {
    private const val KEY = "key_launch_count"

    fun getCount(): Int = PreferenceStore.getInt(KEY, 0)

    fun increment() = PreferenceStore.putInt(KEY, getCount() + 1)

    fun reset() = PreferenceStore.putInt(KEY, 0)
}
