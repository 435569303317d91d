/*
 * Draws a skin overlay for the current orientation. The chosen representation's canvas is fitted
 * into the available space, minus the safe-drawing insets unless the representation extends under
 * the cutout, and the skin rectangles are mapped through that one transform into pixel frames.
 * Drawing order is the background image first, then an optional fast-forward control built over
 * the game viewport, then the quick-settings button, then each filtered control sent by type to
 * the button, dpad or analog renderer. Those renderers register through the Uturn control
 * composables on the PointerHandlerRegistry receiver and draw the skin images with press feedback.
 */
package selletra

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import app.uturn.control.toSegmentConfig as toAnalogConfig
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchAnalogMode
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import com.mellemex.touchinput.radial.settings.touchControlEditorMarker
import kotlin.math.roundToInt
import menu.QuickSettingsButton
import pointer.PointerHandlerRegistry
import app.touch.LocalTouchRuntimeActionPolicy
import app.uturn.control.UturnControlAnalog
import app.uturn.control.UturnControlButton
import app.uturn.control.UturnControlDpad

@Composable
fun PointerHandlerRegistry.SelleTraOverlay(
    skin: LoadedSelleTra,
    isLandscape: Boolean,
    modifier: Modifier = Modifier,
    alpha: Float = 1.0f,
    showImages: Boolean = true,
    showControls: Boolean = showImages,
    settings: RadialSettings? = null,
    onTouchRectResolved: (Rect) -> Unit = {},
) {
    // With no representation for this orientation, the function returns before any layout, so
    // nothing is drawn and onTouchRectResolved is never called.
    val representation = skin.getSkinFor(isLandscape) ?: return
    val actionPolicy = LocalTouchRuntimeActionPolicy.current
    // The filtered list is recomputed only when the representation's controls or the action policy
    // change, not on every recomposition.
    val slots =
        remember(representation.controls, actionPolicy) {
            representation.filterControls(actionPolicy)
        }
    val density = LocalDensity.current
    // Insets are read as left-to-right so that left and right match the physical sides, in line
    // with the Ltr layout direction provided further down.
    val layoutDirection = LayoutDirection.Ltr
    val safeInsets = WindowInsets.safeDrawing

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val width = constraints.maxWidth.toFloat()
        val height = constraints.maxHeight.toFloat()
        val insets =
            if (representation.extendUnderDisplayCutout) {
                // The safe-drawing insets are not read here; SelleTraInsets is built from its
                // default arguments instead.
                SelleTraInsets()
            } else {
                SelleTraInsets(
                    safeInsets.getLeft(density, layoutDirection).toFloat(),
                    safeInsets.getTop(density).toFloat(),
                    safeInsets.getRight(density, layoutDirection).toFloat(),
                    safeInsets.getBottom(density).toFloat(),
                )
            }
        // The transform is cached on the pixel size, canvas and insets, so rotation or resizing
        // rebuilds it. Every frame below comes from this one instance, which keeps the background
        // and the controls aligned.
        val transform =
            remember(width, height, representation.canvas, insets) {
                SelleTraTransform.fitTo(width, height, representation.canvas, insets)
            }

        // Stays null until the first onGloballyPositioned callback, so the reporting effect below
        // does nothing before layout.
        var bounds by remember { mutableStateOf<Rect?>(null) }
        // The game viewport is mapped into overlay pixels. The effect below then shifts it by the
        // overlay's root offset: bounds top-left (0, 24) plus canvasRect (10, 20, 300, 200) gives
        // (10, 44, 300, 224).
        val canvasRect = remember(transform, representation.gameViewport) { transform.mapRect(representation.gameViewport) }

        // Reports the canvas rectangle in root coordinates once the overlay has been positioned.
        LaunchedEffect(bounds, canvasRect) {
            val b = bounds ?: return@LaunchedEffect
            onTouchRectResolved(
                Rect(
                    left = b.left + canvasRect.left,
                    top = b.top + canvasRect.top,
                    right = b.left + canvasRect.right,
                    bottom = b.top + canvasRect.bottom,
                ),
            )
        }

        // When the skin id, its content revision, the orientation or the policy changes, this key
        // drops all remembered state in the subtree, so controls from an earlier skin never carry
        // over.
        key(skin.manifest.id, skin.contentRevision, isLandscape, actionPolicy) {
            // Forcing Ltr keeps the lambda offsets below moving right for positive x. Under
            // right-to-left, Modifier.offset would mirror x and misplace every frame.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .onGloballyPositioned { bounds = it.boundsInRoot() },
                ) {
                    // showControls defaults to showImages, so by default both are on or both
                    // are off. When both are off, nothing is drawn.
                    if (showImages || showControls) {
                        // The whole canvas is mapped to screen pixels, and the background is
                        // stretched to fill this frame.
                        val canvasFrame =
                            transform.mapRect(
                                SelleTraRect(0.0f, 0.0f, representation.canvas.width, representation.canvas.height),
                            )
                        if (showImages) {
                            // The background is drawn at alpha. getValue throws if
                            // the background image name is not among the loaded images.
                            SkinImage(
                                skin.images.getValue(representation.background) as ImageBitmap,
                                canvasFrame,
                                density,
                                Modifier.alpha(alpha),
                            )
                        }
                        // The extra control is added only when fast-forward is allowed and the
                        // skin has no control of its own bound to fast_forward or
                        // fast_forward_button.
                        if (showControls &&
                            actionPolicy.fastForward &&
                            representation.lacksFastForward(skin.manifest.controllerId)
                        ) {
                            val fastForwardControl = fastForwardControl(representation)
                            // The same mapped frame is passed as both hit and visual frame, with
                            // no painter. SkinButton therefore draws nothing for it, pressed or
                            // not, because its binding is fast_forward.
                            val frame = transform.mapRect(fastForwardControl.hitFrame)
                            SkinButton(
                                this@SelleTraOverlay,
                                fastForwardControl,
                                frame,
                                frame,
                                null,
                                density,
                                transform.scale,
                                alpha,
                                settings,
                            )
                        }
                        // The quick-settings button needs non-null settings, since
                        // QuickSettingsButton takes them directly.
                        if (showControls && actionPolicy.quickSettingsEnabled && settings != null) {
                            val fastForward =
                                representation.controls.firstOrNull {
                                    it.binding == "fast_forward" || it.binding == "fast_forward_button"
                                }
                            // The position is worked out from the skin's own fast-forward hit
                            // frame in pixels, or from null when the skin has none, together with
                            // the overlay size and the density factor. It is returned in pixels
                            // and converted to dp for the offset.
                            val position =
                                quickSettingsButtonPosition(
                                    fastForward?.let { transform.mapRect(it.hitFrame) },
                                    width,
                                    height,
                                    density.density,
                                )
                            this@SelleTraOverlay.QuickSettingsButton(
                                settings,
                                Modifier.offset(
                                    with(density) { position.x.toDp() },
                                    with(density) { position.y.toDp() },
                                ),
                            )
                        }
                        if (showControls) {
                            // Controls are composed in list order, so a later control is drawn
                            // over an earlier one where they overlap.
                            for (control in slots) {
                                val hitFrame = transform.mapRect(control.hitFrame)
                                // When a control has no visual frame, its hit frame is used as the
                                // visual frame. The image then covers exactly the touch area.
                                val visualFrame = transform.mapRect(control.visualFrame ?: control.hitFrame)
                                // Control images are used only when showImages is set.
                                // Otherwise each control falls back to its image-less rendering.
                                val painter =
                                    if (showImages) {
                                        // getValue throws if the asset name is missing from the
                                        // loaded images. A control with no asset gets a null
                                        // painter and its image-less rendering.
                                        control.asset?.let { skin.images.getValue(it) as ImageBitmap }
                                    } else {
                                        null
                                    }
                                // A type other than button, action, dpad or analog is skipped
                                // without any error.
                                when (control.type) {
                                    "button", "action" ->
                                        SkinButton(
                                            this@SelleTraOverlay,
                                            control,
                                            hitFrame,
                                            visualFrame,
                                            painter,
                                            density,
                                            transform.scale,
                                            alpha,
                                            settings,
                                        )
                                    "dpad" ->
                                        SkinDpad(
                                            this@SelleTraOverlay,
                                            control,
                                            hitFrame,
                                            visualFrame,
                                            painter,
                                            density,
                                            transform.scale,
                                            alpha,
                                            settings,
                                        )
                                    "analog" ->
                                        SkinAnalog(
                                            this@SelleTraOverlay,
                                            control,
                                            hitFrame,
                                            visualFrame,
                                            painter,
                                            density,
                                            transform.scale,
                                            alpha,
                                            settings,
                                        )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a control whose hit frame is the whole game viewport, so the viewport area itself acts as
 * a fast-forward action button.
 */
private fun fastForwardControl(representation: SelleTraRepresentation): SelleTraControl =
    SelleTraControl(
        id = "game_viewport_fast_forward",
        type = "action",
        binding = "fast_forward",
        hitFrame = representation.gameViewport,
    )

// Dreamcast skins never get the added fast-forward button.
fun SelleTraRepresentation.lacksFastForward(controllerId: String): Boolean =
    controllerId != "DREAMCAST" &&
        controls.none { it.binding == "fast_forward" || it.binding == "fast_forward_button" }

/**
 * Places the bitmap at the frame's rounded top-left corner at exactly the frame's size, and
 * stretches it with FillBounds whatever its own aspect ratio.
 */
@Composable
private fun SkinImage(
    painter: ImageBitmap,
    hitFrame: Rect,
    density: Density,
    modifier: Modifier = Modifier,
) {
    Image(
        bitmap = painter,
        contentDescription = null,
        modifier = modifier.applyOffsetModifier(hitFrame, density),
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * Draws a control image inside its hit box. The image is shifted by how far the visual frame's
 * top-left lies from the hit frame's top-left: a visual left of 110 against a hit left of 100
 * moves it 10 px right.
 */
@Composable
private fun SkinRelativeImage(
    painter: ImageBitmap,
    hitFrame: Rect,
    visualFrame: Rect,
    density: Density,
    pressed: Boolean,
    scale: Float,
    alpha: Float,
    offset: Offset = Offset.Zero,
) {
    Image(
        bitmap = painter,
        contentDescription = null,
        modifier =
            Modifier
                .offset {
                    IntOffset(
                        (visualFrame.left - hitFrame.left).roundToInt(),
                        (visualFrame.top - hitFrame.top).roundToInt(),
                    )
                }
                .size(
                    with(density) { visualFrame.width.toDp() },
                    with(density) { visualFrame.height.toDp() },
                )
                .graphicsLayer {
                    // While pressed, the image shrinks to 95% about its centre, fades to 86% of
                    // the overlay alpha, and drops by 1.5 transform units. At scale 2 and alpha 1
                    // that gives alpha 0.86 and a 3 px drop.
                    this.scaleX = if (pressed) 0.95f else 1.0f
                    this.scaleY = if (pressed) 0.95f else 1.0f
                    this.alpha = alpha * (if (pressed) 0.86f else 1.0f)
                    // The extra offset is applied as a layer translation, so it moves only the
                    // drawing and leaves the layout position unchanged.
                    this.translationX = offset.x
                    this.translationY = offset.y + (if (pressed) scale * 1.5f else 0.0f)
                },
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
private fun SkinButton(
    controls: PointerHandlerRegistry,
    control: SelleTraControl,
    hitFrame: Rect,
    visualFrame: Rect,
    painter: ImageBitmap?,
    density: Density,
    scale: Float,
    alpha: Float,
    settings: RadialSettings?,
) {
    // requireNotNull throws IllegalArgumentException when the binding has no key code, which stops
    // composition for that skin.
    val button = requireNotNull(toKeyCode(control.binding))
    val keyName = toKeyName(control)
    val modifier =
        Modifier
            .applyOffsetModifier(hitFrame, density)
            .touchControlEditorMarker(keyName)
    // The per-control scale from settings is used only when the control has a key name, settings
    // are present and an entry exists; otherwise it is 1.0.
    val controlScale = keyName?.let { settings?.controlScales?.get(it) } ?: 1.0f

    controls.UturnControlButton(
        modifier = modifier,
        controlName = button.key,
        scale = controlScale,
        style = SkinControlStyle.Button,
    ) { pressed ->
        Box(modifier = Modifier.fillMaxSize()) {
            // A control with an image always shows that image. Without one, a translucent white
            // rounded box with a 6-unit corner radius appears only while pressed. Controls bound
            // to fast_forward get no box, and that includes the one built over the viewport.
            if (painter != null) {
                SkinRelativeImage(painter, hitFrame, visualFrame, density, pressed, scale, alpha)
            } else if (pressed && control.binding != "fast_forward") {
                Box(
                    modifier =
                        Modifier
                            .offset {
                                IntOffset(
                                    (visualFrame.left - hitFrame.left).roundToInt(),
                                    (visualFrame.top - hitFrame.top).roundToInt(),
                                )
                            }
                            .size(
                                with(density) { visualFrame.width.toDp() },
                                with(density) { visualFrame.height.toDp() },
                            )
                            .alpha(alpha)
                            .background(
                                Color.White.copy(alpha = 0.18f),
                                RoundedCornerShape(with(density) { (6.0f * scale).toDp() }),
                            ),
                )
            }
        }
    }
}

@Composable
private fun SkinDpad(
    controls: PointerHandlerRegistry,
    control: SelleTraControl,
    hitFrame: Rect,
    visualFrame: Rect,
    painter: ImageBitmap?,
    density: Density,
    scale: Float,
    alpha: Float,
    settings: RadialSettings?,
) {
    // Like the button, an unmapped dpad binding makes requireNotNull throw.
    val dpad = requireNotNull(dpadFor(control.binding))
    val keyName = toKeyName(control)
    val modifier =
        Modifier
            .applyOffsetModifier(hitFrame, density)
            .touchControlEditorMarker(keyName)
    val controlScale = keyName?.let { settings?.controlScales?.get(it) } ?: 1.0f

    controls.UturnControlDpad(
        modifier = modifier,
        controlName = dpad.index,
        scale = controlScale,
        style = SkinControlStyle.Dpad,
    ) { offset ->
        val resolvedOffset = if (offset == Offset.Unspecified) Offset.Zero else offset
        Box(modifier = Modifier.fillMaxSize()) {
            // Any non-zero offset counts as pressed. The image is also nudged toward that offset
            // by 2 transform units per unit of offset: offset (1, 0) at scale 2 moves it 4 px
            // right.
            if (painter != null) {
                SkinRelativeImage(
                    painter,
                    hitFrame,
                    visualFrame,
                    density,
                    resolvedOffset != Offset.Zero,
                    scale,
                    alpha,
                    resolvedOffset * (2.0f * scale),
                )
            } else if (resolvedOffset != Offset.Zero) {
                // With no image, the dpad shows a 12%-white rounded box over the full hit area
                // while its offset is non-zero, and shows nothing otherwise.
                Box(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .alpha(alpha)
                            .background(
                                Color.White.copy(alpha = 0.12f),
                                RoundedCornerShape(with(density) { (12.0f * scale).toDp() }),
                            ),
                )
            }
        }
    }
}

@Composable
private fun SkinAnalog(
    controls: PointerHandlerRegistry,
    control: SelleTraControl,
    hitFrame: Rect,
    visualFrame: Rect,
    painter: ImageBitmap?,
    density: Density,
    scale: Float,
    alpha: Float,
    settings: RadialSettings?,
) {
    // An unmapped analog binding makes requireNotNull throw here as well.
    val render = requireNotNull(stickFor(control.binding))
    val keyName = toKeyName(control)
    val modifier =
        Modifier
            .applyOffsetModifier(hitFrame, density)
            .touchControlEditorMarker(keyName)

    // Default TouchAnalogSettings apply when there is no key name, no settings, or no entry for
    // this key.
    val configuredSize =
        keyName?.let {
            settings?.analogSettings?.get(it) ?: TouchAnalogSettings()
        } ?: TouchAnalogSettings()

    // The content box is centred, so the image is shifted by the gap between the two frame
    // centres: visual centre x 150 against hit centre x 140 shifts it 10 px right.
    val offsetX = visualFrame.center.x - hitFrame.center.x
    val offsetY = visualFrame.center.y - hitFrame.center.y
    val controlScale = keyName?.let { settings?.controlScales?.get(it) } ?: 1.0f

    // The stick floats unless its configured mode is FIXED, and its analog config is converted
    // from the same settings.
    controls.UturnControlAnalog(
        modifier = modifier,
        controlName = render.index,
        floating = configuredSize.mode != TouchAnalogMode.FIXED,
        scale = controlScale,
        config = configuredSize.toAnalogConfig(),
        style = SkinControlStyle.Analog,
    ) { pressed ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // An analog control without an image draws nothing at all, unlike buttons and dpads,
            // which show a pressed highlight.
            if (painter != null) {
                Image(
                    bitmap = painter,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                            .size(
                                with(density) { visualFrame.width.toDp() },
                                with(density) { visualFrame.height.toDp() },
                            )
                            .graphicsLayer {
                                // Press feedback here is weaker than for buttons: 96% size, 90%
                                // alpha, and the same 1.5-unit drop.
                                this.scaleX = if (pressed) 0.96f else 1.0f
                                this.scaleY = if (pressed) 0.96f else 1.0f
                                this.alpha = alpha * (if (pressed) 0.9f else 1.0f)
                                this.translationY = if (pressed) scale * 1.5f else 0.0f
                            },
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}

/**
 * Positions a child at the frame's top-left, rounded to whole pixels (left 12.6 becomes 13). It
 * then fixes the child at the frame's size in dp, and requiredSize keeps that size even when the
 * parent's constraints are tighter.
 */
private fun Modifier.applyOffsetModifier(
    rect: Rect,
    density: Density,
): Modifier =
    offset {
        IntOffset(
            x = rect.left.roundToInt(),
            y = rect.top.roundToInt(),
        )
    }.requiredSize(
        with(density) { rect.width.toDp() },
        with(density) { rect.height.toDp() },
    )
