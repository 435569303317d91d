/*
 * Holds seven composable lambdas. Six of them render retroDialogTitle with a string resource, and
 * four of those share downloadDialogTitle. The third lambda instead stacks a body message above a
 * meter, with the two spaced 14 dp apart.
 */
package app.cassette

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.query2.ResourceIds
import app.ui.settings.retroDialogTitle

object CassetteDownloadComposables {
    val firstContent: @Composable () -> Unit = { retroDialogTitle(stringResource(ResourceIds.downloadActionLabel)) }
    val secondContent: @Composable () -> Unit = { retroDialogTitle(stringResource(ResourceIds.downloadDialogTitle)) }
    val thirdContent: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            CassetteDownloadBody(stringResource(ResourceIds.downloadProgressMessage))
            // The meter is given null instead of a number, so no progress value reaches it from
            // here.
            CassetteDownloadMeter(null)
        }
    }
    val fourthContent: @Composable () -> Unit = { retroDialogTitle(stringResource(ResourceIds.downloadDialogTitle)) }
    val fifthContent: @Composable () -> Unit = { retroDialogTitle(stringResource(ResourceIds.downloadSecondaryLabel)) }
    val sixthContent: @Composable () -> Unit = { retroDialogTitle(stringResource(ResourceIds.downloadDialogTitle)) }
    val seventhContent: @Composable () -> Unit = { retroDialogTitle(stringResource(ResourceIds.downloadDialogTitle)) }
}
