package app.launch2

import android.content.Context
import app.external.ExternalEmulator
import com.mellemex.uturn.ps2.Ps2Runtime

/**
 * The PS2 choice dialog is skipped when there is nothing to choose: the device meets the recommended
 * performance and no external emulator is installed.
 */
internal fun shouldLaunchDirectly(
    assessment: Ps2Runtime.HardwareAssessment,
    installState: ExternalEmulator.InstallState,
): Boolean = assessment.meetsRecommendedPerformance && installState == ExternalEmulator.InstallState.NotInstalled

/** Thrown when the disc picker of a split PS2 set closes without a pick. */
class DiscSelectionCancelledException : IllegalStateException()

/** Checks right before a launch that the PS2 runtime can run: supported hardware and a loadable, ready runtime. */
internal fun Ps2Runtime.prepareLaunch(context: Context) {
    val status = supportStatus(context)
    check(status == Ps2Runtime.SupportStatus.Ready) { "PS2 runtime not ready: $status" }
}
