/*
 * Holds composable lambdas for the state repair screen: two action button labels and a dialog's
 * title, message and confirm text, all read from string resources. Each lambda forwards to a
 * private composable, and the button lambdas pass their RowScope receiver along. The button labels
 * use titleMedium with the app font family, while the dialog texts use the default text style.
 */
package settings.staterepair

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.R
import app.palette.appFontFamily

// Composable content lambdas used by the state repair settings screen.
internal object StateRepairComposables {
  /**
   * These are vals in an object, so callers get the same lambda instance each time.
   */
  val buttonLambda: @Composable RowScope.()->Unit = { composePrimaryActionLabel(this) }

  val textLambdaA: @Composable ()->Unit = { composeDialogTitle() }

  val textLambdaB: @Composable ()->Unit = { composeDialogMessage() }

  val textLambdaC: @Composable ()->Unit = { composeDialogConfirm() }

  val buttonLambdaB: @Composable RowScope.()->Unit = { composeSecondaryActionLabel(this) }

  @Composable private fun composeSecondaryActionLabel(scope: RowScope)
  {
    // Copies titleMedium and changes only the font family, to appFontFamily().
    Text(text = stringResource(R.string.state_repair_secondary_action), style = MaterialTheme.typography.titleMedium.copy(
      fontFamily = appFontFamily()))
  }

  /**
   * The dialog texts set no style, so the surrounding default text style applies.
   */
  @Composable private fun composeDialogMessage()
  {
    Text(text = stringResource(R.string.state_repair_dialog_message))
  }

  @Composable private fun composeDialogConfirm()
  {
    Text(text = stringResource(R.string.state_repair_dialog_confirm))
  }

  @Composable private fun composePrimaryActionLabel(scope: RowScope)
  {
    Text(text = stringResource(R.string.state_repair_primary_action), style = MaterialTheme.typography.titleMedium.copy(
      fontFamily = appFontFamily()))
  }

  @Composable private fun composeDialogTitle()
  {
    Text(text = stringResource(R.string.state_repair_dialog_title))
  }
}
