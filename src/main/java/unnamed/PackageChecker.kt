package unnamed

import android.content.pm.PackageManager

/** Reads the installed package's state. */
object PackageChecker {
    private const val TUTORIAL_PERIOD = 24 * 60 * 60 * 1000L

    /** The first day after installation is the tutorial period, when the guide banner stands in for ads. */
    fun isTutorial(packageManager: PackageManager, packageName: String): Boolean = try {
        System.currentTimeMillis() - packageManager.getPackageInfo(packageName, 0).firstInstallTime < TUTORIAL_PERIOD
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
