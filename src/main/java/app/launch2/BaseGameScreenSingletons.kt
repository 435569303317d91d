/*
 * Stores three composable lambdas as object properties, so every access returns the same instance.
 * Each lambda only calls its matching builder, which reads one string resource.
 */
package app.launch2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds
import app.palette.appFontFamily
import app.ui.settings.RetroDialogTitle

/**
 * Composable content used by the base game screen: a dialog title and
 * the labels of two text buttons.
 */
object BaseGameScreenSingletons {
    val textLambda: @Composable () -> Unit = { buildTextLabel() }

    @Composable
    fun buildTextLabel() {
        RetroDialogTitle(stringResource(ResourceIds.base_game_dialog_title))
    }

    /**
     * The RowScope receiver lets this be passed where row-scoped button content is expected. The
     * receiver itself is never used.
     */
    val primaryButtonLambda: @Composable RowScope.() -> Unit = { buildPrimaryButton() }

    @Composable
    fun buildPrimaryButton() {
        // The colour is a fixed ARGB literal, so theme colour changes do not affect it. Only the
        // font family is overridden in the theme's labelLarge style.
        Text(
            text = stringResource(ResourceIds.base_game_primary_action),
            color = Color(0xFF00E0B8),
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
        )
    }

    val secondaryButtonLambda: @Composable RowScope.() -> Unit = { buildSecondaryButton() }

    @Composable
    fun buildSecondaryButton() {
        // Styled the same as the primary label, differing only in string and fixed colour.
        Text(
            text = stringResource(ResourceIds.base_game_secondary_action),
            color = Color(0xFFFFD166),
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
        )
    }
}
