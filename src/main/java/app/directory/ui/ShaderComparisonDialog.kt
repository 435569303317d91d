/*
 * Shows a full-screen dialog that compares two preview images, the first preset's preview and the
 * given entry's preview, split by a movable vertical divider. ShaderComparisonDialog only hosts
 * ShaderComparisonContent, which owns the split fraction and passes it down to
 * ShaderComparisonImage. The image never changes the split itself: taps, horizontal drags, arrow,
 * Home and End keys, and accessibility setProgress all report a new value through the callback,
 * which ComparisonSplit.clamp filters before it is stored. After recomposition, the same split
 * value sets the clip on the left image and the position of the drawn handle.
 */
package app.directory.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.AppTypography
import app.directory.ui.ShaderGalleryEntry
import app.directory.ui.ShaderGalleryPresets

@Composable
fun ShaderComparisonDialog(
    entry: ShaderGalleryEntry,
    onDismiss: () -> Unit
) {
    // Turning off usePlatformDefaultWidth removes the platform's default dialog width cap, so the
    // content's fillMaxSize can cover the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ShaderComparisonContent(entry = entry, onDismiss = onDismiss)
    }
}

@Composable
fun ShaderComparisonContent(entry: ShaderGalleryEntry, onDismiss: () -> Unit) {
    // Saving the state keyed on the preset id keeps the divider through configuration changes, and
    // resets it to the middle (0.5) when a different preset is shown.
    var split by rememberSaveable(entry.preset.id) { mutableFloatStateOf(0.5f) }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppColors.backgroundColor
    ) {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = entry.preset.title,
                    style = AppTypography.body,
                    color = AppColors.primaryText,
                    modifier = Modifier.weight(1f)
                )
                Button(onClick = onDismiss) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }

            // Fit the 4:3 image into the available space.
            BoxWithConstraints(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The image takes the full width unless the height is the tighter limit; for
                // example, 400dp by 240dp of space gives min(400, 320) = 320dp wide and 240dp
                // tall, while 400dp by 600dp gives 400dp wide and 300dp tall.
                val imageWidth = minOf(maxWidth, maxHeight * (4f / 3f))
                // ShaderGalleryPresets.presets must not be empty, because first() throws
                // NoSuchElementException on an empty list.
                ShaderComparisonImage(
                    leftPreview = ShaderGalleryPresets.presets.first().preview,
                    rightPreview = entry.preview,
                    split = split,
                    onSplitChange = { split = ComparisonSplit.clamp(it) },
                    modifier = Modifier.width(imageWidth).aspectRatio(4f / 3f)
                )
            }

            // Forcing left-to-right keeps the "original" label over the left image and the
            // "shader" label over the right image, even in right-to-left locales, because the clip
            // always reveals the left image from the left edge.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(text = stringResource(R.string.shader_comparison_original))
                    Text(text = stringResource(R.string.shader_comparison_shader))
                }
            }

            Text(
                text = stringResource(R.string.shader_comparison_hint),
                style = AppTypography.caption,
                color = AppColors.mutedText
            )
        }
    }
}

@Composable
fun ShaderComparisonImage(
    leftPreview: String,
    rightPreview: String,
    split: Float,
    onSplitChange: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    // The pointerInput(Unit) blocks start once and are not restarted, so they read the callback
    // and the split through these updated states rather than the values captured on first
    // composition.
    val currentDragState by rememberUpdatedState(onSplitChange)
    val currentSplit by rememberUpdatedState(split)
    val sliderLabel = stringResource(R.string.shader_comparison_slider)

    Box(
        modifier = modifier
            .background(Color.Black)
            .clipToBounds()
            .semantics {
                contentDescription = sliderLabel
                // Exposing the split as progress in 0..1 lets accessibility services read the
                // divider position like a slider.
                progressBarRangeInfo = ProgressBarRangeInfo(split, 0f..1f)
                // Requests from assistive technology go through the same clamp and callback as
                // touch input, and returning true reports that the action was handled.
                setProgress { targetValue ->
                    currentDragState(ComparisonSplit.clamp(targetValue))
                    true
                }
            }
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only KeyDown events are handled, so each key press moves the divider once; any
                // other key returns false so the event keeps propagating.
                val newValue = when (event.key) {
                    // Each arrow press moves the divider by 0.05, so a split of 0.5 becomes 0.45;
                    // the result is clamped before it is reported.
                    Key.DirectionLeft -> currentSplit - 0.05f
                    Key.DirectionRight -> currentSplit + 0.05f
                    // Home and End jump straight to the two ends.
                    Key.MoveHome -> 0f
                    Key.MoveEnd -> 1f
                    else -> return@onKeyEvent false
                }
                currentDragState(ComparisonSplit.clamp(newValue))
                true
            }
            .focusable()
            .pointerInput(Unit) {
                // A tap moves the divider to the tapped x position; size here is the box size in
                // pixels.
                detectTapGestures(onTap = { offset ->
                    currentDragState(ComparisonSplit.fromPosition(offset.x, size.width, currentSplit))
                })
            }
            .pointerInput(Unit) {
                // Drag detection runs in its own pointerInput, separate from the tap detector;
                // onDragStart moves the divider to the touch point right away.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        currentDragState(ComparisonSplit.fromPosition(offset.x, size.width, currentSplit))
                    },
                    onHorizontalDrag = { change, _ ->
                        change.consume()
                        currentDragState(ComparisonSplit.fromPosition(change.position.x, size.width, currentSplit))
                    }
                )
            },
    ) {
        // The right image is drawn first at full size, so it shows wherever the clipped left image
        // does not cover it.
        AsyncImage(
            model = rightPreview,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // The left image covers only the part left of the split.
        AsyncImage(
            model = leftPreview,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    // Only the strip from the left edge up to the divider shows the left image;
                    // for example, width 320px and split 0.25 reveal 80px, and split 0 hides it
                    // entirely.
                    clipRect(right = size.width * split) {
                        this@drawWithContent.drawContent()
                    }
                },
            contentScale = ContentScale.Fit
        )
        // The Canvas is the last child, so the divider and knob are drawn on top of both images.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val x = size.width * split
            val knob = 18.dp.toPx()
            drawLine(
                color = Color.White,
                start = Offset(x, 0f),
                end = Offset(x, size.height),
                strokeWidth = 2.dp.toPx()
            )
            // The knob is filled with the background color and centered on the divider at half
            // height, with an 18dp radius that holds both chevrons.
            drawCircle(
                color = AppColors.backgroundColor,
                radius = knob,
                center = Offset(x, size.height / 2f)
            )
            val centerY = size.height / 2f
            val arrowLength = 5.dp.toPx()
            // Each chevron's tip lies arrowOffset (10dp) from the divider, and its two arms end at
            // 5dp horizontally and ±5dp vertically, so the shapes stay inside the knob.
            val arrowOffset = 2 * arrowLength
            // Left-pointing chevron
            drawLine(
                color = AppColors.accent,
                start = Offset(x - arrowLength, centerY - arrowLength),
                end = Offset(x - arrowOffset, centerY),
                strokeWidth = 2.dp.toPx()
            )
            // This second stroke runs from the left tip back down to close the left chevron.
            drawLine(
                color = AppColors.accent,
                start = Offset(x - arrowOffset, centerY),
                end = Offset(x - arrowLength, centerY + arrowLength),
                strokeWidth = 2.dp.toPx()
            )
            // Right-pointing chevron
            drawLine(
                color = AppColors.accent,
                start = Offset(x + arrowLength, centerY - arrowLength),
                end = Offset(x + arrowOffset, centerY),
                strokeWidth = 2.dp.toPx()
            )
            // This second stroke runs from the right tip back down to close the right chevron.
            drawLine(
                color = AppColors.accent,
                start = Offset(x + arrowOffset, centerY),
                end = Offset(x + arrowLength, centerY + arrowLength),
                strokeWidth = 2.dp.toPx()
            )
        }
    }
}
