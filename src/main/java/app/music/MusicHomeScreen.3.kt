package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fonts.AppFonts
import resources.StringIds

val cardCornerShape = RoundedCornerShape(18.dp)

val sectionSpacing = 14.dp
val cardWidth = 236.dp
val cardHeight = 214.dp
val albumArtSize = 132.dp
val artworkSize = 116.dp
/**
 * Evaluates to 18 * 8 + 14 = 158.dp.
 */
val countHeight = 18.dp * 8 + 14.dp

@Composable
fun FeaturedAlbumSpotlightContent(
    album: MusicFeaturedAlbum,
    shape: RoundedCornerShape,
    artworkAppleDominantColor: Color,
    releaseAlbumType: AlbumType,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Clip comes first so every background follows the rounded
    // corners. Later backgrounds paint over earlier ones: solid base, then gradient, then
    // album-type layer. Clickable sits before padding, so the padded area is part of the touch
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(MusicDefaults.musicColors.background)
            // Fades from the theme colour into a faint tint of the accent colour.
            .background(
                Brush.verticalGradient(
                    0f to MusicDefaults.musicColors.gradientStart,
                    1f to artworkAppleDominantColor.copy(alpha = 0.18f),
                ),
            )
            .albumTypeBackground(releaseAlbumType)
            .border(1.dp, MusicDefaults.musicColors.outline, shape)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width the fixed 120dp artwork leaves.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 14.dp),
        ) {
            Text(
                text = album.title,
                color = MusicDefaults.musicColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.mediumStyles,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                albumTypeChip(
                    releaseAlbumTypeValue = releaseAlbumType,
                )
                // A null year drops the label but keeps the chip.
                album.year?.let { year ->
                    Text(
                        text = year.toString(),
                        color = MusicDefaults.musicColors.textSecondary,
                        fontSize = 11.sp,
                        fontFamily = AppFonts.mediumStyles,
                    )
                }
            }
            FeaturedPlatformText(album.publishedPlatformTitles)
            Text(
                text = stringResource(StringIds.trackCount, album.trackCount),
                modifier = Modifier.padding(top = 6.dp),
                color = MusicDefaults.musicColors.textTertiary,
                fontSize = 11.sp,
                fontFamily = AppFonts.regularStyles,
            )
        }

        // With no imageId a null url is passed, so the artwork call gets no image address.
        musicArtworkSized(
            url = album.imageId?.let { MusicUtils.buildImageUrl(it) },
            size = 120.dp,
            cornerRadius = RoundedCornerShape(16.dp),
            releaseAlbumType = releaseAlbumType,
            description = album.title,
        )
    }
}

@Composable
fun FeaturedPlatformText(publishedPlatformTitles: List<String>) {
    // Only the first platform title is shown. An empty list or a blank first title renders
    // nothing, and later titles are never used as a fallback.
    publishedPlatformTitles.firstOrNull()?.takeIf { it.isNotBlank() }?.let {
        Text(
            text = it,
            color = MusicDefaults.musicColors.textAccent,
            fontSize = 10.sp,
            fontFamily = AppFonts.mediumStyles,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun PlatformTile(
    platform: MusicPlatform,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed only on platform.id, so the resolved icon is reused until the id changes.
    val iconResId = remember(platform.id) {
        MusicUtils.platformIconResId(context, platform.id)
    }
    // The id-based title wins over platform.title. The title is still a key because it is the
    // fallback when the lookup returns null.
    val displayName = remember(platform.id, platform.title) {
        MusicUtils.getPlatformTitle(platform.id) ?: platform.title
    }
    // Clip precedes background so the fill respects the corners; the border is drawn with the same
    // shape to match.
    Column(
        modifier = Modifier
            .clip(cardCornerShape)
            .background(MusicDefaults.musicColors.background)
            .border(1.dp, MusicDefaults.musicColors.separator, cardCornerShape)
            // Clickable that shrinks the tile slightly while pressed.
            .pressableScale(onClick, pressedScale = 0.97f),
    ) {
        // Height follows width at 1.18:1, e.g. a 118dp-wide tile gets a 100dp-tall stage.
        platformArtStage(
            iconResId = iconResId,
            displayName = displayName,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.18f),
            iconSize = 26.dp,
        )

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(MusicDefaults.musicColors.separator),
        )

        Column(
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 10.dp),
        ) {
            Text(
                text = displayName,
                color = MusicDefaults.musicColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.regularStyles,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                platformCountLabel(
                    count = platform.albumCount,
                    label = stringResource(StringIds.albums),
                    textSize = 10,
                )
                // Spaces around the dot keep the two counts visually apart at the same 10sp size.
                Text(
                    text = "  ·  ",
                    color = MusicDefaults.musicColors.textMuted,
                    fontSize = 10.sp,
                )
                platformCountLabel(
                    count = platform.trackCount,
                    label = stringResource(StringIds.tracks),
                    textSize = 10,
                )
            }
        }
    }
}
