/*
 * Four player offsets kept in fixed ratio to one scale: ofScale(100.dp) yields speaker 16.dp,
 * meter 34.dp, transport 56.dp and cassette 100.dp.
 */
package app.cassette

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times

internal data class AdaptivePlayerOffsets(
    val speaker: Dp,
    val meter: Dp,
    val transport: Dp,
    val cassette: Dp,
) {
    companion object {
        fun ofScale(scale: Dp): AdaptivePlayerOffsets = AdaptivePlayerOffsets(
            speaker = 0.16f * scale,
            meter = 0.34f * scale,
            transport = 0.56f * scale,
            cassette = scale,
        )
    }
}
