/*
 * Supplies ready-made composable slot lambdas that either pair a Material icon, an 8 dp gap and a
 * label, or show a label alone. Each resolves its string from ResourceIds during composition and
 * sets TypographyDefaults.largeStyles as the font family. Properties with a RowScope receiver fit
 * row-based slots such as button content, while the others take no receiver.
 */
package feature.roms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.TypographyDefaults
import app.query2.ResourceIds

// Shared composable contents for the buttons and labels of the community ROM list picker dialog.
internal object CommunityRomPickerComposables {
    /**
     * The getter builds a fresh lambda on every read. The icon's content description is null, so
     * screen readers rely on the label that follows it.
     */
    val iconButtonContent: @Composable RowScope.() -> Unit
        get() = {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
            )

            Spacer(
                modifier = Modifier.width(8.dp),
            )

            Text(
                text = stringResource(ResourceIds.iconButtonLabel),
                fontFamily = TypographyDefaults.largeStyles,
            )
        }

    /**
     * Takes no receiver, so unlike the RowScope members it can fill any plain composable slot.
     */
    val plainTextItem: @Composable () -> Unit
        get() = {
            Text(
                text = stringResource(ResourceIds.plainTextLabel),
                fontFamily = TypographyDefaults.largeStyles
            )
        }

    val secondaryTextItem: @Composable () -> Unit
        get() = {
            Text(
                text = stringResource(ResourceIds.secondaryTextLabel),
                fontFamily = TypographyDefaults.largeStyles
            )
        }

    /**
     * Uses the same textButtonLabel as textButtonItem below, and differs from it only by the
     * leading Check icon and spacer.
     */
    val iconTextButtonItem: @Composable RowScope.() -> Unit
        get() = {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
            )

            Spacer(
                modifier = Modifier.width(8.dp),
            )

            Text(
                text = stringResource(ResourceIds.textButtonLabel),
                fontFamily = TypographyDefaults.largeStyles
            )
        }

    val textButtonItem: @Composable RowScope.() -> Unit
        get() = {
            Text(
                text = stringResource(ResourceIds.textButtonLabel),
                fontFamily = TypographyDefaults.largeStyles
            )
        }
}
