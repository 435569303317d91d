/*
 * Draws a circular play control on a translucent dark disc that calls the supplied callback when
 * tapped. The icon and its accessibility label come from the app's resource tables. The whole
 * subtree is wrapped in a provider that forces left-to-right layout.
 */
package alertdialog

import app.query2.DrawableResources
import app.query2.ResourceIds
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun PlayButton(onClick: () -> Unit) {
    // The button is always laid out left-to-right, whatever the locale
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        // Clip is applied before clickable, so the touch area and press ripple are confined to the
        // 90dp circle rather than its square bounds. The 40% black disc is drawn behind the icon.
        Box(
            modifier = Modifier
                .size(size = 90.dp)
                .clip(CircleShape)
                .clickable(onClick = onClick)
                .background(color = Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center,
        ) {
            // A 52dp icon centred in the 90dp circle leaves 19dp of margin on each side, since (90
            // − 52) / 2 = 19. The white tint recolours the drawable regardless of its own colours.
            // The string resource supplies the description read by screen readers.
            Icon(
                painter = painterResource(id = DrawableResources.ic_play),
                contentDescription = stringResource(id = ResourceIds.play_description),
                modifier = Modifier.size(size = 52.dp),
                tint = Color.White
            )
        }
    }
}
