/*
 * Draws a round, clickable story avatar: a ring split into one arc per story around a cropped icon
 * on a black circle. StoryRingIndicator collects the manager's story list as lifecycle-aware state
 * and reads its seen ids. It then hands both to drawStoryRing inside a Canvas, so a new story list
 * redraws the segments.
 */
package app.story.ui


import com.mellemex.uturn.app.R
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import com.mellemex.uturn.app.mobile.feature.story.model.StoryModel

@Composable
fun StoryRingIndicator(
    storyManager: StoryManager,
    modifier: Modifier = Modifier,
    ringInset: Dp = 6.dp,
    ringSize: Dp = 100.dp,
    iconRes: Int = R.drawable.query_6,
    onClick: () -> Unit = {}
) {
    val stories by storyManager.stories.collectAsStateWithLifecycle()
    // Each story whose id is in this set is drawn gray, and every other story gets the gradient.
    val seenIds = storyManager.getSeenStories()

    Box(
        modifier = modifier
            .size(ringSize)
            .clip(CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Vẽ story ring bằng Canvas (sub-circles for gradient/gray)
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Count is taken from the same list, so the arcs together span the whole circle.
            drawStoryRing(
                ringInset = ringInset,
                ringSize = ringSize,
                count = stories.size,
                stories = stories,
                seenIds = seenIds
            )
        }

        // Inner content (ảnh, logo, icon tùy bạn)
        Surface(
            modifier = Modifier
                .size(ringSize - ringInset * 2)
                .clip(CircleShape),
            color = Color.Black
        ) {
            RingIcon(iconRes = iconRes)
        }
    }
}

@Composable
private fun RingIcon(iconRes: Int) {
    // Crop scaling fills the circular surface, cutting off whatever overflows the circle.
    Image(
        painter = painterResource(iconRes),
        contentDescription = stringResource(id = R.string.feed),
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}

// Vẽ ring bằng subcircle cho từng story (stories chưa đọc = gradient, đã đọc = gray)
private fun DrawScope.drawStoryRing(
    ringInset: Dp,
    ringSize: Dp,
    count: Int,
    stories: List<StoryModel>,
    seenIds: Set<String>
) {
    val ringInsetPx = ringInset.toPx()
    val ringSizePx = ringSize.toPx()
    // Gaps only split multiple segments, so a single story draws one unbroken 360-degree ring.
    val gapDegrees = if (count > 1) 4f else 0f
    // The stroke is centred on the outer edge and the Box is clipped to a circle, so only its
    // inner half shows.
    val arcWidth = ringInsetPx
    // With three stories, 360 minus three 4-degree gaps gives 348, so each arc sweeps 116 degrees.
    // With no stories, sweep is 0 and nothing is drawn.
    val sweep = if (count > 0) (360f - gapDegrees * count) / count else 0f

    stories.forEachIndexed { i, story ->
        val startAngle = -90f + i * (sweep + gapDegrees)
        val seen = story.id in seenIds
        val brush =
            if (seen) {
                // Both stops are the same colour, so this acts as a solid gray brush.
                Brush.linearGradient(
                    listOf(Color.LightGray, Color.LightGray)
                )
            } else {
                // The sweep gradient is centred on the draw area, so each unread arc shows the
                // colours at its own angle. It begins and ends with the same colour, which leaves
                // no seam.
                Brush.sweepGradient(
                    listOf(
                        Color(0xFFF9CE34), Color(0xFFF77935),
                        Color(0xFFEE2A7B), Color(0xFFBD2E8E),
                        Color(0xFF6228D7), Color(0xFFEE2A7B),
                        Color(0xFFF9CE34)
                    )
                )
            }
        drawArc(
            brush = brush,
            startAngle = startAngle,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = Offset.Zero,
            size = Size(ringSizePx, ringSizePx),
            alpha = 1f,
            style = Stroke(
                width = arcWidth
            ),
        )

    }
}
