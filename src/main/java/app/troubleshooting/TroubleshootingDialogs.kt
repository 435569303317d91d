/*
 * Renders the troubleshooting dialogs with the app's retro dialog parts and palette: a factory
 * reset confirmation, and a server check dialog with one row per check and an optional summary
 * line. None of these composables holds state. Every action goes out through the callbacks, so the
 * caller decides when a dialog is shown or hidden. The summary comes from the separate result
 * argument and is not worked out from the checks.
 */
package app.troubleshooting

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.appFontFamily
import app.query2.ResourceIds
import app.ui.settings.retroDialogConfirm
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.RetroDialogOutlineButton
import app.ui.settings.RetroSettingsDialog

/**
 * The cancel button and the dismiss request share onDismiss, so tapping outside and pressing
 * cancel act the same. onConfirm only reports the choice; nothing here hides the dialog.
 */
@Composable
fun troubleshootingFactoryResetDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    RetroSettingsDialog(
        title = { Text(stringResource(ResourceIds.factoryResetTitle)) },
        onDismissRequest = onDismiss
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(ResourceIds.factoryResetMessage),
                color = AppColors.instance.lightBlue,
                style = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RetroDialogConfirm(
                    text = stringResource(ResourceIds.factoryResetConfirm),
                    onClick = onConfirm
                )
                RetroDialogOutlineButton(
                    text = stringResource(ResourceIds.factoryResetCancel),
                    onClick = onDismiss
                )
            }
        }
    }
}

@Composable
fun troubleshootingServerCheckRow(check: TroubleshootingServerCheckItem) {
    // This when is an expression over all four statuses, so a new CheckStatus value won't compile
    // until it gets a colour. For example, Failed gives warningYellow, which the else branch below
    // draws as a 10 dp dot.
    val statusColor = when (check.status) {
        CheckStatus.Success -> AppColors.instance.darkText
        CheckStatus.Failed -> AppColors.instance.warningYellow
        CheckStatus.Checking -> AppColors.instance.redTone
        CheckStatus.Pending -> AppColors.instance.mutedText
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.instance.primaryBlue, RoundedCornerShape(12.dp))
            .border(
                width = 1.dp,
                color = AppColors.instance.secondaryGreen,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the title all the width left after the spacer and indicator. This pushes
        // the indicator to the row's end and wraps long titles instead of squeezing it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = check.title,
                color = AppColors.instance.white,
                style = MaterialTheme.typography.bodyLarge.copy(fontFamily = appFontFamily)
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        // The fixed 16 dp box keeps the row's layout steady when the 14 dp spinner is swapped for
        // the 10 dp dot.
        Box(
            modifier = Modifier.size(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A spinner while the check runs, a status dot otherwise
            if (check.status == CheckStatus.Checking) {
                // statusColor is always redTone here, since this branch runs only for Checking.
                // trackColor fills the unpainted part of the ring.
                CircularProgressIndicator(
                    color = statusColor,
                    modifier = Modifier.size(14.dp),
                    strokeWidth = 2.dp,
                    trackColor = AppColors.instance.accentOrange
                )
            } else {
                // RoundedCornerShape(50) rounds each corner by 50 percent, turning the 10 dp
                // square into a circle.
                Spacer(
                    modifier = Modifier
                        .size(10.dp)
                        .background(statusColor, RoundedCornerShape(50))
                )
            }
        }
    }
}

@Composable
fun troubleshootingServerDialog(
    checks: List<TroubleshootingServerCheckItem>,
    result: OverallStatus,
    onDismiss: () -> Unit
) {
    // The close button and the dismiss request both call onDismiss.
    RetroSettingsDialog(
        title = { Text(stringResource(ResourceIds.serverCheckTitle)) },
        onDismissRequest = onDismiss,
        confirmButton = {
            retroDialogConfirm(
                text = stringResource(ResourceIds.serverCheckClose),
                onConfirm = onDismiss
            )
        }
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows appear in list order. An empty list leaves only the summary, if there is one.
            checks.forEach { check ->
                troubleshootingServerCheckRow(check)
            }
            // Idle, Checking and AllOk add nothing; only the two failure outcomes add a line.
            // result is used as given, so it can disagree with the rows unless the caller keeps
            // them in step.
            when (result) {
                OverallStatus.Idle, OverallStatus.Checking, OverallStatus.AllOk -> Unit
                OverallStatus.AllFailed -> {
                    Text(
                        stringResource(ResourceIds.allServersFailed),
                        color = AppColors.instance.warningYellow,
                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily)
                    )
                }

                // Partial failure uses lightBlue, the same colour as the factory reset message,
                // while total failure stands out in warningYellow.
                OverallStatus.SomeFailed -> {
                    Text(
                        text = stringResource(ResourceIds.someServersFailed),
                        color = AppColors.instance.lightBlue,
                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily)
                    )
                }
            }
        }
    }
}
