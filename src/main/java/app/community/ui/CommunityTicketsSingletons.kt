/*
 * Holds ready-made composable lambdas as properties of one object, so each lambda is built once
 * and every caller passes that same instance as slot content. Lambdas typed on RowScope fill
 * button content rows, those on LazyItemScope become lazy-list items, and the unscoped ones fill
 * plain icon or text slots. They share no state; each one reads its string through stringResource
 * when it composes, so the text follows the current configuration.
 */
package app.community.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.palette.copy
import app.query2.ResourceIds

object CommunityTicketsSingletons {
    /**
     * Shows the same string as textButtonDefault with no font family, so it uses whatever text
     * style the enclosing button provides.
     */
    val textButtonOutline: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.acceptActionButtonUndone),
        )
    }
    /**
     * Icon and label sit side by side in the button row, with a fixed 6.dp gap between them and
     * the icon held at 18.dp.
     */
    val buttonComposable: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Filled.SupportAgent, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            stringResource(ResourceIds.ticketsAction),
            fontFamily = AppFontFamily,
        )
    }
    /**
     * A full-width 160.dp box centres a default-size spinner, which gives a large loading
     * placeholder for a list.
     */
    val itemBoxComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = AppColors.darkText)
        }
    }
    /**
     * Uses the string resource named consentSliderAdditionalSetting, even though the property is
     * named textButtonIcon.
     */
    val textButtonIcon: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.consentSliderAdditionalSetting),
            fontFamily = AppFontFamily,
        )
    }
    /**
     * The compact variant of itemBoxComposable: a 56.dp row holding a 24.dp spinner, suited to a
     * loading row at the end of a list.
     */
    val itemIconComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = AppColors.darkText)
        }
    }
    /**
     * contentDescription is null, so accessibility services skip this icon.
     */
    val iconHeaderComposable: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.SupportAgent, contentDescription = null, tint = AppColors.mutedText)
    }
    val iconItemComposable: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.FormatListBulleted, contentDescription = null, tint = AppColors.white)
    }
    /**
     * Draws exactly what iconItemComposable draws, as a separate instance.
     */
    val leadingIconComposable: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.FormatListBulleted, contentDescription = null, tint = AppColors.white)
    }
    /**
     * Draws a progress indicator with 12.dp padding on every side rather than an empty space.
     */
    val spacerComposable: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.padding(12.dp), color = AppColors.darkText)
    }
    /**
     * Copies the title typography with the app font family swapped in, keeping its other style
     * values.
     */
    val headerTextComposable: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.historyFilterAppliedNone),
            color = AppColors.white,
            style = AppTypography.titleTypography.copy(fontFamily = AppFontFamily),
        )
    }
    val textComposable: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.communityTicketsHeader),
            fontFamily = AppFontFamily,
        )
    }
    /**
     * Identical to textButtonOutline.
     */
    val textButtonDefault: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.acceptActionButtonUndone),
        )
    }
    /**
     * Same label as textButtonDefault, but set in AppFontFamily.
     */
    val textButtonThemed: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.acceptActionButtonUndone),
            fontFamily = AppFontFamily,
        )
    }
    /**
     * Light-blue label text with 12.dp padding, shown as a lazy-list item.
     */
    val itemLabelComposable: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.carouselPlaceholderCard),
            color = AppColors.lightBlue,
            style = AppTypography.labelTypography.copy(fontFamily = AppFontFamily),
            modifier = Modifier.padding(12.dp),
        )
    }
    val textButtonAction: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.ticketsActionCta),
            fontFamily = AppFontFamily,
        )
    }
    /**
     * Shows the consent footer string in the app font with the default colour and style.
     */
    val textItemComposable: @Composable () -> Unit = {
        Text(
            stringResource(ResourceIds.consentFooterText),
            fontFamily = AppFontFamily,
        )
    }
}
