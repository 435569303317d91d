/*
 * Links a boot step with its label resource and its current status.
 */
package app.boot

data class StepState(
    val step: BootStep,
    val labelRes: Int,
    val status: BootStepStatus
)
