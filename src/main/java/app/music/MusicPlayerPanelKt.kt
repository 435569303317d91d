/*
 * Draws the expanded music player panel in Compose from a MusicPlayerUiState snapshot and sends
 * taps to a PlaybackController or to callbacks from the caller. MusicPlayerPanel works out one
 * accent colour from the artwork palette, animates it, and hands that same value to the artwork
 * tile, the seek bar and the visualizer, so all three change colour together. From top to bottom
 * it stacks a collapse handle, an optional effects notice, the track row with its mode toggles,
 * the seek bar, the transport controls, and then either an error view or the visualizer. The
 * private helpers keep no state of their own: each reads MusicDefaults.defaultStyle for colours
 * and turns its flags into a tint, an icon choice or an enabled state.
 */
package app.music

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Player
import app.resources.AppConstants
import app.ids.StringIds
import app.palette.BodyFontFamily
import app.theme.DisplayFontFamily

@Composable
internal fun MusicPlayerPanel(
    state: MusicPlayerUiState,
    actions: PlaybackController,
    effectsStatus: MusicEffectsStatus,
    onCollapse: () -> Unit,
    onDisableAllEffects: () -> Unit,
    onOpenDsp: () -> Unit,
    onOpenNowPlayingAlbum: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The palette is keyed on both trackId and artworkUrl, and the delegate may yield null.
    val artworkPalette by rememberMusicArtworkPalette(state.trackId, state.artworkUrl)
    // A null palette falls back to the default style's accent colour, so the animation below
    // always has a target colour.
    val activePalette = artworkPalette?.spotlight ?: MusicDefaults.defaultStyle.accentColor
    // Changing the target colour fades the spot over 700 ms instead of switching at once. This
    // single animated value is shared by the artwork, seek bar and visualizer.
    val animatedSpot by animateColorAsState(
        activePalette,
        tween(700),
        label = "musicPlayerSpot"
    )
    // The sides get 16 dp of padding, but the bottom gets only 6 dp and the top gets none, so the
    // handle sits against the top edge.
    val playerPadding = 16.dp
    val reducedBottomPadding = 6.dp
    Column(
        modifier
            .fillMaxWidth()
            .padding(
                start = playerPadding,
                end = playerPadding,
                bottom = reducedBottomPadding
            )
    ) {
        // The collapse handle is always the first child; tapping anywhere across its full width
        // runs onCollapse.
        CollapseHandle(onCollapse)

        // Effects awareness notice
        if (effectsStatus.isAnyEnabled) {
            // The notice appears only while at least one effect is enabled. It takes the full
            // width between the handle and the track row.
            PlayerEffectsNotice(
                effectsStatus = effectsStatus,
                onDisableAllEffects = onDisableAllEffects
            )
        }

        // Main player row: artwork, info and mode toggles
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The artwork URL is passed as the label. Tapping the tile does something only when
            // onOpenNowPlayingAlbum is non-null.
            PlayerArtwork(
                label = state.artworkUrl,
                color = animatedSpot,
                onClick = onOpenNowPlayingAlbum
            )
            // weight(1f) gives the text column only the width left over after the 56 dp artwork
            // and the three toggles, so a long title cannot push the toggles out of the row.
            Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                // A null title shows as empty text. The title scrolls as a marquee with no
                // practical end, pausing 1200 ms between passes.
                Text(
                    state.trackTitle.orEmpty(),
                    color = MusicDefaults.defaultStyle.primaryColor,
                    fontSize = 13.sp,
                    fontFamily = DisplayFontFamily,
                    maxLines = 1,
                    modifier = Modifier.basicMarquee(
                        iterations = Int.MAX_VALUE,
                        repeatDelayMillis = 1200
                    )
                )
                // The album line does not scroll; if it is too long it is cut to one line with an
                // ellipsis.
                Text(
                    state.albumTitle.orEmpty(),
                    color = MusicDefaults.defaultStyle.secondaryColor,
                    fontSize = 11.sp,
                    fontFamily = DisplayFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // DSP toggle
            ModeToggle(
                icon = AppConstants.DSP_ICON,
                isActive = effectsStatus.isAnyEnabled,
                label = stringResource(StringIds.openDsp),
                onClick = onOpenDsp
            )
            // Shuffle toggle
            ModeToggle(
                icon = AppConstants.SHUFFLE_ICON,
                isActive = state.shuffleEnabled,
                label = stringResource(StringIds.shuffle),
                onClick = actions::toggleShuffle
            )
            // Repeat toggle
            ModeToggle(
                icon = if (state.repeatMode == Player.REPEAT_MODE_ONE)
                    AppConstants.REPEAT_ONE_ICON else AppConstants.REPEAT_ICON,
                isActive = state.repeatMode != Player.REPEAT_MODE_OFF,
                label = stringResource(StringIds.repeat),
                onClick = actions::cycleRepeatMode
            )
        }

        // The fourth argument is true only when durationMs is above zero, so a duration of 0
        // passes false.
        MusicSeekBar(
            state.positionMs,
            state.durationMs,
            state.bufferedPositionMs,
            state.durationMs > 0,
            animatedSpot,
            actions::seekTo,
            Modifier.padding(top = 6.dp)
        )

        // Transport row: previous, play/pause, next
        TransportRow(state, actions)

        // A playback error replaces the visualizer rather than appearing beside it, and the retry
        // button calls retryPlayback.
        if (state.hasPlaybackError) {
            MusicErrorState(
                onRetry = actions::retryPlayback,
                modifier = Modifier.padding(top = 4.dp)
            )
        } else {
            // The padding is applied after height(72.dp), so it sits inside the 72 dp and leaves
            // 64 dp for the visualizer itself.
            MusicVisualizer(
                state.isPlaying,
                state.isBuffering,
                state.hasQueue,
                state.trackId,
                animatedSpot,
                Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .padding(top = 8.dp)
            )
        }
    }
}

/**
 * Lays out previous, play/pause and next as a centred row, each wired to the matching
 * PlaybackController method.
 */
@Composable
private fun TransportRow(state: MusicPlayerUiState, actions: PlaybackController) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Also enabled past three seconds of playback when there is no previous track
        val canPrevious = state.hasPrevious || state.positionMs > 3000
        // The 3000 ms test is strict: with no previous track, 3001 ms enables the button and
        // exactly 3000 ms leaves it disabled.
        TransportButton(
            icon = AppConstants.PREVIOUS_ICON,
            label = stringResource(StringIds.previousTrack),
            enabled = canPrevious,
            onClick = actions::previous
        )
        // Spacer size sets width and height together. This leaves 20 dp gaps on each side of the
        // 48 dp play button.
        Spacer(Modifier.size(20.dp))
        PlayPauseButton(state, actions::togglePlayPause)
        Spacer(Modifier.size(20.dp))
        TransportButton(
            icon = AppConstants.NEXT_ICON,
            label = stringResource(StringIds.nextTrack),
            enabled = state.hasNext,
            onClick = actions::next
        )
    }
}

/**
 * The visible grip is a 38×4 dp pill. The clickable box adds 7 dp above and below it, giving a tap
 * target 18 dp tall across the full width.
 */
@Composable
private fun CollapseHandle(onCollapse: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onCollapse)
            .padding(vertical = 7.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            Modifier
                .width(38.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(MusicDefaults.defaultStyle.handleColor)
        )
    }
}

/**
 * When disabled, the button both ignores taps and switches to the disabled tint. The 11 dp padding
 * comes after clip, so the circular touch area is 21 + 22 = 43 dp wide.
 */
@Composable
private fun TransportButton(
    icon: Int,
    label: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(11.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = label,
            modifier = Modifier.size(21.dp),
            tint = if (enabled) {
                MusicDefaults.defaultStyle.primaryColor
            } else {
                MusicDefaults.defaultStyle.disabledColor
            }
        )
    }
}

/**
 * A toggle can be tapped whether or not it is active; isActive only picks between the accent and
 * inactive tints. Its touch area is 17 + 18 = 35 dp.
 */
@Composable
private fun ModeToggle(
    icon: Int,
    isActive: Boolean,
    label: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(9.dp)
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = label,
            modifier = Modifier.size(17.dp),
            tint = if (isActive) {
                MusicDefaults.defaultStyle.accentColor
            } else {
                MusicDefaults.defaultStyle.inactiveColor
            }
        )
    }
}

/**
 * Draws a 48 dp accent circle with a 1 dp outline. The box stays clickable while buffering, so
 * taps still reach onClick even while the spinner is showing.
 */
@Composable
private fun PlayPauseButton(state: MusicPlayerUiState, onClick: () -> Unit) {
    val style = MusicDefaults.defaultStyle
    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(style.accentColor)
            .border(1.dp, style.outlineColor, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (state.isBuffering) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = style.onAccentColor,
                strokeWidth = 2.dp
            )
        } else {
            // Both the icon and its content description follow isPlaying, so screen readers
            // announce the action a tap will take.
            Icon(
                painter = painterResource(
                    if (state.isPlaying) AppConstants.PAUSE_ICON else AppConstants.PLAY_ICON
                ),
                contentDescription = stringResource(
                    if (state.isPlaying) StringIds.pause else StringIds.play
                ),
                modifier = Modifier.size(22.dp),
                tint = style.onAccentColor
            )
        }
    }
}

/**
 * The 56 dp tile has an 18% tint of the spot colour behind 52 dp artwork. That leaves a 2 dp
 * tinted frame on each side, which is why the inner corners (10 dp) are smaller than the outer
 * ones (12 dp).
 */
@Composable
private fun PlayerArtwork(label: String?, color: Color, onClick: (() -> Unit)?) {
    Box(
        Modifier
            .size(56.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.18f))
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        // The content description is set only when a click handler exists, so an artwork tile that
        // cannot be tapped is not announced as an action.
        MusicArtwork(
            label,
            52.dp,
            shape = RoundedCornerShape(10.dp),
            contentDescription = if (onClick != null) stringResource(StringIds.openQueue) else null
        )
    }
}

/**
 * Forces a right-to-left layout for the notice only. In the Row this places the icon at the right
 * edge and the disable pill at the left, whatever the app's own direction.
 */
@Composable
private fun PlayerEffectsNotice(
    effectsStatus: MusicEffectsStatus,
    onDisableAllEffects: () -> Unit
) {
    val borderRadius = 14.dp
    val shape = RoundedCornerShape(borderRadius)
    // The notice is laid out right-to-left
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        PlayerEffectsNoticeContent(shape, effectsStatus, onDisableAllEffects)
    }
}

/**
 * Builds the notice itself: a status icon, a title and body, and a button that runs
 * onDisableAllEffects.
 */
@Composable
private fun PlayerEffectsNoticeContent(
    shape: Shape,
    effectsStatus: MusicEffectsStatus,
    onDisableAllEffects: () -> Unit
) {
    // Used only as horizontal padding. Because it is symmetric, the RTL mirroring has no effect on
    // it.
    val padding = 11.dp
    // spacing serves both as the vertical padding of the notice and as the gap either
    // side of the text column.
    val spacing = 9.dp
    val style = MusicDefaults.defaultStyle
    // The bottom padding is applied before clip and background, so the 12 dp gap stays outside the
    // tinted box and separates it from the track row.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .clip(shape)
            .background(style.accentColor.copy(alpha = 0.11f))
            .border(1.dp, style.accentColor.copy(alpha = 0.3f), shape)
            .padding(horizontal = padding, vertical = spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the title both switch to their roaming variants when isRoamingEnabled is
        // true.
        Icon(
            painter = painterResource(
                if (effectsStatus.isRoamingEnabled)
                    AppConstants.EFFECT_ON_ICON else AppConstants.EFFECT_ICON
            ),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = style.accentColor
        )
        Column(Modifier.weight(1f).padding(horizontal = spacing)) {
            Text(
                stringResource(
                    if (effectsStatus.isRoamingEnabled)
                        StringIds.effectsNoticeTitleRoaming else StringIds.effectsNoticeTitle
                ),
                color = style.primaryColor,
                fontSize = 11.sp,
                fontFamily = BodyFontFamily
            )
            // Roaming takes precedence over the count. Otherwise a count of 3 uses the count
            // string formatted with 3, and a count of 1 (or 0) falls through to the single-effect
            // text.
            Text(
                when {
                    effectsStatus.isRoamingEnabled ->
                        stringResource(StringIds.effectsNoticeBodyRoaming)
                    effectsStatus.countEnabled > 1 ->
                        stringResource(StringIds.effectsNoticeBodyCount, effectsStatus.countEnabled)
                    else ->
                        stringResource(StringIds.effectsNoticeBodySingle)
                },
                color = style.secondaryColor,
                fontSize = 9.sp,
                fontFamily = BodyFontFamily,
                maxLines = 2
            )
        }
        // A 999 dp corner radius is larger than half the pill's height, so both ends are fully
        // rounded whatever size the text is.
        Row(
            Modifier
                .clip(RoundedCornerShape(999.dp))
                .background(style.accentColor)
                .clickable(onClick = onDisableAllEffects)
                .padding(horizontal = 10.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(AppConstants.DISABLE_EFFECTS_ICON),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = style.onAccentColor
            )
            // Because the layout direction is RTL, this 5 dp gap separates the icon on the right
            // from the label on its left.
            Spacer(Modifier.width(5.dp))
            Text(
                stringResource(StringIds.disableAllEffects),
                color = style.onAccentColor,
                fontSize = 10.sp,
                fontFamily = BodyFontFamily
            )
        }
    }
}
