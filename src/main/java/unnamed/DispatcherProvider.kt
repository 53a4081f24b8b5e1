package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that the app's background work runs on. */
object DispatcherProvider {
    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
