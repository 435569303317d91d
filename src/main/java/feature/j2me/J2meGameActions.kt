/*
 * Builds the action row for a game screen from one J2meUiState. In PLAY mode it shows a wide play
 * button next to a round delete button; in every other mode it hands the row to
 * J2meDownloadButton. Three mapping functions turn an ActionMode into a title resource from Util,
 * the CatalogIntent to send, and a message resource from ResourceIds. Nothing here changes state:
 * taps only go out through onIntent or onDelete.
 */
package feature.j2me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import alertdialog.CircleIconButton
import app.effects.ShadowStyles as Shadows
import app.launch.Util
import theme.colorSlot4
import app.palette.appTypography
import app.query2.DrawableResources
import app.query2.ResourceIds

@Composable
fun J2meGameActions(state: J2meUiState, onIntent: (CatalogIntent) -> Unit, onDelete: () -> Unit) {
    // The mode is read once per composition and picks the whole layout below.
    val mode = state.actionMode()
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Only PLAY shows play and delete; DOWNLOAD, CANCEL, RETRY, STORAGE and UNAVAILABLE
            // all go to the download button.
            if (mode == ActionMode.PLAY) {
                // The delete button has no weight, so weight(2f) makes the play button take the
                // rest of the row's width. The button is disabled while launching, so repeated
                // taps cannot send PlayIntent again.
                Button(
                    onClick = { onIntent(CatalogIntent.PlayIntent) },
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .shadow(elevation = 2.dp, shape = RoundedCornerShape(50.dp))
                        .weight(2f),
                    enabled = !state.launching,
                    colors = ButtonDefaults.buttonColors(containerColor = colorSlot4)
                ) {
                    // While launching, a small white spinner and a gap come before the label, and
                    // the label switches to the launching text.
                    if (state.launching) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = stringResource(if (state.launching) ResourceIds.launching else ResourceIds.play),
                        color = Color.White,
                        style = appTypography.buttonText.copy(fontWeight = FontWeight.Bold, shadow = Shadows.textShadow)
                    )
                }
                // Delete skips onIntent and goes straight to the caller's onDelete callback.
                CircleIconButton(
                    onClick = onDelete,
                    icon = DrawableResources.delete,
                    contentDescription = stringResource(ResourceIds.delete)
                )
            } else {
                J2meDownloadButton(state, onIntent)
            }
        }
    }
}

/**
 * UNAVAILABLE has no title of its own and reuses the download title.
 */
fun titleRes(mode: ActionMode): Int = when (mode) {
    ActionMode.PLAY -> Util.play
    ActionMode.DOWNLOAD -> Util.download
    ActionMode.CANCEL -> Util.cancel
    ActionMode.RETRY -> Util.retry
    ActionMode.STORAGE -> Util.storage
    ActionMode.UNAVAILABLE -> Util.download
}

fun intent(mode: ActionMode): CatalogIntent = when (mode) {
    ActionMode.PLAY -> CatalogIntent.PlayIntent
    // DOWNLOAD, RETRY and UNAVAILABLE all map to RetryIntent, so these three modes send the same
    // intent.
    ActionMode.DOWNLOAD -> CatalogIntent.RetryIntent
    ActionMode.CANCEL -> CatalogIntent.CancelIntent
    // Retrying sends the same intent as a fresh download.
    ActionMode.RETRY -> CatalogIntent.RetryIntent
    ActionMode.STORAGE -> CatalogIntent.StorageIntent
    ActionMode.UNAVAILABLE -> CatalogIntent.RetryIntent
}

/**
 * Unlike titleRes, UNAVAILABLE gets its own label here, and the resources come from ResourceIds
 * rather than Util.
 */
fun messageRes(mode: ActionMode): Int = when (mode) {
    ActionMode.PLAY -> ResourceIds.play
    ActionMode.DOWNLOAD -> ResourceIds.download
    ActionMode.CANCEL -> ResourceIds.cancel
    ActionMode.RETRY -> ResourceIds.retry
    ActionMode.STORAGE -> ResourceIds.storage
    ActionMode.UNAVAILABLE -> ResourceIds.unavailableLabel
}
