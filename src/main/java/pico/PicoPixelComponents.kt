/*
 * Builds small retro-style Compose widgets: a blinking label, a striped colour strip, a segmented
 * progress bar with a percentage, a four-square loading indicator and a clickable back glyph.
 * Colours come from calls on LocalGameFilesService, and fonts come from the two pixel font
 * families declared at the top. PixelGlyph draws text-row bitmaps, with 'X' as a filled cell, and
 * the glyph lists at the end are its input. PicoDownloadHud places PixelProgressBar beside its
 * label, and defaultPicoSettings puts PicoBootStrip in a FloatingBarTheme as its top accent.
 */
package pico

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.multiplayer.premium.FloatingBarTheme
import app.palette.AppColors
import com.mellemex.uturn.app.R

/**
 * Maps all three weights to the same font resource, so Medium and Bold text uses those glyphs
 * instead of a fallback font.
 */
val pixelTextStyles = FontFamily(
    Font(R.font.pixel_font, FontWeight.Normal),
    Font(R.font.pixel_font, FontWeight.Medium),
    Font(R.font.pixel_font, FontWeight.Bold)
)

val pixelLabelStyle = FontFamily(
    Font(R.font.pixel_label_font)
)

@Composable
fun BlinkingText(
    text: String,
    color: Color,
    fontSize: TextUnit = 14.sp
) {
    // Fades the text between full and quarter opacity, back and forth.
    val transition = rememberInfiniteTransition(label = "blink")
    // Linear easing with Reverse makes each fade take 600 ms, so a full bright-dim-bright cycle
    // takes 1.2 s.
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.25f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "blinkAlpha"
    )
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
        fontFamily = pixelTextStyles,
        letterSpacing = 1.sp,
        modifier = Modifier.alpha(alpha)
    )
}

@Composable
fun PicoBootStrip() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(3.dp)
    ) {
        // Each colour gets weight 1f, so N colours split the width evenly into N bands 3 dp tall.
        // An empty list leaves a blank row.
        LocalGameFilesService.colors().forEach { color ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(color)
            )
        }
    }
}

@Composable
fun PicoDownloadHud(
    progress: Int
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted bar is measured after the unweighted spacer and label, so it gets whatever
        // width they leave.
        PixelProgressBar(
            progress = progress,
            modifier = Modifier.weight(1f)
        )
        Spacer(Modifier.width(8.dp))
        // Shows the raw progress value, while the bar clamps it, so 120 reads "120%" over a full
        // bar.
        Text(
            "$progress%",
            color = LocalGameFilesService.primaryBlue(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = pixelTextStyles
        )
    }
}

fun defaultPicoSettings(): FloatingBarTheme {
    val palette = LocalGameFilesService
    return FloatingBarTheme(
        containerColor = AppColors.primaryBlue,
        borderColor = palette.primaryText,
        edgeFadeColor = palette.neutral(),
        topAccent = { PicoBootStrip() }
    )
}

@Composable
fun PixelBackButton(onClick: () -> Unit) {
    // The outer 2 dp padding sits outside the circular clip and the click area. The inner 11 dp
    // padding is inside it, so the circular touch target is 20 + 22 = 42 dp across.
    Box(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(11.dp),
        contentAlignment = Alignment.Center
    ) {
        PixelGlyph(
            rows = bigGlyph,
            color = LocalGameFilesService.crossColor(),
            modifier = Modifier.size(20.dp)
        )
    }
}

// Draws a bitmap given as text rows: every 'X' is a filled square cell,
// scaled to fit and centred in the available space.
@Composable
fun PixelGlyph(
    rows: List<String>,
    color: Color,
    modifier: Modifier = Modifier
) {
    Canvas(modifier) {
        // Rows must be non-empty because maxOf throws on an empty list. Rows shorter than the
        // longest one leave their missing cells blank.
        val columns = rows.maxOf { row -> row.length }
        // The smaller ratio keeps cells square and the whole glyph inside the canvas. For bigGlyph
        // (8 columns, 7 rows) in 20 dp, the tile is 20/8 = 2.5 dp wide.
        val tile = minOf(size.width / columns, size.height / rows.size)
        val left = (size.width - columns * tile) / 2f
        // The leftover space is centred on each axis. For that same case, left is 0 and top is (20
        // − 17.5)/2 = 1.25 dp.
        val top = (size.height - rows.size * tile) / 2f
        rows.forEachIndexed { rowIndex, row ->
            row.forEachIndexed { column, mark ->
                if (mark == 'X') {
                    drawRect(
                        color = color,
                        topLeft = androidx.compose.ui.geometry.Offset(
                            left + column * tile,
                            top + rowIndex * tile
                        ),
                        size = androidx.compose.ui.geometry.Size(tile, tile)
                    )
                }
            }
        }
    }
}

@Composable
fun PixelImageLoader() {
    // Cycles through four frames; the current frame's square is highlighted.
    val transition = rememberInfiniteTransition(label = "picoImageLoader")
    // The value moves from 0 to 4 over 640 ms and then restarts, so each whole number holds for
    // about 160 ms.
    val frameValue by transition.animateFloat(
        initialValue = 0f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 640, easing = LinearEasing)
        ),
        label = "picoImageLoaderFrame"
    )
    // toInt truncates, and the value can reach exactly 4 at the end of a pass. The clamp keeps it
    // in the range of four squares.
    val frame = frameValue.toInt().coerceIn(0, 3)
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        repeat(4) { index ->
            val corner = index == frame
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .background(
                        if (corner) {
                            // Uses colours at indices 0, 2, 4 and 6, so colors() must return at
                            // least seven entries.
                            LocalGameFilesService.colors()[index * 2]
                        } else {
                            LocalGameFilesService.accent()
                        }
                    )
            )
        }
    }
}

@Composable
fun PixelProgressBar(
    progress: Int,
    modifier: Modifier = Modifier
) {
    val steps = 16
    // Integer division truncates, so 50 gives 800/100 = 8 cells, 6 gives 96/100 = 0 cells, and 99
    // gives 15. Values below 0 or above 100 are clamped to 0 or 16.
    val filled = (progress * steps / 100).coerceIn(0, steps)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        repeat(steps) { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(10.dp)
                    .background(
                        if (index < filled) {
                            LocalGameFilesService.primaryBlue()
                        } else {
                            LocalGameFilesService.neutral()
                        }
                    )
            )
        }
    }
}

// Glyph bitmaps: 'X' marks a filled cell, '.' an empty one.
private val bigGlyph = listOf(
    "...X....",
    "..XX....",
    ".XXXXXXX",
    "XXXXXXXX",
    ".XXXXXXX",
    "..XX....",
    "...X...."
)

/**
 * Five columns and nine rows form a right-pointing triangle that is widest on the middle row.
 */
val triangleGlyph = listOf(
    "X....",
    "XX...",
    "XXX..",
    "XXXX.",
    "XXXXX",
    "XXXX.",
    "XXX..",
    "XX...",
    "X...."
)

val markGlyph = listOf(
    "..XX..", "XXXXXX", ".XXXX.", ".X..X.", ".X..X.", ".X..X.", ".XXXX."
)

/**
 * A 5×5 diagonal cross whose two strokes meet at the centre cell.
 */
val crossGlyph = listOf(
    "X...X",
    ".X.X.",
    "..X..",
    ".X.X.",
    "X...X"
)
