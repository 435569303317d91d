/*
 * Builds a translucent, rounded control pad and passes onButton and onMenu unchanged through each
 * layer: a forced left-to-right direction, a bordered surface, a measurement of the available
 * space, then the layout. The layout puts two wide buttons above a cross of up, left, centre,
 * right and down buttons. Each button is a GunButton with its own integer code, label and icon or
 * text, handed to BriveLinActionButton with a size and a flag.
 */
package app.game

import app.gameicons.GameIcons
import app.resources.AppConstants
import app.query2.ResourceIds
import app.palette.AppColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
internal fun MenacerNavigationPanel(
    onButton: (Int, Boolean) -> Unit,
    onMenu: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Force a left-to-right layout so the buttons keep their positions
    // when the app locale is RTL.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        MenacerNavigationSurface(
            modifier = modifier,
            onButton = onButton,
            onMenu = onMenu,
        )
    }
}

@Composable
private fun MenacerNavigationSurface(
    modifier: Modifier,
    onButton: (Int, Boolean) -> Unit,
    onMenu: () -> Unit,
) {
    val colors = AppColors
    // The background is the theme background at 65% opacity, so content behind the pad stays
    // visible, and a 1dp border in the primary text color frames it.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(28.dp),
        color = colors.backgroundColor.copy(alpha = 0.65f),
        border = BorderStroke(1.dp, colors.primaryText),
    ) {
        MenacerNavigationContainer(onButton = onButton, onMenu = onMenu)
    }
}

@Composable
private fun MenacerNavigationContainer(
    onButton: (Int, Boolean) -> Unit,
    onMenu: () -> Unit,
) {
    // BoxWithConstraints exposes maxWidth and maxHeight, which is why the layout is written as an
    // extension on its scope.
    BoxWithConstraints {
        MenacerNavigationLayout(onButton = onButton, onMenu = onMenu)
    }
}

@Composable
private fun BoxWithConstraintsScope.MenacerNavigationLayout(
    onButton: (Int, Boolean) -> Unit,
    onMenu: () -> Unit,
) {
    // Below 224dp of height the top row counts as compact, and less height (56dp instead of 80dp)
    // is reserved for it when the lower rows are sized.
    val compact = maxHeight < 224.dp

    // The three lower rows share the height left below the top row.
    val rowHeight = minOf(
        48.dp,
        (maxWidth - 8.dp) / 3f,
        (maxHeight - (if (compact) 56.dp else 80.dp)) / 3f,
    ).value
    // The 8dp subtracted here and in rowHeight matches the 4dp padding on each side of the Column.
    // Example: a maxWidth of 200dp gives a buttonWidth of 96. With a maxHeight of 200dp, compact
    // is true, so rowHeight is min(48, 64, 48) = 48. At 180dp it drops to (180 - 56) / 3 ≈ 41.3.
    val buttonWidth = ((maxWidth - 8.dp) / 2).value
    Column(
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only the top-row buttons take the compact flag and the half-width size; every lower
            // button receives rowHeight and true.
            BriveLinActionButton(
                GunButton(0, ResourceIds.topStartLabel, GameIcons.topStartIcon),
                buttonWidth,
                onButton,
                onMenu,
                compact,
            )
            BriveLinActionButton(
                GunButton(16, ResourceIds.topEndLabel, overlayIconRes = GameIcons.topEndIcon),
                buttonWidth,
                onButton,
                onMenu,
                compact,
            )
        }
        BriveLinActionButton(
            GunButton(256, ResourceIds.upLabel, AppConstants.upIcon),
            rowHeight,
            onButton,
            onMenu,
            true,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            BriveLinActionButton(GunButton(1024, ResourceIds.leftLabel, AppConstants.leftIcon), rowHeight, onButton, onMenu, true)
            BriveLinActionButton(GunButton(4096, ResourceIds.centerLabel, text = "A"), rowHeight, onButton, onMenu, true)
            BriveLinActionButton(GunButton(2048, ResourceIds.rightLabel, AppConstants.rightIcon), rowHeight, onButton, onMenu, true)
        }
        BriveLinActionButton(
            GunButton(512, ResourceIds.downLabel, AppConstants.downIcon),
            rowHeight,
            onButton,
            onMenu,
            true,
        )
    }
}
