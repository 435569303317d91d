/*
 * Keeps one shared composable lambda in a singleton object, whose RowScope receiver lets it fill a
 * row-scoped slot such as a button's content.
 */
package feature.j2me

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds

internal object ComposableSingletonsJ2meScreen {
  val textButtonLambda: ComposableLambda =
      composableLambdaInstance(
          key = -1560608937,
          tracked = false,
          block = @Composable fun RowScope.() {
              renderTextButton()
          },
      )

  @Composable
  private inline fun RowScope.renderTextButton() {
    // The color comes from the theme, unlike the fixed palette colors used by the details screen
    // labels.
    Text(text = stringResource(ResourceIds.textButtonLabel), color = AppTheme.textColor,
        fontFamily = AppTheme.fontFamily)
  }
}
