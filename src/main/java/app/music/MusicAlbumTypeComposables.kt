package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import app.palette.AppFontFamily

/**
 * Compose helpers for rendering an album's type (label, colour, glyph).
 */

/**
 * Resolves the display label for a raw album type. Unknown values
 * fall back to the raw value when present, or null when the value
 * is absent or blank.
 */
internal fun resolveAlbumTypeLabel(raw: String?): String? {
  // A known type's label always wins. Otherwise a blank raw value gives null, and any other
  // unknown value is returned untouched, untrimmed.
  val label = AlbumType.fromValue(raw)?.label
  if (label != null) return label
  if (raw.isNullOrBlank()) return null
  return raw
}

/**
 * Tiny coloured chip rendering "{ICON} {LABEL}" for an album type.
 * Returns early when [type] is null so callers don't need to null-check.
 */
@Composable
internal fun MusicAlbumTypeChip(
  type: AlbumType?,
  modifier: Modifier = Modifier,
  fontSize: Int = 10,
) {
  if (type == null) return
  // A 999dp radius is clamped to half the chip's height, so the chip is always a pill whatever its
  // font size.
  val shape = RoundedCornerShape(999.dp)
  Row(
    modifier = modifier
      .clip(shape)
      .background(type.color.copy(alpha = 0.12f))
      .border(1.dp, type.color.copy(alpha = 0.34f), shape)
      .padding(horizontal = 8.dp, vertical = 3.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(5.dp),
  ) {
    // The label Text beside the icon already names the type, so a description here would be
    // announced twice.
    Icon(
      painter = painterResource(type.icon),
      contentDescription = null,
      modifier = Modifier.size(11.dp),
      tint = type.color,
    )
    Text(
      text = type.label,
      color = type.color,
      fontSize = fontSize.sp,
      fontWeight = FontWeight.Bold,
      fontFamily = AppFontFamily,
      maxLines = 1,
    )
  }
}

/**
 * Just the icon, sized + tinted to match the type colour.
 */
@Composable
internal fun MusicAlbumTypeGlyph(
  type: AlbumType?,
  modifier: Modifier = Modifier,
  size: Dp = 12.dp,
  alpha: Float = 0.85f,
) {
  if (type == null) return
  // Unlike the chip, the glyph stands alone, so it carries the label for accessibility.
  Icon(
    painter = painterResource(type.icon),
    contentDescription = type.label,
    modifier = modifier.size(size),
    tint = type.color.copy(alpha = alpha),
  )
}

/**
 * Small round badge showing the type glyph inside a border tinted
 * in the type colour.
 */
@Composable
internal fun MusicAlbumTypeStamp(
  type: AlbumType?,
  modifier: Modifier = Modifier,
) {
  if (type == null) return
  Box(
    modifier = modifier
      .size(22.dp)
      .clip(RoundedCornerShape(999.dp))
      .background(MusicPalette.colors.badgeBackground)
      .border(1.dp, type.color.copy(alpha = 0.5f), RoundedCornerShape(999.dp)),
    contentAlignment = Alignment.Center,
  ) {
    Icon(
      painter = painterResource(type.icon),
      contentDescription = type.label,
      modifier = Modifier.size(11.dp),
      tint = type.color,
    )
  }
}

/**
 * Convenience accessor to resolve the upstream album type from a
 * [MusicAlbum], for use with the nullable-aware composables above.
 */
internal fun MusicAlbum.albumTypeOrNull(): AlbumType? =
  AlbumType.fromValue(albumType)

/** Same accessor for featured-album rows. */
internal fun MusicFeaturedAlbum.albumTypeOrNull(): AlbumType? =
  AlbumType.fromValue(albumType)

/** Same accessor for featured-track rows. */
internal fun MusicFeaturedTrack.albumTypeOrNull(): AlbumType? =
  AlbumType.fromValue(albumType)

/**
 * Subtle top-edge type accent for a card rectangle: thin gradient bar
 * of height [width] drawn over the content in the type colour.
 */
internal fun Modifier.musicAlbumTypeEdge(
  type: AlbumType?,
  width: Dp = 2.dp,
): Modifier {
  // A null type adds no drawing and leaves the chain unchanged.
  if (type == null) return this
  return drawWithCache {
    // The cache block reruns when the size changes, so the pixel height stays in step with
    // density.
    val px = width.toPx()
    val brush = Brush.horizontalGradient(
      0f to type.color.copy(alpha = 0.75f),
      1f to type.color.copy(alpha = 0.05f),
    )
    // Content is drawn first so the bar sits on top. The bar spans the full width and is only `px`
    // tall, fading from 75% to 5% alpha left to right.
    onDrawWithContent {
      drawContent()
      drawRect(brush = brush, size = size.copy(height = px))
    }
  }
}

/**
 * Subtle gradient backdrop tinted in the album's type colour, fading
 * to transparent, drawn over the content.
 */
internal fun Modifier.albumTypeBackground(
  type: AlbumType?,
  alpha: Float = 0.14f,
): Modifier {
  if (type == null) return this
  return drawWithCache {
    // The gradient runs from the top-right corner towards a point 15% across and 90% down, and is
    // fully transparent 55% of the way along. For a 200×100 card it fades out by (106.5, 49.5).
    val brush = Brush.linearGradient(
      colorStops = *arrayOf(
        0f to type.color.copy(alpha = alpha),
        0.55f to Color.Transparent,
      ),
      start = Offset(size.width, 0f),
      end = Offset(size.width * 0.15f, size.height * 0.9f),
    )
    onDrawWithContent {
      // The tint is drawn after the content, so it washes over it rather than sitting behind it.
      drawContent()
      drawRect(brush = brush)
    }
  }
}

/**
 * Lowercases the string and keeps only ASCII letters and digits.
 */
internal fun String.normalizeAlphanumeric(): String =
  lowercase().filter { it in 'a'..'z' || it in '0'..'9' }
