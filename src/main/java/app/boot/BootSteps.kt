package app.boot

import androidx.annotation.StringRes
import app.query2.ResourceIds
import kotlinx.coroutines.CancellationException

/** The initial, all-pending boot steps. */
fun getBootSteps(): List<StepState> = createBootSteps()

fun createBootSteps(): List<StepState> =
    BootSequence.steps.map { step ->
        StepState(step, step.titleRes(), BootStepStatus.PENDING)
    }

@StringRes
fun BootStep.titleRes(): Int = when (this) {
    BootStep.STORAGE -> ResourceIds.bootStepStorage
    BootStep.DB -> ResourceIds.bootStepDatabase
    BootStep.TIMESTAMP -> ResourceIds.bootStepTimestamp
    BootStep.USER_GROUP -> ResourceIds.bootStepUserGroup
    BootStep.STORIES -> ResourceIds.bootStepStories
    // DONE has no title, so the steps mapped in createBootSteps must never include it, or building
    // the list throws.
    BootStep.DONE -> error("DONE is not a visible boot step")
}

/**
 * Runs [block] and reports whether its collection result is non-empty, mapping any
 * thrown exception to a failed [Result] (cancellation is rethrown).
 */
internal suspend fun hasAny(block: suspend () -> Collection<*>): Result<Boolean> =
    try {
        // An empty collection is a success holding false, not a failure.
        Result.success(block().isNotEmpty())
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation stops the caller instead of being reported as a
        // failed check.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

/** The boot step list and the helper the view model runs its steps through. */
object BootSteps {
    /** The initial, all-pending boot steps. */
    val bootSteps: List<StepState> get() = createBootSteps()

    /** Runs [block] and wraps its outcome; cancellation is rethrown rather than reported. */
    suspend fun <T> runCatchingSuspend(block: suspend () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
