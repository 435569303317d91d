/*
 * Holds the cassette UI's shared design values: fixed colors, a ten-color name palette, spacing
 * and width limits, and two font families. Helpers scale design units to the real board width.
 * playerBounds places and sizes a composable by passing each coordinate through scaledDp, so
 * layouts keep their proportions at any board width. colorForName picks a palette entry from a
 * name's hash, so the same name always gets the same color.
 */
package app.cassette

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.FontResources
val colorSurface = Color(0xFF12161F)
val colorOutline = Color(0xFF06080D)
val colorPrimary = Color(0xFF3A4150)
val colorSecondary = Color(0xFF272D3A)
val colorTertiary = Color(0xFF191E28)
val colorBorder = Color(0xFF10131A)
val colorIndicator = Color(0xFF2A3445)
val colorLight = Color(0xFFB9C0CC)
val colorMuted = Color(0xFF8F97A4)
val colorDim = Color(0xFF5A6270)
val colorDark = Color(0xFF161A22)
val colorPale = Color(0xFFB4BDCB)
val colorWarm = Color(0xFF8C99AE)
val colorCool = Color(0xFF7FE7FF)
val colorShadow = Color(0xFF101B26)
val colorReel = Color(0xFF080D14)
val colorRed = Color(0xFF00E0B8)
val colorAmber = Color(0xFFFFD166)
val colorAccent = Color(0xFFE0294A)
val colorGold = Color(0xFFA51E38)
val colorBright = Color(0xFFF26076)
/**
 * This is an alias, so changing colorAccent also changes the highlight color.
 */
val colorHighlight = colorAccent
val colorTint = Color(0xFF9E1B33)
val colorBlue = Color(0xFF174B91)
val paletteColors =
    listOf(
        Color(0xFFE8DFC5),
        Color(0xFFE9C46A),
        Color(0xFFE8A48C),
        Color(0xFFA8C8D8),
        Color(0xFFB5CDA3),
        Color(0xFFE5B8C4),
        Color(0xFFC9C3DC),
        Color(0xFFEBC08D),
        Color(0xFFA7D8C5),
        Color(0xFFD9D2C0),
    )
val spacingSmall = 6.dp
val maxWidth = 520.dp
val compactWidth = 160.dp
/**
 * All three weights load the same font resource.
 */
val transportControls = FontFamily(Font(FontResources.transportFont, FontWeight.Normal), Font(FontResources.transportFont, FontWeight.Bold), Font(FontResources.transportFont, FontWeight.Medium))
val playControls = FontFamily(Font(FontResources.playFont, FontWeight.Bold))

/**
 * The offset is applied before the size, so left and top move the element and width and height set
 * its box. For example, with boardWidth 368, left 100 becomes an offset of 50.dp.
 */
fun Modifier.playerBounds(boardWidth: Float, left: Float, top: Float, width: Float, height: Float): Modifier = this.offset(scaledDp(boardWidth, left), scaledDp(boardWidth, top)).size(scaledDp(boardWidth, width), scaledDp(boardWidth, height))

// Sizes are designed for a board 736 units wide and scaled to the actual board width.
fun scaledSp(boardWidth: Float, baseSp: Float) = (boardWidth * baseSp / 736f).sp

/**
 * Uses the same 736-unit scaling as scaledSp. For example, boardWidth 1472 with baseDp 10 gives
 * 20.dp.
 */
fun scaledDp(boardWidth: Float, baseDp: Float) = (boardWidth * (baseDp / 736f)).dp

fun colorForName(name: String?) =
    if (name == null) {
        // Every null name shares the last palette color.
        paletteColors.last()
    } else {
        // hashCode can be negative, and so can Kotlin's remainder. For example, -13 % 10 is -3,
        // which is shifted to index 7.
        val index = name.hashCode() % paletteColors.size
        paletteColors[if (index < 0) index + paletteColors.size else index]
    }
