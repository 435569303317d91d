/*
 * Fixes the order of the five boot steps. stepsAfter returns the remaining run starting at the
 * given step, and throws for any step that is not listed.
 */
package app.boot


private val steps: List<BootStep> = listOf(BootStep.STORAGE, BootStep.DB, BootStep.TIMESTAMP, BootStep.USER_GROUP, BootStep.STORIES)

fun getSteps(): List<BootStep> {
    return steps
}

fun stepsAfter(step: BootStep): List<BootStep> {
    if (step === BootStep.DONE) {
        return emptyList<BootStep>()
    }
    val index = steps.indexOf(step)
    if (index < 0) {
        throw IllegalStateException(
            "Boot step $step is missing from the execution sequence"
        )
    }
    // drop(index) keeps the given step. For example, stepsAfter(DB) returns DB, TIMESTAMP,
    // USER_GROUP, STORIES.
    return steps.drop(index)
}

/** The order the boot steps run in. */
object BootSequence {
    val steps: List<BootStep> get() = getSteps()

    fun stepsAfter(step: BootStep): List<BootStep> = app.boot.stepsAfter(step)
}
