package lib.wordbit.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import unnamed.ActivityStack

/** Runs every 6 hours (MainActivity2.workStart) and starts the lock-screen service again. */
class RestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ActivityStack.startLockScreen()
        return Result.success()
    }
}
