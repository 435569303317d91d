/*
 * Decides whether PS2 content may go ahead on this device, using a hardware assessment and a
 * stored acknowledgement flag. Hardware that fails the hard-support check is refused outright.
 * Hardware below the recommended level needs a warning until markWarningAcknowledged stores the
 * flag; after that, assess returns Allowed.
 */
package app.launch2

import android.content.Context
import com.mellemex.uturn.ps2.Ps2Runtime

object Ps2PerformanceGate {

    sealed interface PerformanceDecision {
        data object Allowed : PerformanceDecision
        data class Unsupported(val assessment: Ps2Runtime.HardwareAssessment) : PerformanceDecision
        data class WarningRequired(val assessment: Ps2Runtime.HardwareAssessment) : PerformanceDecision
    }

    fun assess(context: Context): PerformanceDecision {
        val assessment = Ps2Runtime.hardwareAssessment(context)
        if (!assessment.isHardSupported) return PerformanceDecision.Unsupported(assessment)
        // The acknowledgement is checked only after the hard-support test, so it can never let an
        // unsupported device through.
        if (!assessment.meetsRecommendedPerformance && !isWarningAcknowledged(context)) {
            return PerformanceDecision.WarningRequired(assessment)
        }
        return PerformanceDecision.Allowed
    }

    fun isWarningAcknowledged(context: Context): Boolean {
        val prefs = context.getSharedPreferences("ps2_download_policy", Context.MODE_PRIVATE)
        return isAcknowledgedValue(
            prefs.getInt("pref_ps2_performance_warning_ack_v1", 0),
        )
    }

    /**
     * Only exactly 1 counts; the default 0 or any other stored number means not acknowledged.
     */
    internal fun isAcknowledgedValue(value: Int): Boolean =
        value == 1

    fun markWarningAcknowledged(context: Context) {
        context.getSharedPreferences("ps2_download_policy", Context.MODE_PRIVATE)
            .edit()
            .putInt("pref_ps2_performance_warning_ack_v1", 1)
            .apply()
    }
}
