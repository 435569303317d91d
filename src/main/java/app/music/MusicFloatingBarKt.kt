/*
 * Draws a music bar that floats at the bottom of a full-size box. Behind it sit a tap-to-dismiss
 * scrim and a gradient strip, and the bar itself is an animated rounded surface that stacks an
 * expanded player panel, a mini player and a title row. MusicFloatingBar holds no state of its
 * own: config.visible, expanded, controller and playerState decide which sections show, and every
 * tap goes back out through the callbacks it is given. MusicBarRow and MusicBarIconButton build
 * the bottom row, and all colours come from MusicDefaults.defaultStyle().
 */
package app.music

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.DefaultFontFamily
import app.palette.EnglishFontFamily
import app.query2.ResourceIds
import app.ids.StringIds

/**
 * The bar's Surface uses this shape. With a 28dp radius, the 64dp row alone gives almost fully
 * rounded ends.
 */
private val MusicBarShape = RoundedCornerShape(28.dp)

/**
 * Makes a circular tap target. The outer 2dp padding spaces it from neighbours, the clip makes the
 * ripple and hit area round, and the inner 11dp padding around the 20dp icon gives a 42dp
 * touchable circle (11 + 20 + 11).
 */
@Composable
fun MusicBarIconButton(
    iconRes: Int,
    contentDescription: String?,
    tint: Color = MusicDefaults.defaultStyle().iconTint,
    onClick: () -> Unit,
) {
    // Modifier order matters here. clickable comes after clip and before the inner padding, so the
    // whole 42dp circle responds to taps but the outer 2dp gap does not.
    Box(
        modifier = Modifier
            .padding(horizontal = 2.dp)
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .padding(11.dp),
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = tint,
        )
    }
}

@Composable
private fun MusicBarRow(config: MusicBarConfig) {
    Row(
        modifier = Modifier.fillMaxWidth().height(64.dp).padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // backIsClose switches the icon and its spoken description together, so the two always
        // match.
        val icon: Int = if (config.backIsClose) ResourceIds.ICON_CLOSE else ResourceIds.ICON_BACK
        val description: String = if (config.backIsClose) stringResource(StringIds.CLOSE) else stringResource(StringIds.BACK)
        MusicBarIconButton(iconRes = icon, contentDescription = description, onClick = config.onBack)
        // A null title shows as empty text but still takes the weighted middle space, which keeps
        // the buttons at the edges. When the title is too long, the marquee scrolls it without end
        // and pauses 1200ms between passes.
        Text(
            text = config.title ?: "",
            modifier = Modifier
                .weight(1.0f)
                .padding(horizontal = 6.dp)
                .basicMarquee(iterations = Int.MAX_VALUE, repeatDelayMillis = 1200),
            color = MusicDefaults.defaultStyle().textPrimary,
            fontSize = 15.sp,
            fontFamily = if (config.titleUsesEnglishFont) EnglishFontFamily else DefaultFontFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Copying onSearch into a local val lets Kotlin smart-cast it to non-null. When it is null
        // the trailing button is left out and the title gets the freed width.
        val onTrailingAction = config.onSearch
        if (onTrailingAction != null) {
            MusicBarIconButton(
                iconRes = ResourceIds.ICON_ACTION,
                contentDescription = stringResource(StringIds.ACTION),
                onClick = onTrailingAction,
            )
        }
    }
}

/**
 * Passing a null controller hides both player sections, and only the title row can show. expanded
 * picks between the full panel and the mini player.
 */
@Composable
internal fun MusicFloatingBar(
    config: MusicBarConfig,
    playerState: MusicPlayerUiState,
    controller: PlaybackController?,
    expanded: Boolean,
    onExpandPlayer: () -> Unit,
    onCollapsePlayer: () -> Unit,
    effectsStatus: MusicEffectsStatus,
    onDisableAllEffects: () -> Unit,
    onOpenDsp: () -> Unit,
    onOpenNowPlayingAlbum: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxSize()) {
        // Over 220ms, the scrim fades to the style's scrim alpha only while the bar is both
        // expanded and visible. Hiding the bar while it is expanded also fades the scrim out.
        val scrimAlpha: Float by animateFloatAsState(
            targetValue = if (expanded && config.visible) MusicDefaults.defaultStyle().scrim.alpha else 0.0f,
            animationSpec = tween(durationMillis = 220),
            label = "musicBarScrim",
        )
        // Below this threshold the scrim leaves composition near the end of its fade-out, so it
        // stops blocking touches to the content under it. While it is present, any tap on it calls
        // onCollapsePlayer.
        if (scrimAlpha > 0.01f) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MusicDefaults.defaultStyle().scrim.copy(alpha = scrimAlpha))
                    .pointerInput(Unit) {
                        detectTapGestures(onTap = { onCollapsePlayer() })
                    },
            )
        }
        // A 64dp gradient is drawn along the bottom edge behind the bar. It is not animated, so it
        // vanishes at once when the bar starts its exit slide.
        if (config.visible) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                MusicDefaults.defaultStyle().gradientStart,
                                MusicDefaults.defaultStyle().gradientMiddle,
                                MusicDefaults.defaultStyle().gradientEnd,
                            ),
                        ),
                    ),
            )
        }
        // The bar sits 16dp in from each side and 18dp above the bottom. Enter and exit pair the
        // slide with a fade.
        androidx.compose.animation.AnimatedVisibility(
            visible = config.visible,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp)
                .padding(bottom = 18.dp),
            // Slides from twice the bar's own height below its resting place.
            enter = slideInVertically(initialOffsetY = { it * 2 }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it * 2 }) + fadeOut(),
        ) {
            // Forces left-to-right layout inside the bar, so the back button stays on the left and
            // the action on the right even in right-to-left locales.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Surface(
                    shape = MusicBarShape,
                    color = MusicDefaults.defaultStyle().surface,
                    shadowElevation = 12.dp,
                    border = BorderStroke(1.dp, MusicDefaults.defaultStyle().outline),
                ) {
                    // The column puts the panel above the mini player, and both above the row.
                    // Both sections expand from and shrink toward the bottom, so they grow upward
                    // from the fixed row.
                    Column {
                        // The fade-in starts 80ms after the spring height growth begins, so
                        // content appears once there is room for it.
                        AnimatedVisibility(
                            visible = expanded && controller != null,
                            enter = expandVertically(
                                animationSpec = spring(dampingRatio = 0.8f, stiffness = 400.0f),
                                expandFrom = Alignment.Bottom,
                            ) + fadeIn(animationSpec = tween(durationMillis = 150, delayMillis = 80)),
                            exit = shrinkVertically(
                                shrinkTowards = Alignment.Bottom,
                            ) + fadeOut(animationSpec = tween(durationMillis = 100)),
                        ) {
                            // This check is needed because the visible condition does not
                            // smart-cast controller inside the lambda. It also keeps null from
                            // reaching the panel if the controller disappears while the exit
                            // animation is still running.
                            if (controller != null) {
                                MusicPlayerPanel(
                                    state = playerState,
                                    actions = controller,
                                    effectsStatus = effectsStatus,
                                    onDisableAllEffects = onDisableAllEffects,
                                    onOpenDsp = onOpenDsp,
                                    onOpenNowPlayingAlbum = onOpenNowPlayingAlbum,
                                    onCollapse = onCollapsePlayer,
                                )
                            }
                        }
                        // The mini player needs media items, a controller and a collapsed state.
                        // Because of !expanded, it and the full panel never show together, and
                        // toggling expanded swaps one for the other with overlapping shrink and
                        // expand.
                        AnimatedVisibility(
                            visible = playerState.hasMediaItems && controller != null && !expanded,
                            enter = expandVertically(
                                animationSpec = spring(dampingRatio = 0.75f, stiffness = 400.0f),
                                expandFrom = Alignment.Bottom,
                            ) + fadeIn(animationSpec = tween(durationMillis = 180, delayMillis = 60)),
                            exit = shrinkVertically(
                                shrinkTowards = Alignment.Bottom,
                            ) + fadeOut(animationSpec = tween(durationMillis = 90)),
                        ) {
                            // Same guard as the panel, for the same smart-cast and exit-animation
                            // reasons.
                            if (controller != null) {
                                MusicMiniPlayer(
                                    state = playerState,
                                    actions = controller,
                                    onOpenPlayer = onExpandPlayer,
                                )
                            }
                        }
                        // The title row shows whenever the bar is visible, below any player
                        // section.
                        MusicBarRow(config)
                    }
                }
            }
        }
    }
}
