/*
 * Holds two optional options and two flags; DEFAULT sets neither option, and both flags are false.
 */
package unnamed

class DisplayConfig constructor(
    val primary: PrimaryOption?,
    val secondary: SecondaryOption?,
    val enabled: Boolean,
    val verbose: Boolean = false
) {
    companion object {
        val DEFAULT = DisplayConfig(null, null, false)
    }
}
