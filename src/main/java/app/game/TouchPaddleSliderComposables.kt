/*
 * Draws the pieces of a custom slider from a material3 SliderState: a fixed-size rounded box and a
 * thin horizontal bar whose dark part grows with the value. Both are also exposed as composable
 * lambdas that fit a (SliderState) -> Unit slot.
 */
package app.game

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.palette.AppColors

object TouchPaddleSliderComposables {

    /**
     * Ignores the state: it always draws a 12 by 24 dp dark box with 6 dp corners.
     */
    @Composable
    fun drawTrack(state: SliderState) {
        Box(
            modifier = Modifier
                .width(6.dp.times(2))
                .height(24.dp)
                .background(
                    color = AppColors.darkText,
                    shape = RoundedCornerShape(6.dp)
                )
        )
    }

    @Composable
    fun drawFill(state: SliderState) {
        // The green outer bar shows the part past the value, and the dark inner box covers the
        // start fraction. For example, value 0.5 gives 0.75 of the width, and values outside the
        // range clamp to an empty or full bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(
                    color = AppColors.secondaryGreen,
                    shape = RoundedCornerShape(2.dp)
                )
        ) {
            // Maps the slider value from [-1, 1] to the filled fraction of the track.
            Box(
                modifier = Modifier
                    .fillMaxWidth(((state.value + 1f) / 2f).coerceIn(0f, 1f))
                    .fillMaxHeight()
                    .background(
                        color = AppColors.darkText,
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }
    }

    val TrackComposable: @Composable (SliderState) -> Unit = { state -> drawTrack(state) }
    val FillComposable: @Composable (SliderState) -> Unit = { state -> drawFill(state) }
}
