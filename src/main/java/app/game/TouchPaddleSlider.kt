/*
 * Shows a horizontal slider inside a rounded, bordered panel and reports its position, from -1 at
 * the left end to 1 at the right, through onPosition. The position lives in one remembered float
 * state that both slider variants read and write, and each drag updates that state before calling
 * onPosition. isActive switches between a labelled compact slider and a taller, label-free slider
 * with custom track and thumb.
 */
package app.game

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.ResourceIds

/**
 * TouchPaddleSlider - RTL-safe horizontal slider for touch paddle control.
 *
 * Value semantics are normalized from -1f (fully left) to 1f (fully right).
 */
@Composable
fun TouchPaddleSlider(
    onPosition: (Float) -> Unit,
    modifier: Modifier = Modifier,
    initialPosition: Float = 0f,
    isActive: Boolean = false
) {
    val label = stringResource(ResourceIds.touch_paddle_control_slider)
    // The state is remembered without a key, so a later change to initialPosition is ignored once
    // the slider has been composed.
    var sliderPosition by remember { mutableFloatStateOf(initialPosition) }

    // Report the initial position once
    LaunchedEffect(Unit) {
        // On the first composition sliderPosition still equals initialPosition, so the caller
        // receives that starting value even if the user never drags.
        onPosition(sliderPosition)
    }

    // Forcing left-to-right layout keeps -1 on the physical left in right-to-left locales too;
    // without it the slider would be mirrored and the signs would flip.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(24.dp),
            color = AppColors.neutralGray.copy(alpha = 0.8f),
            border = androidx.compose.foundation.BorderStroke(
                1.dp,
                AppColors.secondaryGreen
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label text is shown only while inactive, leaving the active slider the whole
                // height of the panel.
                if (!isActive) {
                    Text(
                        text = label,
                        color = AppColors.lightBlue,
                        style = AppTypography.titleTypography.titleSmall
                    )
                }

                // Both variants share this modifier, so the label becomes the accessibility
                // description in either mode, and an active slider gets 8 dp more height.
                val sliderModifier = Modifier
                    .fillMaxWidth()
                    .height(if (isActive) 48.dp else 40.dp)
                    .semantics {
                        contentDescription = label
                    }

                val sliderColors = SliderDefaults.colors(
                    thumbColor = AppColors.darkText,
                    activeTrackColor = AppColors.darkText,
                    inactiveTrackColor = AppColors.secondaryGreen
                )

                // Switching isActive swaps which Slider is composed, but both read the same
                // sliderPosition, so the thumb keeps its place.
                if (isActive) {
                    // The SliderState is created once, with 0 steps for continuous movement over
                    // -1..1, and also() copies sliderPosition into it on each recomposition.
                    Slider(
                        state = remember { SliderState(sliderPosition, 0, -1f..1f) }.also { it.value = sliderPosition },
                        onValueChange = {
                            sliderPosition = it
                            onPosition(it)
                        },
                        modifier = sliderModifier,
                        colors = sliderColors,
                        track = TouchPaddleSliderComposables.FillComposable,
                        thumb = TouchPaddleSliderComposables.TrackComposable,
                    )
                } else {
                    // The inactive slider is fully controlled: it draws sliderPosition and relies
                    // on onValueChange to write each new value back.
                    Slider(
                        value = sliderPosition,
                        onValueChange = {
                            sliderPosition = it
                            onPosition(it)
                        },
                        modifier = sliderModifier,
                        valueRange = -1f..1f,
                        colors = sliderColors
                    )
                }
            }
        }
    }
}
