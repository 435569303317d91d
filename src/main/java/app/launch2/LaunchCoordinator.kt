/*
 * Shows a loading overlay that cannot be dismissed, built from the progress image and the
 * activity's localized loading title and message.
 */
package app.launch2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.query2.DrawableResources
import app.query2.ResourceIds
import feature.roms.components.RetroLaunchOverlayDialog

@Composable
private fun launchProgressDialog(activity: Activity) {
    // There are no actions, and dismiss requests do nothing, so the overlay stays until the caller
    // stops composing it.
    RetroLaunchOverlayDialog(
        visible = true,
        imageRes = DrawableResources.progressIcon,
        heroHeight = 150.dp,
        title = activity.getString(ResourceIds.loadingTitle),
        message = activity.getString(ResourceIds.loadingMessage),
        actions = emptyList(),
        onDismissRequest = { },
        extraContent = { },
        dismissible = false,
    )
}
