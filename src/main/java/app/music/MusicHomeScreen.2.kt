package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.resources.AppConstants
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

private val cardCornerShape = RoundedCornerShape(18.dp)
private val sectionSpacing = 14.dp

private val cardWidth = 236.dp
private val cardHeight = 214.dp
private val albumArtSize = 132.dp
/**
 * One value sets both the artwork size and the track tile's column width, so changing it resizes
 * the whole tile.
 */
private val artworkSize = 116.dp
private val countHeight = 158.dp

/**
 * Shows a formatted count and a label in one row at a shared size. The count and label use
 * different font families and colours.
 */
@Composable
fun MusicCountLabel(
    count: Int,
    label: String,
    modifier: Modifier = Modifier,
    sizeSp: Int = 11,
    countColor: Color = MusicDefaults.instance.defaultStyle.countColor,
    labelColor: Color = MusicDefaults.instance.defaultStyle.albumColor,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = MusicUtils.formatCount(count),
            color = countColor,
            fontSize = sizeSp.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = TypographyDefaults.largeStyles(),
            maxLines = 1,
        )
        // The leading space is the only gap between count and label, because the Row adds no
        // spacing. With count 1200 and label "plays", the row shows the formatted count, then "
        // plays".
        Text(
            text = " " + label,
            color = labelColor,
            fontSize = sizeSp.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = TypographyDefaults.secondaryFontFamily(),
            maxLines = 1,
        )
    }
}

// ─── Featured tracks section ─────────────────────────────────────────────────

@Composable
fun featuredTrackTile(
    track: MusicFeaturedTrack,
    isSelected: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    // Forwards every argument to FeaturedTrackTile unchanged.
    FeaturedTrackTile(
        track = track,
        isSelected = isSelected,
        isPlaying = isPlaying,
        isBuffering = isBuffering,
        onClick = onClick,
    )
}

@Composable
fun featuredTrackTileContent(
    onClick: () -> Unit,
    track: MusicFeaturedTrack,
    isSelected: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
) {
    // Clip comes before clickable so the press ripple stays inside the rounded corners. The fixed
    // width makes the title and album lines below ellipsize at the artwork's edge.
    Column(
        modifier = Modifier
            .width(artworkSize)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box {
            // The image URL is null when the track has no imageId. The title goes in as the
            // letter, and the fallback tint is the active colour only while the tile is selected.
            MusicArtwork.musicArtwork(
                imageUrl = track.imageId?.let { MusicUtils.buildImageUrl(it) },
                artworkSize = artworkSize,
                shape = RoundedCornerShape(16.dp),
                color = toFeaturedTrackType(track),
                letter = track.title,
                fallbackTint = if (isSelected) MusicDefaults.instance.defaultStyle.activeColor else MusicDefaults.instance.defaultStyle.inactiveColor,
            )
            // Round status badge over the artwork: playback state when selected, play icon otherwise
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(7.dp)
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(
                        color = if (isSelected) MusicDefaults.instance.defaultStyle.activeColor else MusicDefaults.instance.defaultStyle.surfaceColor,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Only the selected tile shows live playing or buffering state. Every other tile
                // shows a static play icon, whatever the playback flags hold.
                if (isSelected) {
                    playbackIndicator(
                        isPlaying = isPlaying,
                        isBuffering = isBuffering,
                        color = MusicDefaults.instance.defaultStyle.indicatorColor,
                    )
                } else {
                    Icon(
                        painter = painterResource(AppConstants.ic_play),
                        contentDescription = stringResource(ResourceIds.play_description),
                        modifier = Modifier.size(13.dp),
                        tint = MusicDefaults.instance.defaultStyle.iconTint,
                    )
                }
            }
        }
        // The title is bold and kept to one line, and the album line below is smaller, so every
        // tile keeps the same height.
        Text(
            text = track.title,
            modifier = Modifier.padding(top = 7.dp),
            color = MusicDefaults.instance.defaultStyle.titleColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = TypographyDefaults.largeStyles(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = track.albumTitle,
            modifier = Modifier.padding(top = 2.dp),
            color = MusicDefaults.instance.defaultStyle.albumColor,
            fontSize = 10.sp,
            fontFamily = TypographyDefaults.largeStyles(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Forwards to albumPosterCard unchanged.
 */
@Composable
fun featuredAlbumCard(
    album: MusicFeaturedAlbum,
    onClick: () -> Unit,
) {
    albumPosterCard(
        album = album,
        onClick = onClick,
    )
}

/**
 * Forwards to platformTile unchanged.
 */
@Composable
fun musicPlatform(
    platform: MusicPlatform,
    onClick: () -> Unit,
) {
    platformTile(
        platform = platform,
        onClick = onClick,
    )
}
