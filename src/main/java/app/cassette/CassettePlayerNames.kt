package app.cassette

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * The names the player screen, deck, keys and tape bay read, over the cassette files' own names:
 * the reducer's state, the adaptive offsets, board placement and CassetteTheme's palette.
 */

val CassettePlayerUiState.playbackStatus: PlaybackStatus get() = transport

val CassettePlayerUiState.isSwapInProgress: Boolean get() = isSwapActive

/** A held fast-forward or rewind is running. */
val CassettePlayerUiState.isScanning: Boolean
    get() = transport == PlaybackStatus.FAST_FORWARD || transport == PlaybackStatus.REWIND

// The deck's four sections, top to bottom, take a growing share of the height beyond its proportions.
internal fun AdaptivePlayerOffsets.Companion.fromExtraHeight(extraHeight: Dp) = ofScale(extraHeight)
internal val AdaptivePlayerOffsets.upperSectionOffset: Dp get() = speaker
internal val AdaptivePlayerOffsets.middleSectionOffset: Dp get() = meter
internal val AdaptivePlayerOffsets.controlSectionOffset: Dp get() = transport
internal val AdaptivePlayerOffsets.lowerSectionOffset: Dp get() = cassette

fun scaledDp(boardWidth: Dp, baseDp: Float) = scaledDp(boardWidth.value, baseDp)

fun Modifier.placed(scale: Float, x: Float, y: Float, width: Float, height: Float) = playerBounds(scale, x, y, width, height)

fun Modifier.applyPlayerBounds(scale: Float, left: Float, top: Float, width: Float, height: Float) =
    playerBounds(scale, left, top, width, height)

internal val DeckGap = spacingSmall
internal val MinDeckWidth = compactWidth
/** No height is kept back beyond the deck's own proportions. */
internal val DeckHeightReserve = 0.dp

internal val SurfaceRaised = colorSurface
internal val BezelBorder = colorOutline
internal val ChassisTop = colorPrimary
internal val ChassisMiddle = colorSecondary
internal val ChassisBottom = colorTertiary
internal val ChassisBorder = colorBorder
internal val ShutterTop = colorIndicator
internal val ShutterMiddle = colorSecondary
internal val ShutterBottom = colorTertiary
internal val ShutterText = colorWarm
internal val KeyFaceTop = colorLight
internal val KeyFaceMiddle = colorMuted
internal val KeyFaceBottom = colorDim
internal val KeyLegend = colorDark
internal val KeyCaption = colorPale
internal val PanelTop = colorShadow
internal val PanelBottom = colorReel
internal val IndicatorLight = colorRed
internal val RecordKeyTop = colorBright
internal val RecordKeyMiddle = colorAccent
internal val RecordKeyBottom = colorGold
internal val CassetteInk = colorBlue

internal fun cassetteCondensed() = transportControls
internal val CassetteDisplayFont = transportControls
internal val CassetteLabelFont = playControls
