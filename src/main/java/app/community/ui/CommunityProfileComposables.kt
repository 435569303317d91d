/*
 * Supplies composable content for two buttons and a sample title. One button shows a muted label
 * followed by a chevron icon, the other a bold label in the large font family, and the title is
 * fixed white text. The lambda properties wrap these functions so callers can pass them straight
 * into content slots.
 */
package app.community.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.multiplayer.premium.bodyStyle
import app.multiplayer.premium.titleStyle
import app.query2.ResourceIds

internal object CommunityProfileComposables {

    /**
     * The RowScope parameter is never read; it gives the function the signature that the lambdas
     * below need.
     */
    @Composable
    fun TextButtonContent(@Suppress("UNUSED_PARAMETER") scope: RowScope) {
        Text(
            text = stringResource(ResourceIds.textButtonLabel),
            style = AppTypography.titleTypography.bodyStyle,
            color = AppColors.instance.mutedText
        )
        // The chevron comes after the label and uses the same muted tint; it has no content
        // description, so accessibility services skip it.
        Icon(
            imageVector = Icons.Filled.ChevronLeft,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = AppColors.instance.mutedText
        )
    }

    /**
     * The text is a fixed literal, not a string resource, and keeps the title style with only its
     * font family replaced.
     */
    @Composable
    fun SampleText() {
        Text(
            text = "\u0646\u0645\u0648\u0646\u0647 \u067e\u0646\u0644",
            color = AppColors.instance.white,
            style = AppTypography.titleTypography.titleStyle.copy(fontFamily = app.palette.TypographyDefaults.largeStyles)
        )
    }

    @Composable
    fun ButtonContent(@Suppress("UNUSED_PARAMETER") scope: RowScope) {
        Text(
            text = stringResource(ResourceIds.buttonLabel),
            fontFamily = app.palette.TypographyDefaults.largeStyles,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )
    }

    /**
     * Each property is created once with the object, so every caller gets the same lambda
     * instance.
     */
    val buttonLambda: @Composable (RowScope) -> Unit = { scope -> ButtonContent(scope) }
    val textButtonLambda: @Composable (RowScope) -> Unit = { scope -> TextButtonContent(scope) }
    val sampleTextLambda: @Composable () -> Unit = { SampleText() }
}
