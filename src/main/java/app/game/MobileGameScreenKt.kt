/*
 * Builds the in-game screen: a full-size emulator view with touch layers above it (a skin, a
 * controller layout, a BriveLin overlay or a PicoMouse surface), plus a menu button, status,
 * loading and LAN banners, and an in-game touch-controls editor. Many view-model flows are
 * collected into state, and flags derived from them (orientation, physical controller, editor
 * open, resumed lifecycle) choose which layer is drawn. Each layer writes its measured rectangle
 * into a shared MutableState<Rect?>, and an effect keyed on those holders sends the chosen one to
 * updateScreenBounds. Touch input reaches the core through JamPad or directly through the retro
 * view taken from getEmulatorCore.
 */
package app.game

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.isButtonEnabled
import com.mellemex.uturn.app.di.rememberIoDispatcher
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.TouchPeripheralKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.compose.brivelin.BriveLinStartupHint
import app.controllers.TouchControllerEntry
import app.editor.EditorControllerOption
import toucheditor.TouchEditorMode
import settings.touch.RadialSettingsViewModel
import settings.touch.TouchControlsEditorScreen
import app.editor.editorIconFor
import settings.touch.findSpec
import app.gestures.GestureSettings
import app.haptics.HapticFeedbackMode
import app.input.HapticMode
import app.garvaria.LanSessionStatusBanner
import launch.BaseGameScreenViewModel as EmulatorViewModel
import app.palette.appFontFamily
import com.mellemex.uturn.app.R
import app.session.GameState
import app.touch.LocalTouchInputConfig
import app.touch.TouchInputConfig
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalTouchFeedbackState
import app.touch.radial.TouchFeedbackState
import app.ui.settings.rememberBooleanPreference
import pointer.JamPad
import selletra.SelleTraLayer
import selletra.rememberLoadedSelleTra
import selletra.hasControls
import selletra.layout
import selletra.supports

@Composable
fun MobileGameScreen(viewModel: EmulatorViewModel) {
    // BoxWithConstraints supplies the maximum size used to decide orientation, and its scope is
    // passed down so later overlays can align themselves inside it.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        MobileGameScreenContent(viewModel, this)
    }
}

@Composable
private fun MobileGameScreenContent(
    viewModel: EmulatorViewModel,
    boxScope: BoxWithConstraintsScope
) {
    // Landscape only when width is strictly larger than height, so a square box counts as
    // portrait; for example 1080x2400 is portrait and 2400x1080 is landscape.
    val isLandscape = boxScope.constraints.maxWidth > boxScope.constraints.maxHeight
    // Keyed on the orientation flag, so the render mode is refreshed on first composition and
    // again only when the orientation flips.
    LaunchedEffect(isLandscape) {
        viewModel.refreshRenderMode(isLandscape)
    }
    // Shared with handleBackPress to track whether one back press has already shown the hint; it
    // is cleared again after two seconds.
    val menuRequested = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    BackHandler {
        handleBackPress(viewModel, menuRequested, context, scope)
    }
    // remember(viewModel) keeps the same flow instance across recompositions, so collection is not
    // restarted each time.
    val briveLinConfig = remember(viewModel) { viewModel.briveLinConfigFlow }
        .collectAsStateWithLifecycle(initialValue = null)
        .value
    val editorVisible = viewModel.editorVisibleFlow().collectAsStateWithLifecycle(initialValue = false)
    // The overlay needs a config whose kind is not PICO_MOUSE, because that kind is handled by
    // PicoMouseMotionSurface, and it is hidden while the editor is open.
    val briveLinOverlayActive = briveLinConfig != null &&
        briveLinConfig.peripheralKind != TouchPeripheralKind.PICO_MOUSE &&
        !editorVisible.value
    // controlsBounds mirrors the rectangle last sent to updateScreenBounds and is what
    // GameMenuOverlay receives; briveLinBounds is filled by BriveLinOverlay; gameViewBounds holds
    // the emulator view's root bounds for stretch scaling and pointer mapping.
    val controlsBounds = remember { mutableStateOf<Rect?>(null) }
    val briveLinBounds = remember { mutableStateOf<Rect?>(null) }
    val gameViewBounds = remember { mutableStateOf<Rect?>(null) }
    val selectedControllerState = viewModel.getControllerFlow().collectAsStateWithLifecycle(initialValue = null)
    val controlsOpacity = viewModel.controlsOpacityFlow().collectAsStateWithLifecycle(initialValue = 1f)
    // An opacity of exactly 0 counts as hidden, which removes the menu overlay and turns rewind
    // off.
    val controlsVisible = controlsOpacity.value > 0f
    val density = LocalDensity.current
    val insets = WindowInsets.safeDrawing
    // The IntRect of inset sizes serves only as a remember key, so the layout profile flow is
    // rebuilt when the inset values change; Ltr is fixed so left and right never swap under a
    // right-to-left locale.
    val insetBounds = IntRect(
        insets.getLeft(density, LayoutDirection.Ltr),
        insets.getTop(density),
        insets.getRight(density, LayoutDirection.Ltr),
        insets.getBottom(density)
    )
    val layoutProfile = remember(viewModel, density, insets, insetBounds) {
        viewModel.layoutProfileFlow(density, insets)
    }.collectAsStateWithLifecycle(initialValue = null).value
    val selectedController = selectedControllerState.value
    val radialProfileId = viewModel.radialProfileIdFlow()
        .collectAsStateWithLifecycle(initialValue = "uturn-native")
        .value
    // Falls back to GB while no controller is selected, so the skin loader always receives an id.
    val controllerId = selectedController?.id ?: TouchControllerID.GB
    val loadedSkin = rememberLoadedSelleTra(
        controllerId = controllerId,
        skinId = radialProfileId,
        forceReload = false,
        landscape = isLandscape,
        ioDispatcher = rememberIoDispatcher()
    ).value
    // A plain call rather than a collected flow.
    val hasPhysicalController = viewModel.hasPhysicalController()
    // canShowTouchControls returns true for every input, so canRunTouch is always true here.
    val canRunTouch = canShowTouchControls(isLandscape, hasPhysicalController, controlsVisible)
    val feedbackState = remember { TouchFeedbackState() }
    val touchEnabled = selectedController?.touchEnabled
    // touchEnabled is a key, but the value passed is read through selectedController with null
    // treated as enabled; the controls are marked hidden when a physical controller is attached or
    // the BriveLin overlay is active.
    val constraintSet = remember(isLandscape, touchEnabled, hasPhysicalController, briveLinOverlayActive) {
        GameScreenConstraints.create(
            isLandscape = isLandscape,
            touchControlsEnabled = selectedController?.touchEnabled ?: true,
            controlsHidden = hasPhysicalController || briveLinOverlayActive
        )
    }
    val statusMessage = viewModel.statusMessageFlow().collectAsStateWithLifecycle(initialValue = null)
    val fillScreen = rememberBooleanPreference(R.string.pref_fill_screen, false)
    // Read once per view model and reused for the stretch calculation below.
    val aspectRatio = remember(viewModel) { viewModel.pixelAspectRatio() }
    val gameState = viewModel.gameStateFlow().collectAsStateWithLifecycle(initialValue = GameState.Idle)
    val gestureSettings = viewModel.gestureSettingsFlow()
        .collectAsStateWithLifecycle(initialValue = GestureSettings())
    // derivedStateOf reads gameState inside touchControllerIds, so the set is recomputed only when
    // the game state changes.
    val activeControllerIds = remember { derivedStateOf { touchControllerIds(gameState) } }
    val handlers = selectedController?.handlers
    val primaryHandler = handlers?.primary
    val secondaryHandler = handlers?.secondary
    val hapticSetting = viewModel.hapticModeFlow()
        .collectAsStateWithLifecycle(initialValue = HapticMode.NONE)
        .value
    // One-to-one translation of the stored setting into the feedback mode JamPad expects.
    val hapticMode = when (hapticSetting) {
        HapticMode.NONE -> HapticFeedbackMode.NONE
        HapticMode.PRESS -> HapticFeedbackMode.PRESS
        HapticMode.PRESS_RELEASE -> HapticFeedbackMode.PRESS_RELEASE
    }
    // Editing and vibration flags are plain calls and are read again on each recomposition.
    val touchInputConfig = TouchInputConfig.forEditing(viewModel.isEditingControls())
        .copy(vibrationEnabled = viewModel.isVibrationEnabled())
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState = lifecycleOwner.lifecycle.currentStateAsState()
    // Input and overlays pause while the editor is open or the lifecycle is below RESUMED.
    val resumed = !editorVisible.value && lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED)
    // Starts at null and suspends until the view model supplies the retro view; it restarts if the
    // view model changes.
    val emulatorCore = produceState<GLRetroView?>(null, viewModel) {
        value = viewModel.awaitRetroView()
    }.value
    // briveLinConfig is a key even though only resumed is passed, so the active flag is re-sent
    // whenever the config changes.
    LaunchedEffect(briveLinConfig, resumed) {
        viewModel.setBriveLinActive(resumed)
    }
    val skinLayout = loadedSkin?.layout
    // A skin is shown only with no BriveLin overlay and a loaded layout that supports the current
    // orientation; it stays composed while the editor is open.
    val skinVisible = !briveLinOverlayActive && skinLayout != null &&
        skinLayout.supports(isLandscape) && (canRunTouch || editorVisible.value)
    val skinHasControls = loadedSkin != null && loadedSkin.hasControls(isLandscape)
    // While the editor is open the skin is still laid out but drawn at 0 alpha and not
    // interactive, because this flag goes false.
    val skinOverlayVisible = skinVisible && skinHasControls && !editorVisible.value
    // Every condition must hold; for example, with REWIND enabled in the profile but a visible
    // skin whose layout has no controls for this orientation, rewind stays off.
    val rewindEnabled = layoutProfile != null && isButtonEnabled(layoutProfile, "REWIND") &&
        selectedController != null && resumed && controlsVisible && !briveLinOverlayActive &&
        !editorVisible.value && (!skinVisible || skinHasControls)
    // Keyed on rewindEnabled, so a change first runs onDispose (view marked not visible) and then
    // attaches again with the new flag.
    DisposableEffect(viewModel, emulatorCore, rewindEnabled) {
        attachRetroView(emulatorCore, viewModel, rewindEnabled)
    }
    // All virtual input events produced inside go to handleVirtualInputEvent, and input is
    // accepted only while resumed.
    JamPad(
        modifier = Modifier.fillMaxSize(),
        onInputEvents = viewModel::handleVirtualInputEvent,
        enabled = resumed,
        hapticFeedbackType = hapticMode,
    ) {
        // portraitScreenBounds is filled by GameControlsLayout and skinScreenBounds by the
        // SelleTraLayer callback; both live inside JamPad's content.
        val portraitScreenBounds = remember { mutableStateOf<Rect?>(null) }
        val skinScreenBounds = remember { mutableStateOf<Rect?>(null) }
        // Drop the old skin rect when visibility, orientation or layout changes, so a stale rect
        // is not reported before SelleTraLayer sends a new one.
        LaunchedEffect(skinVisible, isLandscape, loadedSkin?.layout?.id) {
            skinScreenBounds.value = null
        }
        // Stretching applies only in landscape with the fill preference on and no physical
        // controller, skin or overlay.
        val stretched = fillScreen.value && isLandscape && !hasPhysicalController &&
            !skinVisible && !briveLinOverlayActive
        // Horizontal scale of the game view when it fills the screen, corrected by the pixel aspect ratio
        val scale = if (stretched) {
            val bounds = gameViewBounds.value
            // Example: bounds 1000 wide and 1080 tall with aspect 1.2 give scaledHeight 1296 and
            // scaleX 1000/1296 ≈ 0.77; a wider view such as 2400 gives 1.85, capped at 1; missing
            // bounds or zero height give 1.
            val scaledHeight = (if (bounds != null) bounds.bottom - bounds.top else 0f) * aspectRatio
            (if (bounds != null && !(scaledHeight <= 0f)) {
                ((bounds.right - bounds.left) / scaledHeight).coerceAtMost(1f)
            } else {
                1f
            }) to 1f
        } else {
            1f to 1f
        }
        // clipToBounds keeps the scaled view from drawing outside this box.
        Box(modifier = Modifier.fillMaxSize().clipToBounds()) {
            // The factory runs once per view; its own context argument is ignored in favour of the
            // composition's context.
            AndroidView(
                factory = { createRetroView(viewModel, context, lifecycleOwner, it) },
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { applyGraphicsLayerScale(scale, this) }
                    .onGloballyPositioned { updateLayoutCoordinates(gameViewBounds, it) }
            )
            // The PicoMouse surface replaces the BriveLin overlay for that kind; it gets the same
            // scale as the game view so both cover the same area.
            if (viewModel.isSessionReady() && briveLinConfig?.peripheralKind == TouchPeripheralKind.PICO_MOUSE &&
                resumed && !editorVisible.value
            ) {
                // The pointer callback sends absolute and relative motion, while the hardware
                // callback sends relative motion with a button mask.
                PicoMouseMotionSurface(
                    briveLinConfig.id,
                    { x, y, dx, dy -> sendPicoMousePointerEvent(viewModel, x, y, dx, dy) },
                    Modifier.fillMaxSize().graphicsLayer { applyGraphicsLayerScale(scale, this) },
                    { dx, dy, btnMask -> sendPicoMouseHardwareEvent(viewModel, dx, dy, btnMask) }
                )
            }
        }
        val gameBounds = gameViewBounds.value
        val portraitBounds = portraitScreenBounds.value
        val skinBounds = skinScreenBounds.value
        // Priority order is BriveLin overlay, then skin, then stretched game view, then the
        // controller layout's rectangle; any of these may still be null before it is measured.
        val targetBounds = when {
            briveLinOverlayActive -> briveLinBounds.value
            skinVisible -> skinBounds
            stretched -> gameBounds
            else -> portraitBounds
        }
        // Keyed on every input of targetBounds, so the view model and controlsBounds are updated
        // whenever the chosen rectangle or the game view moves.
        LaunchedEffect(
            gameBounds,
            portraitBounds,
            skinBounds,
            briveLinBounds.value,
            briveLinOverlayActive,
            skinVisible,
            stretched
        ) {
            viewModel.updateScreenBounds(gameBounds, targetBounds)
            controlsBounds.value = targetBounds
        }
        ConstraintLayout(constraintSet = constraintSet, modifier = Modifier.fillMaxSize()) {
            // editorVisible and controlsOpacity are passed as State objects rather than values,
            // and portraitScreenBounds is passed so the layout can write its rectangle.
            GameControlsLayout(
                layoutProfile,
                selectedController,
                canRunTouch,
                briveLinOverlayActive,
                skinVisible,
                editorVisible,
                touchInputConfig,
                feedbackState,
                controlsOpacity,
                viewModel,
                hasPhysicalController,
                isLandscape,
                portraitScreenBounds,
                secondaryHandler,
                primaryHandler,
                this@JamPad
            )
        }
        if (skinVisible) {
            // SelleTraLayer reads LocalTouchInputConfig, so the editing and vibration settings
            // must be provided around it.
            CompositionLocalProvider(LocalTouchInputConfig provides touchInputConfig) {
                // Opacity falls to 0 and interaction stops when the overlay is not visible; input
                // also requires the session to be resumed and the skin to have controls.
                SelleTraLayer(
                    this@JamPad,
                    loadedSkin,
                    isLandscape,
                    Modifier.fillMaxSize(),
                    if (skinOverlayVisible) controlsOpacity.value else 0f,
                    skinOverlayVisible,
                    resumed && skinHasControls,
                    layoutProfile
                ) { storeTouchControllerBounds(skinScreenBounds, it) }
            }
        }
    }
    if (briveLinOverlayActive && resumed) {
        // briveLinOverlayActive is only true when briveLinConfig is non-null, so the assertion
        // holds here.
        val configId = briveLinConfig!!.id
        // Read at composition; 0 is used when the core has no retro view yet.
        val paddlePosition = viewModel.getEmulatorCore().retroView()?.currentPaddlePosition ?: 0f
        // Bounds reported here go into briveLinBounds, which becomes targetBounds while the
        // overlay is active; the reload action opens the game menu.
        BriveLinOverlay(
            configId = configId,
            onButton = viewModel::briveLinButton,
            onReload = viewModel::requestGameMenu,
            isLandscape = isLandscape,
            onBoundsChanged = { storeTouchControllerBounds(briveLinBounds, it) },
            onPaddlePosition = { sendTouchPaddlePosition(viewModel, it) },
            paddlePosition = paddlePosition,
            onMouseMove = { dx, dy -> sendTouchMouseMove(viewModel, dx, dy) },
            onPointerEvent = { pointerId, eventType, x, y ->
                sendBriveLinPointerEvent(gameViewBounds, viewModel, pointerId, eventType, x, y)
            }
        )
    }
    // The menu button needs a ready session, a resumed screen, visible controls and a closed
    // editor.
    if (viewModel.isSessionReady() && resumed && controlsVisible && !editorVisible.value) {
        // Profile alpha for MENU, default 0.45, clamped to 0.2..1 below; for example 0.1 becomes
        // 0.2.
        val menuOpacity = layoutProfile?.controlAlphas?.get("MENU") ?: 0.45f
        CompositionLocalProvider(
            LocalTouchFeedbackState provides feedbackState,
            LocalRadialAlpha provides menuOpacity.coerceIn(0.2f, 1f)
        ) {
            val bounds = controlsBounds.value
            // "off" is passed as the config id when no BriveLin config is active.
            val configId = briveLinConfig?.id ?: "off"
            GameMenuOverlay(
                configId,
                isLandscape,
                bounds,
                viewModel::onScreenTouched,
                Modifier.fillMaxSize().alpha(controlsOpacity.value),
                viewModel::requestGameMenu
            )
        }
    }
    val message = statusMessage.value
    if (message != null) {
        // zIndex 1 keeps the message above the controls but below the editor (2), the startup hint
        // (3) and the LAN banner (4).
        Surface(
            modifier = with(boxScope) { Modifier.align(Alignment.Center) }
                .padding(horizontal = 24.dp)
                .zIndex(1f),
            shape = RoundedCornerShape(18.dp),
            color = Color(0xCC0F141D),
            border = BorderStroke(1.dp, Color(0xFF2A3445))
        ) {
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = appFontFamily(),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
    // Starts as true, so the spinner shows until the first value arrives.
    val loading = viewModel.loadingFlow().collectAsStateWithLifecycle(initialValue = true).value
    // The hint takes its id from the core's config rather than the collected flow above.
    val activeBriveLinId = viewModel.getEmulatorCore().briveLinConfig?.id
    // Shown only once loading has finished and while the overlay is active and resumed.
    BriveLinStartupHint(
        activeBriveLinId,
        !loading && briveLinOverlayActive && resumed,
        with(boxScope) { Modifier.align(Alignment.TopCenter) }
            .windowInsetsPadding(
                WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .zIndex(3f)
    )
    if (loading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
    // No initial value is given, so this collects a StateFlow; the banner appears only while the
    // status is non-null.
    val netplayStatus = viewModel.getEmulatorCore().statusFlow.collectAsStateWithLifecycle().value
    if (netplayStatus != null) {
        LanSessionStatusBanner(
            netplayStatus,
            viewModel.getEmulatorCore().localPlayerOrZero(),
            with(boxScope) { Modifier.align(AbsoluteAlignment.TopRight) }
                .windowInsetsPadding(
                    WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top)
                )
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .zIndex(4f),
            { dismissGameOverlay(viewModel) }
        )
    }
    // The editor sits at zIndex 2 with LocalTouchInputConfig provided, so its controls see the
    // same editing and vibration settings.
    if (editorVisible.value && selectedController != null) {
        Box(modifier = Modifier.fillMaxSize().zIndex(2f)) {
            CompositionLocalProvider(LocalTouchInputConfig provides touchInputConfig) {
                GameTouchControlsEditorOverlay(viewModel, selectedController, isLandscape)
            }
        }
    }
}

@Composable
private fun GameTouchControlsEditorOverlay(
    viewModel: EmulatorViewModel,
    controller: TouchControllerEntry,
    isLandscape: Boolean
) {
    // The spec is looked up once per controller ordinal; if none exists, nothing is drawn and the
    // editor-open effect is never registered.
    val editorLayout = remember(controller.id.ordinal) { findSpec(controller.id) } ?: return
    val controllers = remember(viewModel) { viewModel.availableControllers() }
    val radialSettings = viewModel.radialSettings()
    // A new editor session is created per settings instance, seeded with the current controller;
    // its currentControllerId is read when the editor is closed.
    val editorSession = remember(radialSettings) { RadialSettingsViewModel(radialSettings, controller.id) }
    val options = controllers.map { EditorControllerOption(it.id, it.label, editorIconFor(it.id)) }
    // Keyed on Unit, so the editor-open flag is set once on entry and cleared when this overlay
    // leaves composition.
    DisposableEffect(Unit) {
        openControlsEditor(viewModel)
    }
    // Used for both the close button and back, so either one commits the selected controller.
    val onDone = { applyEditorSelection(controllers, viewModel, editorSession) }
    // When enabled, this handler takes the back press ahead of the screen-level one registered
    // earlier.
    BackHandler(enabled = viewModel.isEditingControls(), onBack = onDone)
    val orientation = if (isLandscape) {
        RadialSettings.Orientation.LANDSCAPE
    } else {
        RadialSettings.Orientation.PORTRAIT
    }
    // The controller switcher is offered only when there is more than one controller; null leaves
    // it out.
    val onControllerSelected: ((TouchControllerID) -> Unit)? = if (controllers.size > 1) {
        { selectedId -> selectControllerById(controllers, viewModel, selectedId) }
    } else {
        null
    }
    // onClose commits the selection through applyEditorSelection, whereas onDismiss only leaves
    // editing mode.
    TouchControlsEditorScreen(
        controller = editorLayout,
        editorContext = TouchEditorMode.IN_GAME,
        onClose = onDone,
        showKeyboard = true,
        isFoldable = false,
        orientation = orientation,
        radialAdaptiveDefault = true,
        settingsManager = radialSettings,
        onDismiss = { closeControlsEditor(viewModel) },
        viewModel = editorSession,
        isFullscreenEditor = true,
        controllers = options,
        onControllerSelected = onControllerSelected,
    )
}

/**
 * Paired with the Unit-keyed DisposableEffect, so open and close calls always come in matched
 * pairs.
 */
private fun DisposableEffectScope.openControlsEditor(viewModel: EmulatorViewModel): DisposableEffectResult {
    viewModel.setEditorOpen(true)
    return onDispose {
        viewModel.setEditorOpen(false)
    }
}

private fun applyEditorSelection(
    controllers: List<TouchControllerEntry>,
    viewModel: EmulatorViewModel,
    editorSession: RadialSettingsViewModel
) {
    // If the session's last controller is not in the list, only editing mode is turned off.
    val selected = controllers.firstOrNull { it.id == editorSession.currentControllerId }
    if (selected != null) {
        viewModel.selectController(selected, false)
    }
    viewModel.setEditingControls(false)
}

private fun selectControllerById(
    controllers: List<TouchControllerEntry>,
    viewModel: EmulatorViewModel,
    selectedId: TouchControllerID
) {
    // An id not found in the list is ignored.
    val selected = controllers.firstOrNull { it.id == selectedId }
    if (selected != null) {
        viewModel.selectController(selected, false)
    }
}

private fun closeControlsEditor(viewModel: EmulatorViewModel) {
    viewModel.setEditingControls(false)
}

// The first back press only shows a hint; a second one while the hint is active dismisses the overlay
private fun handleBackPress(
    viewModel: EmulatorViewModel,
    menuRequested: MutableState<Boolean>,
    context: Context,
    scope: CoroutineScope
) {
    // Leaving the editor takes priority over the double-press logic.
    if (viewModel.isEditingControls()) {
        viewModel.exitControlsEditor()
    } else if (menuRequested.value) {
        viewModel.dismissOverlay()
    } else {
        // Each first press starts a new timer; a second press within 2000 ms dismisses the
        // overlay, and the running timer still clears the flag afterwards. The coroutine uses the
        // composition scope, so it is cancelled if the screen leaves composition.
        menuRequested.value = true
        Toast.makeText(context, context.getString(R.string.press_back_again), Toast.LENGTH_SHORT).show()
        scope.launch {
            delay(2000L)
            menuRequested.value = false
        }
    }
}

// Touch controls are allowed in every configuration
private fun canShowTouchControls(
    isLandscape: Boolean,
    hasPhysicalController: Boolean,
    controlsVisible: Boolean
): Boolean = true

/**
 * Reading state.value inside derivedStateOf is what lets the set track game-state changes.
 */
private fun touchControllerIds(state: State<GameState>): Set<TouchControllerID> =
    state.value.touchControllers

/**
 * A centred origin makes horizontal shrinking leave equal margins on both sides; for example
 * scaleX 0.77 trims about 11.5% from each side.
 */
private fun applyGraphicsLayerScale(scale: Pair<Float, Float>, layer: GraphicsLayerScope) {
    layer.scaleX = scale.first
    layer.scaleY = scale.second
    layer.transformOrigin = TransformOrigin.Center
}

private fun updateLayoutCoordinates(
    gameViewBounds: MutableState<Rect?>,
    it: LayoutCoordinates
) {
    // Root coordinates are stored on every layout pass that moves or resizes the view.
    gameViewBounds.value = it.boundsInRoot()
}

private fun DisposableEffectScope.attachRetroView(
    emulatorCore: GLRetroView?,
    viewModel: EmulatorViewModel,
    rewindEnabled: Boolean
): DisposableEffectResult {
    // Nothing happens while the core is null; on dispose the view is marked not visible with
    // rewind off.
    emulatorCore?.let { viewModel.setViewVisible(it, rewindEnabled) }
    return onDispose {
        emulatorCore?.let { viewModel.setViewVisible(it, false) }
    }
}

/**
 * The view is built by the view model and bound to the given lifecycle owner.
 */
private fun createRetroView(
    viewModel: EmulatorViewModel,
    context: Context,
    lifecycleOwner: LifecycleOwner,
    it: Context
): GLRetroView =
    viewModel.createRetroView(context, lifecycleOwner)

private fun sendPicoMousePointerEvent(viewModel: EmulatorViewModel, x: Int, y: Int, dx: Float, dy: Float) {
        // Pico mouse state is cleared before each pointer event is sent.
        viewModel.clearPicoMouse()
        viewModel.getEmulatorCore().retroView()?.picoMousePointerEvent(x, y, dx, dy)
}

private fun sendPicoMouseHardwareEvent(viewModel: EmulatorViewModel, dx: Float, dy: Float, btnMask: Int) {
    // No-op when the core has no retro view.
    viewModel.getEmulatorCore().retroView()?.picoMouseHardwareEvent(dx, dy, btnMask)
}

private fun storeTouchControllerBounds(boundsState: MutableState<Rect?>, bounds: Rect) {
    boundsState.value = bounds
}

private fun sendTouchPaddlePosition(viewModel: EmulatorViewModel, offset: Float) {
    // No-op when the core has no retro view.
    viewModel.getEmulatorCore().retroView()?.touchPaddlePosition(offset)
}

private fun sendTouchMouseMove(viewModel: EmulatorViewModel, dx: Float, dy: Float) {
    // No-op when the core has no retro view.
    viewModel.getEmulatorCore().retroView()?.touchMouseMove(dx, dy)
}

// Maps a touch position inside the game view to the -1..1 range the core expects
private fun sendBriveLinPointerEvent(
    gameViewBounds: MutableState<Rect?>,
    viewModel: EmulatorViewModel,
    pointerId: Int,
    eventType: Int,
    x: Float,
    y: Float
) {
    // Example: bounds from (0,0) to (2000,1000) and a touch at (1500,250) give (0.5, -0.5);
    // missing or zero-size bounds drop the event.
    val bounds = gameViewBounds.value
    if (bounds != null) {
        val w = bounds.right - bounds.left
        val h = bounds.bottom - bounds.top
        if (w > 0f && h > 0f) {
            viewModel.getEmulatorCore().retroView()?.briveLinPointerEvent(
                pointerId,
                eventType,
                (x - bounds.left) * 2f / w - 1f,
                (y - bounds.top) * 2f / h - 1f
            )
        }
    }
}

private fun dismissGameOverlay(viewModel: EmulatorViewModel) {
    // Used as the LAN banner's dismiss callback.
    viewModel.dismissOverlay()
}
