/*
 * Stops a started work token once a fixed delay has passed, unless it is cancelled first. schedule
 * wraps the stop call in a Runnable, stores it per token in a lock-guarded map and hands it to the
 * RunnableScheduler, and cancel takes that Runnable back out and cancels it there.
 */
package app.scheduler

import androidx.work.RunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import java.util.concurrent.TimeUnit

class DelayedTokenScheduler @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val pending = LinkedHashMap<StartStopToken, Runnable>()

    fun schedule(token: StartStopToken) {
        val runnable = Runnable {
            launchToken(token)
        }
        synchronized(lock) {
            // The entry is stored before scheduling so that a cancel made as soon as schedule
            // returns finds the Runnable; scheduling the same token again replaces its entry.
            pending[token] = runnable
        }
        scheduler.scheduleWithDelay(delayMillis, runnable)
    }

    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) {
            pending.remove(token)
        }
        // An unknown or already cancelled token yields null, and nothing is cancelled.
        runnable?.let(scheduler::cancel)
    }

    private fun launchToken(token: StartStopToken) {
        // 3: WorkInfo.STOP_REASON_TIMEOUT, the work is stopped once the delay has passed
        launcher.stopWork(token, 3)
    }
}
