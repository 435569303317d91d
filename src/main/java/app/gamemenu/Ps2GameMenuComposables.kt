/*
 * Provides the heading, body text and two button labels for a game menu dialog, each as a
 * composable function plus a stored lambda that wraps it, so callers can pass them as slot
 * content. Heading and body keep their sizes from the Material theme but swap in the app's font
 * family, while the button labels use default text styling.
 */
package app.gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.palette.TypographyDefaults
import app.query2.ResourceIds

internal object Ps2GameMenuComposables {
    @Composable
    fun HeadingContent() {
        // copy keeps the theme's titleMedium size and weight and replaces only the font family.
        Text(
            text = stringResource(ResourceIds.gameMenuDialogTitle),
            style = MaterialTheme.typography
                .titleMedium.copy(fontFamily = TypographyDefaults.largeStyles)
        )
    }

    val headingLambda =
        @Composable { -> HeadingContent() }

    @Composable
    fun ButtonContentOne(scope: RowScope) {
        Text(text = stringResource(ResourceIds.gameMenuDialogFirstButton))
    }

    val buttonLambdaOne =
        @Composable { scope: RowScope -> ButtonContentOne(scope) }

    @Composable
    fun SubheadingContent() {
        Text(
            text = stringResource(ResourceIds.gameMenuDialogText),
            style = MaterialTheme.typography
                .bodyMedium.copy(fontFamily = TypographyDefaults.largeStyles)
        )
    }

    val subheadingLambda =
        @Composable { -> SubheadingContent() }

    @Composable
    fun ButtonContentTwo(scope: RowScope) {
        Text(text = stringResource(ResourceIds.gameMenuDialogSecondButton))
    }

    val buttonLambdaTwo =
        @Composable { scope: RowScope -> ButtonContentTwo(scope) }
}
