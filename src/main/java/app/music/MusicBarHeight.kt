package app.music

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val MusicBarBaseHeight: Dp = 96.dp

/**
 * Defaults to the bare bar height when no provider sets a value higher up.
 */
val ReservedHeightLocal: ProvidableCompositionLocal<Dp> = compositionLocalOf { MusicBarBaseHeight }

val MusicBarReservedHeight: Dp
    @Composable get() = ReservedHeightLocal.current

// Adds the mini player's height to the bar's base height when requested.
fun reservedMusicBarHeight(expanded: Boolean): Dp {
    // For example, collapsed this gives 96 dp; expanded it gives 96 dp plus MusicMiniPlayerHeight.
    return if (expanded) MusicBarBaseHeight + PlayerHeight else MusicBarBaseHeight
}

