/*
 * Shows the PS2 hardware gate: a Ps2PerformanceGate decision selects either nothing, a blocking
 * dialog, or a warning dialog that needs an acknowledgement checkbox ticked. On the blocked path
 * the user can only dismiss, unless discs are being counted, in which case continuing reports
 * onApproved(false). On the warning path the acknowledgement is recorded through
 * Ps2PerformanceGate and then onApproved(true) is reported. performanceWarningMessage builds the
 * warning text from the assessment's warning flags. The checkbox state lives in WarningDialog and
 * is passed down to DownloadGateContent.
 */
package app.launch2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.ps2.Ps2Runtime
import app.launch2.Ps2LaunchCoordinator.Companion as UserAdapter
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.colorSlot09
import app.query2.DrawableResources
import app.query2.ResourceIds
import feature.roms.components.RetroLaunchOverlayAction
import feature.roms.components.RetroLaunchOverlayDialog
import androidx.compose.ui.graphics.Color

/**
 * Renders at most one dialog, because null and Allowed render nothing. discIndex and discCount
 * reach only the blocked path; their defaults of 1 and 0 mean no disc progress text and a
 * dismiss-only dialog.
 */
@Composable
fun Ps2DownloadGateDialog(
    decision: Ps2PerformanceGate.PerformanceDecision?,
    discIndex: Int = 1,
    discCount: Int = 0,
    onApproved: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // Read here during composition and handed to WarningDialog, whose click handler runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    when (decision) {
        null, Ps2PerformanceGate.PerformanceDecision.Allowed -> Unit

        is Ps2PerformanceGate.PerformanceDecision.Unsupported -> BlockedDialog(
            assessment = decision.assessment,
            discIndex = discIndex,
            discCount = discCount,
            onApproved = onApproved,
            onDismiss = onDismiss
        )

        is Ps2PerformanceGate.PerformanceDecision.WarningRequired -> WarningDialog(
            context = context,
            assessment = decision.assessment,
            onApproved = onApproved,
            onDismiss = onDismiss
        )
    }
}

@Composable
private fun BlockedDialog(
    assessment: Ps2Runtime.HardwareAssessment,
    discIndex: Int,
    discCount: Int,
    onApproved: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    val title = stringResource(ResourceIds.ps2BlockedTitle)
    // The disc progress string is appended directly after the assessment text, with no separator
    // added here. For discIndex 2 and discCount 3 the progress resource is formatted with 2 and 3;
    // with discCount 0 an empty string is appended.
    val description = UserAdapter
        .assessmentMessage(LocalContext.current, assessment)
        .plus(
            if (discCount > 0) {
                stringResource(ResourceIds.ps2DiscProgress, discIndex, discCount)
            } else {
                ""
            }
        )
    // When discCount is above zero, the single action reports onApproved(false) instead of
    // dismissing; otherwise the single action calls onDismiss. In both cases onDismissRequest
    // still goes to onDismiss.
    val actions = if (discCount > 0) {
        listOf(
            RetroLaunchOverlayAction(
                text = stringResource(ResourceIds.ps2BlockedContinue),
                onClick = { onApproved(false) },
                containerColor = colorSlot09
            )
        )
    } else {
        listOf(
            RetroLaunchOverlayAction(
                text = stringResource(ResourceIds.dismiss),
                onClick = onDismiss,
                containerColor = AppColors.primaryBlue,
                borderColor = AppColors.secondaryGreen
            )
        )
    }

    RetroLaunchOverlayDialog(
        visible = true,
        imageRes = DrawableResources.ps2GateIcon,
        title = title,
        message = description,
        actions = actions,
        onDismissRequest = onDismiss,
    )
}

@Composable
private fun WarningDialog(
    context: android.content.Context,
    assessment: Ps2Runtime.HardwareAssessment,
    onApproved: (Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on assessment, so the tick resets to false whenever a different assessment is shown.
    val checked = remember(assessment) { mutableStateOf(false) }
    val description = performanceWarningMessage(assessment)

    // The continue button stays disabled until the box is ticked, and its handler also returns
    // early when unticked. The acknowledgement is recorded before onApproved(true), so it is
    // already stored when the caller proceeds.
    RetroLaunchOverlayDialog(
        visible = true,
        imageRes = DrawableResources.ps2GateIcon,
        title = stringResource(ResourceIds.ps2WarningTitle),
        message = description,
        actions = listOf(
            RetroLaunchOverlayAction(
                text = stringResource(ResourceIds.ps2WarningContinue),
                onClick = {
                    if (!checked.value) return@RetroLaunchOverlayAction
                    Ps2PerformanceGate.markWarningAcknowledged(context)
                    onApproved(true)
                },
                containerColor = Color(0xFFE6B43C),
                contentColor = Color(0xFF1F1400),
                borderColor = Color(0xFFFFDD83),
                enabled = checked.value
            )
        ),
        onDismissRequest = onDismiss,
        extraContent = {
            DownloadGateContent(
                checked = checked,
                onCheckedChange = { checked.value = it }
            )
        },
    )
}

/**
 * Holds no state of its own: it reads the tick owned by WarningDialog and forwards every change
 * through onCheckedChange.
 */
@Composable
private fun DownloadGateContent(
    checked: MutableState<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked.value,
            onCheckedChange = onCheckedChange
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(ResourceIds.ps2WarningAcknowledge),
            color = AppColors.white,
            style = AppTypography.caption
        )
    }
}

@Composable
fun performanceWarningMessage(
    assessment: Ps2Runtime.HardwareAssessment,
): String {
    // Reasons are added in a fixed order (RAM info unavailable, below six GB, low-RAM device,
    // graphics), whatever order performanceWarnings has.
    val reasons = buildList {
        if (assessment.performanceWarnings.contains(
                Ps2Runtime.PerformanceWarning.RAM_INFORMATION_UNAVAILABLE
            )
        ) {
            add(stringResource(ResourceIds.ps2RamInfoUnavailable))
        }
        if (assessment.performanceWarnings.contains(
                Ps2Runtime.PerformanceWarning.LESS_THAN_SIX_GB_RAM
            )
        ) {
            // Uses binary gigabytes, so 6442450944 bytes gives 6.0 and 5368709120 gives 5.0. The
            // raw Double is passed to the resource's format.
            val gb = assessment.totalRamBytes / (1024.0 * 1024.0 * 1024.0)
            add(stringResource(ResourceIds.ps2RamBelowSixGb, gb))
        }
        if (assessment.performanceWarnings.contains(
                Ps2Runtime.PerformanceWarning.LOW_RAM_DEVICE
            )
        ) {
            add(stringResource(ResourceIds.ps2LowRamDevice))
        }
        if (assessment.performanceWarnings.contains(
                Ps2Runtime.PerformanceWarning.GRAPHICS_BELOW_RECOMMENDED
            )
        ) {
            add(stringResource(ResourceIds.ps2GraphicsBelowRecommended))
        }
    }.joinToString(
        separator = stringResource(ResourceIds.listSeparator),
        prefix = if (assessment.performanceWarnings.isEmpty()) {
            ""
        } else {
            // The prefix depends on the warning set, not on the built list. A non-empty set
            // containing none of the four checked warnings therefore yields the prefix alone, and
            // an empty set yields an empty string.
            stringResource(ResourceIds.listPrefix)
        }
    )

    // The joined reasons fill a single argument of the outer message resource.
    return stringResource(ResourceIds.ps2PerformanceWarningMessage, reasons)
}
