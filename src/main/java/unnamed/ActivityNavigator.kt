package unnamed

/** The app's navigation (ActivityStack) under the name some callers use. */
typealias ActivityNavigator = ActivityStack
