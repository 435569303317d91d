package app.launch2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.query2.DrawableResources
import app.query2.ResourceIds
import feature.roms.components.RetroLaunchOverlayDialog

@Composable
private fun launchProgressDialog(activity: Activity) {
    // Always visible, with no close button and a no-op dismiss, so it stays shown until the caller
    // stops composing it.
    RetroLaunchOverlayDialog(
        isVisible = true,
        icon = DrawableResources.progressIcon,
        iconWidth = 150.dp,
        iconContentDescription = activity.getString(ResourceIds.loadingTitle),
        description = activity.getString(ResourceIds.loadingMessage),
        genres = emptyList(),
        onDismiss = { },
        content = { },
        showCloseButton = false,
    )
}
