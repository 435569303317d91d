/*
 * Builds four composable lambdas once as fields of a singleton object, so every use shares one
 * instance rather than a new lambda per composition. Each lambda only calls a private inline
 * renderer that draws a Text or an Icon from a resource, with fixed palette colors and the theme
 * font family. The two RowScope-receiver lambdas fit row-scoped content slots such as button
 * bodies.
 */
package feature.j2me

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.resources.AppConstants
import app.palette.AppColors
import app.query2.ResourceIds

internal object ComposableSingletonsJ2meDetailsScreen {
  /**
   * The key is a fixed group identity, and tracked is false because the block captures nothing
   * that could change between compositions.
   */
  val primaryTextButtonLambda: ComposableLambda =
      composableLambdaInstance(
          key = -254056577,
          tracked = false,
          block = @Composable fun RowScope.() {
              renderPrimaryButton()
          },
      )

  val secondaryTextButtonLambda: ComposableLambda =
      composableLambdaInstance(
          key = 172497921,
          tracked = false,
          block = @Composable fun RowScope.() {
              renderSecondaryButton()
          },
      )

  /**
   * Takes no receiver, unlike the two button lambdas, so it fits any plain composable slot.
   */
  val iconLambda: ComposableLambda =
      composableLambdaInstance(
          key = 528028037,
          tracked = false,
          block = @Composable fun() {
              renderIcon()
          },
      )

  val textLambda: ComposableLambda =
      composableLambdaInstance(
          key = -1406178362,
          tracked = false,
          block = @Composable fun() {
              renderSubtitle()
          },
      )

  @Composable
  private inline fun RowScope.renderSecondaryButton() {
    Text(text = stringResource(ResourceIds.secondaryButtonLabel), color = AppColors.lightBlue,
        fontFamily = AppTheme.fontFamily)
  }

  @Composable
  private inline fun renderIcon() {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(painter = painterResource(AppConstants.iconDrawable), contentDescription = null, 
        tint = AppColors.warningYellow)
  }

  @Composable
  private inline fun renderSubtitle() {
    Text(text = stringResource(ResourceIds.subtitleText), color = AppColors.white, fontSize = 20.sp,
        fontWeight = FontWeight.Bold, fontFamily = AppTheme.fontFamily)
  }

  @Composable
  private inline fun RowScope.renderPrimaryButton() {
    Text(text = stringResource(ResourceIds.primaryButtonLabel), color = AppColors.warningYellow,
        fontFamily = AppTheme.fontFamily)
  }
}
