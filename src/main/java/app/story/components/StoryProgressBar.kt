/*
 * Draws a row of thin bars, one per story segment, and fills the bar at currentIndex from empty to
 * full over durationMillis. Two effects share the progress Animatable and one job slot. A change
 * of currentIndex cancels the running job, resets progress and starts a fresh fill. A change of
 * paused cancels the job or resumes from the progress already reached. A finished fill passes the
 * next index to onStepChanged, or calls onComplete after the last segment.
 */
package app.story.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun StoryProgressBar(
    modifier: Modifier = Modifier,
    count: Int,
    durationMillis: Int,
    trackColor: Color,
    color: Color,
    currentIndex: Int,
    onStepChanged: (Int) -> Unit,
    paused: Boolean = false,
    onComplete: () -> Unit,
) {
    // Holds the fill of the current segment only, from 0 to 1; earlier and later segments are
    // drawn from their index alone.
    val progress = remember { Animatable(0f) }
    // Every start first cancels the job stored here; cancelling stops animateTo midway, so the
    // step callbacks after it are skipped.
    val animationJob = remember { mutableStateOf<Job?>(null) }
    // Jobs run in this scope rather than in an effect's own coroutine, so an effect restarting
    // does not cancel them; only the explicit cancel calls stop them.
    val scope = rememberCoroutineScope()
    // A duration of zero or less never starts a fill, so the bar stays still and no callback
    // fires.
    val shouldRun = !paused && durationMillis > 0

    /* ---------------------------------------------------- */
    /* 1) wanneer currentIndex verandert → nieuwe animatie */
    /* ---------------------------------------------------- */
    LaunchedEffect(currentIndex) {
        animationJob.value?.cancel()
        progress.snapTo(0f)

        if (shouldRun) {
            animationJob.value = scope.launch {
                progress.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(durationMillis, easing = LinearEasing)
                )

                // einde segment → vooruit of complete
                if (currentIndex < count - 1) {
                    onStepChanged(currentIndex + 1)
                } else {
                    onComplete()
                }
            }
        }
    }

    /* ------------------------------------------- */
    /* 2) Wanneer pauze verandert → stop/resume    */
    /* ------------------------------------------- */
    LaunchedEffect(paused) {
        if (paused) {
            // stop de animatie zonder de voortgang te verliezen (progress blijft waar hij is)
            animationJob.value?.cancel()
        } else if (shouldRun) {
            // hervatten = nieuwe animatie vanaf bestaande progress
            animationJob.value?.cancel()
            // Scales the duration by the part still to fill to keep the same linear speed: with
            // 5000 ms and progress 0.4, the rest runs for 3000 ms.
            val remaining = (durationMillis * (1f - progress.value)).toInt()
            animationJob.value = scope.launch {
                progress.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(remaining, easing = LinearEasing)
                )

                if (currentIndex < count - 1) {
                    onStepChanged(currentIndex + 1)
                } else {
                    onComplete()
                }
            }
        }
    }

    /* -------------------------------- */
    /* === UI ==========================*/
    /* -------------------------------- */
    Row(
        modifier = modifier,
    ) {
        for (i in 0 until count) {
            // With count 3 and currentIndex 1, segment 0 is full, segment 1 shows the live
            // progress and segment 2 is empty.
            val p = when {
                i < currentIndex -> 1f
                i == currentIndex -> progress.value
                else -> 0f
            }
            LinearProgressIndicator(
                progress = { p },
                modifier = Modifier
                    .weight(1f)
                    .padding(2.dp)
                    .height(2.dp),
                color = color,
                trackColor = trackColor
            )
        }
    }
}
