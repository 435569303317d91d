/*
 * Draws either a three-bar equalizer or a progress spinner, with MusicPlaybackIndicator choosing
 * between them. Buffering selects the spinner. Otherwise MusicEqualizerIcon builds three float
 * animations through animateFraction on one shared infinite transition, each with its own duration
 * so the bars move out of step, and turns each value into a bar height. When not playing, fixed
 * fractions replace the animated values.
 */
package app.music

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Animated equalizer icon for music player.
 * Shows animated bars when playing, static bars when paused.
 */
@Composable
fun MusicEqualizerIcon(
    isPlaying: Boolean, 
    color: Color, 
    modifier: Modifier = Modifier
) {
    // The transition and bar animations are created on every composition whatever isPlaying is, so
    // they keep running while paused and only their values are ignored below.
    val transition = rememberInfiniteTransition(label = "musicEq")
    
    // Create 3 bars with different animation durations
    val bars = listOf(
        animateFraction(transition, 420, "musicEqBar0"),
        animateFraction(transition, 340, "musicEqBar1"),
        animateFraction(transition, 500, "musicEqBar2")
    )
    
    // Static fractions for paused state
    val staticFractions = listOf(0.45f, 0.85f, 0.6f)
    
    // Three 4.dp bars plus two 3.dp gaps take 18.dp, centred inside the 20.dp box.
    Row(
        modifier = modifier.size(20.dp),  // Equalizer標準尺寸
        horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally),  // 標準間距
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index pairs each animation with its static fraction, so both lists must keep the
        // same length and order.
        bars.forEachIndexed { index, barAnimation ->
            val fraction = if (isPlaying) barAnimation.value else staticFractions[index]
            
            // A fraction f becomes 0.2 + 0.8f of the row height, so the animated range 0.1..1
            // gives 28%..100%; for example, paused bar 0 at 0.45 gives 56%.
            Box(
                modifier = Modifier
                    .width(4.dp)   // 細長的equalizer桿
                    .fillMaxHeight(0.2f + fraction * 0.8f)  // 20%到100%的高度範圍
                    .background(color, RoundedCornerShape(2.dp))  // 圓角效果
            )
        }
    }
}

/**
 * Helper function to animate fraction values.
 */
@Composable
fun animateFraction(
    transition: InfiniteTransition, 
    durationMillis: Int, 
    label: String
) = transition.animateFloat(
    initialValue = 0.1f,
    targetValue = 1f,
    animationSpec = infiniteRepeatable(
        animation = tween(durationMillis),
        repeatMode = RepeatMode.Reverse
    ),
    label = label
)

/**
 * Player indicator that switches between equalizer and loading indicator.
 */
@Composable
fun MusicPlaybackIndicator(
    isPlaying: Boolean,
    isBuffering: Boolean,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Buffering wins over isPlaying, so the spinner shows even when playback is flagged as
    // playing.
    if (isBuffering) {
        // Its 20.dp size matches the equalizer, so switching between the two does not change the
        // layout.
        CircularProgressIndicator(
            modifier = modifier.size(20.dp),  // Loading indicator標準尺寸
            color = color,
            strokeWidth = 2.dp  // 較細的loading圈
        )
    } else {
        // The caller's modifier is passed on, and the equalizer adds its own size(20.dp) to it.
        MusicEqualizerIcon(isPlaying = isPlaying, color = color, modifier = modifier)
    }
}
