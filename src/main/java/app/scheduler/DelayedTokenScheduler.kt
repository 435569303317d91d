package app.scheduler

import app.work.RunnableScheduler
import app.work.db.WorkGenerationalIdHolder
import app.work.db.WorkLauncher
import java.util.concurrent.TimeUnit

class DelayedTokenScheduler @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pending = LinkedHashMap<WorkGenerationalIdHolder, Runnable>()

    fun schedule(token: WorkGenerationalIdHolder) {
        val runnable = Runnable {
            launchToken(token)
        }
        synchronized(lock) {
            pending[token] = runnable
        }
        // The runnable is recorded before it is handed to the scheduler, so it can be cancelled as
        // soon as schedule returns.
        scheduler.schedule(delayMillis, runnable)
    }

    fun cancel(token: WorkGenerationalIdHolder) {
        val runnable = synchronized(lock) {
            pending.remove(token)
        }
        // Null when the token is not pending, so nothing is cancelled.
        runnable?.let(scheduler::cancel)
    }

    private fun launchToken(token: WorkGenerationalIdHolder) {
        launcher.startWork(token, 3)
    }
}
