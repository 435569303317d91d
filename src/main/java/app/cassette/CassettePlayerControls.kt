/*
 * Draws the cassette deck's transport row: mechanical keys whose caps sink as they are pressed,
 * plus a shutter panel that folds down over them. TransportControls reads CassettePlayerUiState to
 * decide which keys are enabled and which stay latched down. It routes presses either to onAction
 * as PlaybackEvent values or to the download and library callbacks. Push, record and eject keys
 * all render through MechanicalKeyFrame, passing it a 0..1 press value animated from their
 * interaction source. ScanKey drives that value from a raw pointer gesture instead, so it can send
 * ScanStarted on touch-down and ScanReleased on lift or cancel. TransportShutter hinges a panel
 * from its top edge and swallows taps while it is shown.
 */
package app.cassette

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.mellemex.uturn.app.R
import app.theme.DisplayFontFamily

/**
 * Circular key with a dark bezel that takes the click and an inner cap that drops and squashes as
 * press goes from 0 to 1. The cap shows the iconRes image when one is given, otherwise the text,
 * and both fade to 0.4 alpha when disabled.
 */
@Composable
fun RoundHardwareButton(
    text: String,
    description: String,
    modifier: Modifier,
    scale: Float,
    enabled: Boolean,
    onClick: () -> Unit,
    iconRes: Int? = null,
    contentColor: Color = KeyLegend
) {
    // The same interaction source goes to clickable below, so the pressed state read here tracks
    // exactly the touches that clickable sees; remember keeps it across recompositions.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val haptics = LocalHapticFeedback.current
    // Eases press toward 1 while the finger is down and back to 0 on release, over 55 ms each way.
    val press by animateFloatAsState(
        targetValue = if (pressed) 1f else 0f,
        animationSpec = tween(55),
        label = "roundMechanicalPress"
    )
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(Brush.verticalGradient(listOf(Color(0xFF05070B), Color(0xFF1F2530))))
            .border(scaledDp(scale, 1.4f), BezelBorder, CircleShape)
            .semantics { contentDescription = description }
            .clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                enabled = enabled,
                onClickLabel = description,
                role = Role.Button
            ) {
                // Haptic feedback fires before the caller's onClick, so it is felt even if onClick
                // throws or is slow.
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // The cap is inset 6 scaled dp inside the bezel so the bezel ring stays visible around it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaledDp(scale, 6f))
                .graphicsLayer {
                    // At full press the cap moves down 3.5 scaled dp and shrinks to 97% width and
                    // 95% height, and the shadow elevation below drops from 5 to 1.
                    translationY = scaledDp(scale, 3.5f).toPx() * press
                    scaleX = 1f - press * 0.03f
                    scaleY = 1f - press * 0.05f
                }
                .shadow(scaledDp(scale, 5f - press * 4f), CircleShape)
                .clip(CircleShape)
                .background(
                    Brush.verticalGradient(
                        listOf(KeyFaceTop.copy(alpha = 1f - press * 0.16f), KeyFaceMiddle, KeyFaceBottom)
                    )
                )
                .border(scaledDp(scale, 1f), Color(0xFF20242D), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The first arc runs from 205° to 335°, centred on 270°, which is the top in Compose's
            // clockwise-from-three-o'clock angles. The second mirrors it from 25° to 155° around
            // the bottom. The highlight alpha falls from 0.4 to 0.4 × 0.3 = 0.12 at full press.
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Rim highlight at the top left, shadow at the bottom right.
                drawArc(
                    Color.White.copy(alpha = 0.4f * (1f - press * 0.7f)),
                    startAngle = 205f,
                    sweepAngle = 130f,
                    useCenter = false,
                    style = Stroke(width = scaledDp(scale, 1.8f).toPx())
                )
                // The shadow arc keeps a fixed alpha, so only the highlight reacts to press.
                drawArc(
                    Color.Black.copy(alpha = 0.3f),
                    startAngle = 25f,
                    sweepAngle = 130f,
                    useCenter = false,
                    style = Stroke(width = scaledDp(scale, 2f).toPx())
                )
            }
            // A non-null iconRes wins over text; text is then not drawn at all.
            if (iconRes != null) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(scaledDp(scale, 30f)),
                    colorFilter = ColorFilter.tint(contentColor.copy(alpha = if (enabled) 1f else 0.4f))
                )
            } else {
                Text(
                    text = text,
                    color = contentColor.copy(alpha = if (enabled) 0.92f else 0.4f),
                    fontSize = scaledSp(scale, 30f),
                    fontWeight = FontWeight.Black,
                    fontFamily = cassetteCondensed()
                )
            }
        }
    }
}

/**
 * Lays out the six transport keys left to right: REC, REW, PLAY, STOP, FF, EJECT. The x values
 * step so that each key's x plus width leaves 12 units before the next key's x, e.g. REC at 58 +
 * 88 = 146 and REW at 158. A scan in progress disables every key, and REC and EJECT also need at
 * least one playlist.
 */
@Composable
fun TransportControls(
    state: CassettePlayerUiState,
    scale: Float,
    onAction: (PlaybackEvent) -> Unit,
    onDownload: () -> Unit,
    onOpenLibrary: () -> Unit
) {
    // Only PLAYING counts as playing, so any other transport value shows the play icon with the
    // key released.
    val isPlaying = state.transport == PlaybackStatus.PLAYING
    // With an empty playlist list, REC and EJECT stay disabled even when no scan is running.
    val hasContent = state.playlists.isNotEmpty() && !state.isScanning
    RecordKey(
        "REC",
        stringResource(R.string.player_record_desc),
        58f,
        88f,
        scale,
        hasContent,
        onDownload
    )
    // The scan keys get onAction itself rather than a wrapped lambda, because ScanKey emits its
    // own start and release events.
    ScanKey(
        R.drawable.player_icon_rewind,
        "REW",
        "Rewind or previous track",
        ScanDirection.REVERSE,
        158f,
        88f,
        scale,
        !state.isScanning,
        onAction
    )
    // Passing isPlaying as active latches PLAY down and lights its lamp while playing, and also
    // switches its icon and description to pause.
    PushKey(
        if (isPlaying) R.drawable.player_icon_pause else R.drawable.player_icon_play,
        "PLAY",
        if (isPlaying) "Pause" else "Play",
        258f,
        120f,
        scale,
        isPlaying,
        !state.isScanning
    ) { onAction(PlaybackEvent.TogglePlay) }
    // STOP is never latched (active is false), so it only moves while touched.
    PushKey(
        R.drawable.player_icon_stop,
        "STOP",
        "Stop",
        390f,
        88f,
        scale,
        false,
        !state.isScanning
    ) { onAction(PlaybackEvent.Stop) }
    // Same as REW but forward; the FORWARD direction is what both scan events carry.
    ScanKey(
        R.drawable.player_icon_forward,
        "FF",
        "Fast forward or next track",
        ScanDirection.FORWARD,
        490f,
        88f,
        scale,
        !state.isScanning,
        onAction
    )
    // EJECT shares REC's hasContent rule and opens the library instead of sending a PlaybackEvent.
    EjectKey(
        "EJECT",
        stringResource(R.string.player_eject_desc),
        590f,
        88f,
        scale,
        hasContent,
        onOpenLibrary
    )
}

/**
 * Shows a panel when opened is true or a severe error is present. The panel shows the error with a
 * retry key, or a buffered-status message when there is no error. It animates between 0° (flat,
 * shown) and -90° (edge-on, hidden) over 620 ms with a decelerating curve.
 */
@Composable
fun TransportShutter(
    opened: Boolean,
    severeError: String?,
    scale: Float,
    onRetry: () -> Unit
) {
    // An error forces the shutter visible even when opened is false.
    val visible = opened || severeError != null
    val shutterAngle by animateFloatAsState(
        targetValue = if (visible) 0f else -90f,
        animationSpec = tween(620, easing = LinearOutSlowInEasing),
        label = "transportShutter"
    )
    // Folded away completely: nothing to draw.
    if (shutterAngle <= -89.5f) return
    val shape = RoundedCornerShape(scaledDp(scale, 20f))
    Box(
        modifier = Modifier
            .placed(scale, 44f, 756f, 648f, 188f)
            .graphicsLayer {
                // Negative rotationX tips the panel away around its top edge; at -90° it is seen
                // edge-on.
                rotationX = shutterAngle
                // Multiplying by density keeps the perspective depth in proportion on screens of
                // different pixel density.
                cameraDistance = density * 22f
                // Origin (0.5, 0) puts the hinge at the top edge centre, so the bottom edge
                // swings.
                transformOrigin = TransformOrigin(0.5f, 0f)
            }
            .clip(shape)
            .background(Brush.verticalGradient(listOf(ShutterTop, ShutterMiddle, ShutterBottom)))
            .border(scaledDp(scale, 1.5f), BezelBorder, shape)
            .focusProperties { canFocus = false }
            // Swallows touches so the keys underneath stay unreachable while the shutter is down.
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = visible
            ) { },
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Faint horizontal lines every 7 px starting at y = 10; for a 100 px tall panel that
            // gives lines at 10, 17, …, 94, which is 13 lines.
            var y = 10f
            while (y < size.height) {
                drawLine(
                    Color.Black.copy(alpha = 0.05f),
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                    strokeWidth = 1f
                )
                y += 7f
            }
            drawLine(
                Color.White.copy(alpha = 0.14f),
                start = Offset(size.width * 0.04f, scaledDp(scale, 3f).toPx()),
                end = Offset(size.width * 0.96f, scaledDp(scale, 3f).toPx()),
                strokeWidth = scaledDp(scale, 1.5f).toPx()
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = scaledDp(scale, 48f)),
            verticalArrangement = Arrangement.spacedBy(scaledDp(scale, 20f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = severeError ?: stringResource(R.string.player_status_buffered),
                color = ShutterText,
                fontSize = scaledSp(scale, 26f),
                fontWeight = FontWeight.Bold,
                fontFamily = DisplayFontFamily,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
            // The retry key exists only in the error case, so onRetry cannot be triggered from the
            // plain shutter.
            if (severeError != null) {
                ShutterRetryKey(scale, onRetry)
            }
        }
    }
}

/**
 * Rounded-rectangle key shown on the shutter; it plays the same press animation as the transport
 * keys, then fires haptics and onRetry. It is always enabled.
 */
@Composable
private fun ShutterRetryKey(scale: Float, onRetry: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val haptics = LocalHapticFeedback.current
    // 65 ms each way, a little slower than the round key's 55 ms.
    val press by animateFloatAsState(
        targetValue = if (pressed) 1f else 0f,
        animationSpec = tween(65),
        label = "shutterRetryPress"
    )
    val shape = RoundedCornerShape(scaledDp(scale, 9f))
    val label = stringResource(R.string.player_action_label)
    Box(
        modifier = Modifier
            .graphicsLayer {
                // At full press the key drops 3 scaled dp and shrinks to 95% height; its width is
                // not scaled.
                translationY = scaledDp(scale, 3f).toPx() * press
                scaleY = 1f - press * 0.05f
            }
            .shadow(scaledDp(scale, 5f - press * 4f), shape)
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(KeyFaceTop.copy(alpha = 1f - press * 0.16f), KeyFaceMiddle, KeyFaceBottom)
                )
            )
            .border(scaledDp(scale, 1f), Color(0xFF20242D), shape)
            .clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                onClickLabel = label,
                role = Role.Button
            ) {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                onRetry()
            }
            .padding(horizontal = scaledDp(scale, 34f), vertical = scaledDp(scale, 12f)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = KeyLegend,
            fontSize = scaledSp(scale, 24f),
            fontWeight = FontWeight.Bold,
            fontFamily = DisplayFontFamily
        )
    }
}

/**
 * Key that shows as down either while touched or while active is true, which lets a caller latch
 * it, as PLAY does during playback. Drawing goes through MechanicalKeyFrame with a resource icon
 * as content.
 */
@Composable
private fun PushKey(
    iconRes: Int,
    label: String,
    description: String,
    x: Float,
    width: Float,
    scale: Float,
    active: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val haptics = LocalHapticFeedback.current
    // down merges the touch with the latch, so releasing a latched key does not lift it.
    val down = pressed || active
    // Going down takes 70 ms and coming back up takes 130 ms, so the key snaps in and rises more
    // slowly.
    val press by animateFloatAsState(
        targetValue = if (down) 1f else 0f,
        animationSpec = tween(if (down) 70 else 130),
        label = "pushKeyMechanicalPress"
    )
    MechanicalKeyFrame(
        label = label,
        x = x,
        width = width,
        scale = scale,
        press = press,
        active = active,
        enabled = enabled,
        modifier = Modifier
            .semantics { contentDescription = description }
            .clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                enabled = enabled,
                onClickLabel = description,
                role = Role.Button
            ) {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            }
    ) {
        KeyIconGlyph(iconRes, enabled, scale)
    }
}

/**
 * Like PushKey but never latched, with red face colours and a round white dot instead of an icon.
 */
@Composable
private fun RecordKey(
    label: String,
    description: String,
    x: Float,
    width: Float,
    scale: Float,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val haptics = LocalHapticFeedback.current
    val press by animateFloatAsState(
        targetValue = if (pressed) 1f else 0f,
        animationSpec = tween(70),
        label = "recordKeyMechanicalPress"
    )
    // Content dims to 0.45 alpha when disabled; the dot's border alpha is 0.4 of that, so 0.4
    // enabled and 0.18 disabled.
    val contentAlpha = if (enabled) 1f else 0.45f
    MechanicalKeyFrame(
        label = label,
        x = x,
        width = width,
        scale = scale,
        press = press,
        active = false,
        enabled = enabled,
        modifier = Modifier
            .semantics { contentDescription = description }
            .clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                enabled = enabled,
                onClickLabel = description,
                role = Role.Button
            ) {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            },
        faceColors = listOf(RecordKeyTop, RecordKeyMiddle, RecordKeyBottom)
    ) {
        Box(
            modifier = Modifier
                .size(scaledDp(scale, 24f))
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        listOf(
                            Color.White.copy(alpha = contentAlpha),
                            Color(0xFFFFD7DE).copy(alpha = contentAlpha)
                        )
                    )
                )
                .border(
                    scaledDp(scale, 1f),
                    Color(0xFF7A1428).copy(alpha = contentAlpha * 0.4f),
                    CircleShape
                )
        )
    }
}

/**
 * Like RecordKey but with the standard face colours, and an eject symbol drawn on a 30 scaled dp
 * canvas instead of loaded from a resource.
 */
@Composable
private fun EjectKey(
    label: String,
    description: String,
    x: Float,
    width: Float,
    scale: Float,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    val haptics = LocalHapticFeedback.current
    val press by animateFloatAsState(
        targetValue = if (pressed) 1f else 0f,
        animationSpec = tween(70),
        label = "ejectKeyMechanicalPress"
    )
    MechanicalKeyFrame(
        label = label,
        x = x,
        width = width,
        scale = scale,
        press = press,
        active = false,
        enabled = enabled,
        modifier = Modifier
            .semantics { contentDescription = description }
            .clickable(
                interactionSource = interaction,
                indication = LocalIndication.current,
                enabled = enabled,
                onClickLabel = description,
                role = Role.Button
            ) {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            }
    ) {
        Canvas(modifier = Modifier.size(scaledDp(scale, 30f))) {
            drawEjectGlyph(enabled)
        }
    }
}

/**
 * Hold-to-scan key. Touch-down sends ScanStarted, and lift or cancel sends ScanReleased, whose
 * flag is true only for a real lift. For accessibility clicks, both events are sent back to back
 * with the flag set to true. The latch parameter of MechanicalKeyFrame is always false here, so no
 * lamp is drawn and the caption stays at 0.8 alpha when enabled.
 */
@Composable
private fun ScanKey(
    iconRes: Int,
    label: String,
    description: String,
    direction: ScanDirection,
    x: Float,
    width: Float,
    scale: Float,
    enabled: Boolean,
    onEvent: (PlaybackEvent) -> Unit
) {
    // Local held state that only drives the press animation; it is set and cleared inside the
    // gesture loop.
    var active by remember { mutableStateOf(false) }
    // Read per gesture, so the scan a held key starts (which disables the keys) doesn't cancel it.
    val currentEnabled by rememberUpdatedState(enabled)
    val haptics = LocalHapticFeedback.current
    val press by animateFloatAsState(
        targetValue = if (active) 1f else 0f,
        animationSpec = tween(60),
        label = "scanKeyMechanicalPress"
    )
    MechanicalKeyFrame(
        label = label,
        x = x,
        width = width,
        scale = scale,
        press = press,
        active = false,
        enabled = enabled,
        modifier = Modifier
            .semantics {
                role = Role.Button
                contentDescription = description
                // The semantics action reads enabled as captured at composition, not
                // currentEnabled, and returns it so a disabled key reports the action as not
                // handled.
                onClick {
                    if (enabled) {
                        onEvent(PlaybackEvent.ScanStarted(direction))
                        onEvent(PlaybackEvent.ScanReleased(direction, true))
                    }
                    enabled
                }
            }
            .pointerInput(direction) {
                // The gesture loop restarts whenever direction changes. While disabled, no pointer
                // events are consumed and no scan events are sent.
                // Scanning runs while the key is held down.
                awaitEachGesture {
                    awaitFirstDown()
                    if (!currentEnabled) return@awaitEachGesture
                    // Only set after the enabled check, so a touch on a disabled key never
                    // animates it or sends events.
                    active = true
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    onEvent(PlaybackEvent.ScanStarted(direction))
                    // waitForUpOrCancellation returns null when the gesture is cancelled rather
                    // than lifted, so ScanReleased carries false in that case and true only for a
                    // real release. Every ScanStarted is followed by one ScanReleased, also when
                    // the gesture loop itself is cancelled.
                    var released = false
                    // The finally block also runs when the coroutine is cancelled, for example
                    // when direction changes or the key leaves composition. In that case
                    // waitForUpOrCancellation throws, released stays false, and ScanReleased goes
                    // out with the direction this loop started with.
                    try {
                        released = waitForUpOrCancellation() != null
                    } finally {
                        active = false
                        onEvent(PlaybackEvent.ScanReleased(direction, released))
                    }
                }
            }
    ) {
        KeyIconGlyph(iconRes, enabled, scale)
    }
}

/**
 * Tinted resource icon at 38 scaled dp, used by the push and scan keys; alpha 0.94 when enabled,
 * 0.4 when disabled.
 */
@Composable
private fun KeyIconGlyph(iconRes: Int, enabled: Boolean, scale: Float) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(scaledDp(scale, 38f)),
        colorFilter = ColorFilter.tint(KeyLegend.copy(alpha = if (enabled) 0.94f else 0.4f))
    )
}

/**
 * Shared key body. It emits two siblings into the caller's layout: a well placed at (x, 776,
 * width, 128) holding a sinking cap, and a caption placed at (x, 910, width, 30). faceColors must
 * hold at least three colours, since entries 0 to 2 are read and any further entries are ignored.
 */
@Composable
private fun MechanicalKeyFrame(
    label: String,
    x: Float,
    width: Float,
    scale: Float,
    press: Float,
    active: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    faceColors: List<Color> = listOf(KeyFaceTop, KeyFaceMiddle, KeyFaceBottom),
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(scaledDp(scale, 16f))
    val capShape = RoundedCornerShape(scaledDp(scale, 11f))
    // The caller's modifier is appended last with then, so its click and semantics handling covers
    // the whole clipped well, not just the cap.
    Box(
        modifier = Modifier
            .placed(scale, x, 776f, width, 128f)
            .clip(shape)
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF05070B), Color(0xFF11151D), Color(0xFF1F2530))
                )
            )
            .border(scaledDp(scale, 1.5f), BezelBorder, shape)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(scaledDp(scale, 9f))
                .graphicsLayer {
                    // At full press the cap moves down 6 scaled dp, shrinks to 98.5% width and 96%
                    // height, and its shadow elevation drops from 7 to 1.5.
                    translationY = scaledDp(scale, 6f).toPx() * press
                    scaleX = 1f - 0.015f * press
                    scaleY = 1f - press * 0.04f
                }
                .shadow(scaledDp(scale, 7f - 5.5f * press), capShape)
                .clip(capShape)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            faceColors[0].copy(alpha = 1f - 0.16f * press),
                            faceColors[1],
                            faceColors[2].copy(alpha = 1f - 0.06f * press)
                        )
                    )
                )
                .border(scaledDp(scale, 1f), Color(0xFF20242D), capShape),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Top edge highlight from 14% to 86% of the width; its alpha falls from 0.55 to
                // 0.165 at full press.
                drawLine(
                    Color.White.copy(alpha = 0.55f * (1f - 0.7f * press)),
                    start = Offset(size.width * 0.14f, scaledDp(scale, 2.5f).toPx()),
                    end = Offset(size.width * 0.86f, scaledDp(scale, 2.5f).toPx()),
                    strokeWidth = scaledDp(scale, 1.6f).toPx()
                )
                // Bottom edge shadow 2.5 scaled dp above the bottom, slightly wider (10% to 90%)
                // and unaffected by press.
                drawLine(
                    Color.Black.copy(alpha = 0.4f),
                    start = Offset(size.width * 0.1f, size.height - scaledDp(scale, 2.5f).toPx()),
                    end = Offset(size.width * 0.9f, size.height - scaledDp(scale, 2.5f).toPx()),
                    strokeWidth = scaledDp(scale, 2f).toPx()
                )
                if (active) {
                    // Indicator lamp with a soft glow.
                    val center = Offset(size.width / 2f, scaledDp(scale, 14f).toPx())
                    drawCircle(
                        IndicatorLight.copy(alpha = 0.3f),
                        radius = scaledDp(scale, 7f).toPx(),
                        center = center
                    )
                    drawCircle(
                        IndicatorLight,
                        radius = scaledDp(scale, 3.2f).toPx(),
                        center = center
                    )
                }
            }
            content()
        }
    }
    // Caption alpha: 0.4 when disabled, even if active; 1 when active; 0.8 otherwise.
    Text(
        text = label,
        modifier = Modifier.placed(scale, x, 910f, width, 30f),
        color = KeyCaption.copy(alpha = if (!enabled) 0.4f else if (active) 1f else 0.8f),
        fontSize = scaledSp(scale, 15f),
        fontWeight = FontWeight.Black,
        fontFamily = cassetteCondensed(),
        letterSpacing = scaledSp(scale, 2f),
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}

/**
 * Draws the eject symbol in proportion to the canvas: a triangle with its apex at 8% height and
 * its base at 58%, and a bar from 74% to 90% height, both spanning 10% to 90% of the width. For a
 * 30 px square, the apex is at (15, 2.4), the base at y = 17.4, and the bar covers x 3 to 27, y
 * 22.2 to 27.
 */
private fun DrawScope.drawEjectGlyph(enabled: Boolean) {
    val color = KeyLegend.copy(alpha = if (enabled) 0.94f else 0.4f)
    val w = size.width; val h = size.height
    val path = Path().apply {
        moveTo(w * 0.5f, h * 0.08f); lineTo(w * 0.9f, h * 0.58f); lineTo(w * 0.1f, h * 0.58f); close()
    }
    drawPath(path, color)
    // The bar starts 16% of the height below the triangle's base, leaving the gap between the two
    // shapes.
    drawRect(color, Offset(w * 0.1f, h * 0.74f), Size(w * 0.8f, h * 0.16f))
}
