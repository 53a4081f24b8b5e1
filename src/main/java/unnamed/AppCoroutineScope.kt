/*
 * Starts coroutines on DispatcherProvider's dispatcher and returns their Job, each in a new scope
 * with a shared handler that logs an uncaught exception's message through DebugLog.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object AppCoroutineScope {
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key)


    fun <T> launch(coroutineContext: CoroutineContext, doWork: suspend () -> T): Job {
        // The handler is on the right of +, so it replaces any CoroutineExceptionHandler the
        // caller's context carries.
        return CoroutineScope(DispatcherProvider.dispatcher()).launch(coroutineContext + exceptionHandler) {
            doWork()
        }
    }
    private class ExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            DebugLog.error("${exception.message}")
        }
    }
}
