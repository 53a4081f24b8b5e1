package lib.wordbit.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.ActivityStack

/** Every 6 hours (MainActivity2.workStart) starts the lock-screen service again, in case the system stopped it. */
class RestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ActivityStack.startLockScreen()
        return Result.success()
    }
}
