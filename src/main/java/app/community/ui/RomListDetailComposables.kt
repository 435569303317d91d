/*
 * Supplies the ROM list detail screen's fixed pieces of content as composable lambda values. Each
 * lambda is a thin wrapper that calls one private composable, which draws a single icon, a label,
 * a spinner or an icon-plus-label row. Because the lambdas are vals on an object, every read
 * returns the same instance rather than a new lambda. Lambdas with a LazyItemScope or RowScope
 * receiver fit lazy-list item slots and button content slots, and the plain ones fit slots without
 * a receiver. All text comes from ResourceIds through stringResource and uses AppFontFamily.
 */
package app.community.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Error
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.query2.ResourceIds

// Composable lambdas shared by the ROM list detail screen.
object RomListDetailComposables {
    val headerTextLambda: @Composable () -> Unit = { headerContent() }
    val iconLambda: @Composable () -> Unit = { iconContent() }
    /**
     * itemLabel and itemContent draw nothing that needs the LazyItemScope receiver; the receiver
     * type only matches what lazy-list item content expects.
     */
    val itemTextLambda: @Composable (LazyItemScope.() -> Unit) = { itemLabel() }
    val itemBoxLambda: @Composable (LazyItemScope.() -> Unit) = { itemContent() }
    val outlinedButtonIconLambda: @Composable (RowScope.() -> Unit) = { outlinedButtonIconContent() }
    val iconLabelLambda: @Composable () -> Unit = { iconTextContent() }
    val textButtonLambda: @Composable (RowScope.() -> Unit) = { textButtonContent() }
    val labelLambda: @Composable () -> Unit = { labelText() }
    val footerTextLambda: @Composable () -> Unit = { footerText() }
    val outlinedButtonTextLambda: @Composable (RowScope.() -> Unit) = { outlinedButtonText() }
    @Composable
    private fun iconContent() {
        // contentDescription is null, so accessibility services treat this white icon as
        // decorative.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.FormatListBulleted,
            contentDescription = null,
            tint = AppColors.white
        )
    }

    @Composable
    private fun textButtonContent() {
        // No color is passed, so the text takes the surrounding content color, such as the
        // button's.
        Text(
            text = stringResource(ResourceIds.romListDetailTextButtonLabel),
            fontFamily = AppFontFamily
        )
    }

    @Composable
    private fun headerContent() {
        Text(
            text = stringResource(ResourceIds.romListDetailTitle),
            color = AppColors.white,
            style = AppTypography.titleTypography.titleLarge.copy(fontFamily = AppFontFamily)
        )
    }

    @Composable
    private fun itemContent() {
        // The two padding calls add up: 16 dp plus 18 dp gives 34 dp on each side horizontally and
        // 18 dp above and below, around a centered spinner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(18.dp),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is given, so this 28 dp spinner with a 2 dp stroke animates
            // indefinitely.
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = AppColors.darkText,
                strokeWidth = 2.dp
            )
        }
    }

    @Composable
    private fun itemLabel() {
        val text = stringResource(ResourceIds.romListDetailMessage)
        // Padding is 16 dp at the sides and 28 dp above and below, which leaves a taller gap than
        // the spinner box's 18 dp.
        val modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(vertical = 28.dp)
        val color = AppColors.lightBlue
        // copy swaps only the font family and keeps the size, weight and spacing from
        // AppTypography.titleTypography.bodyMedium.
        val style = AppTypography.titleTypography.bodyMedium.copy(fontFamily = AppFontFamily)
        Text(
            text = text,
            modifier = modifier,
            color = color,
            style = style
        )
    }

    @Composable
    private fun iconTextContent() {
        Icon(
            imageVector = Icons.Filled.Error,
            contentDescription = null,
            tint = Color(0xFFFFB4AB)
        )
    }

    @Composable
    private fun labelText() {
        Text(
            text = stringResource(ResourceIds.romListDetailLabel),
            fontFamily = AppFontFamily
        )
    }

    @Composable
    private fun outlinedButtonIconContent() {
        // Inside the RowScope, the 18 dp icon, a 6 dp spacer and the label sit side by side in
        // that order, which keeps the icon 6 dp from the text.
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(
            Modifier.width(6.dp)
        )
        Text(
            text = stringResource(ResourceIds.romListDetailIconButtonLabel),
            fontFamily = AppFontFamily
        )
    }

    @Composable
    private fun outlinedButtonText() {
        Text(
            text = stringResource(ResourceIds.romListDetailOutlinedButtonLabel),
            fontFamily = AppFontFamily
        )
    }

    @Composable
    private fun footerText() {
        Text(
            text = stringResource(ResourceIds.romListDetailFooter),
            fontFamily = AppFontFamily
        )
    }

}
