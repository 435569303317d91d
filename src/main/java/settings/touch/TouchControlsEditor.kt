package settings.touch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.game.TouchLayoutConstraints
import app.touch.EditorTool
import app.touch.TouchControlEditCapabilities
import app.touch.TouchControlsEditState
import app.ui.settings.RetroSettingsDialog
import com.mellemex.touchinput.radial.settings.LocalEditState
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchAnalogMode
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.touchinput.radial.settings.isKeyActive
import kotlinx.coroutines.launch
import toucheditor.TouchEditorMode
import kotlin.math.abs

/**
 * The touch controls editor: the controller's pads as they are stored for [orientation], where a
 * control is picked and dragged with the palette's tool (move, with snapping to the centre lines
 * and the other controls' centres; scale; touch area), hidden, locked, reset, or, for a stick,
 * given its analog behaviour. The command dock mirrors the layout, rotates to the other
 * orientation's layout, resets it, and picks among [supportedControllerVariants]. Every edit is
 * staged in [controllerSettingsViewModel] with undo and redo; done persists the staged profile and
 * then calls [finishBtnContent]; cancel calls [onFinish] and drops what was staged.
 */
@Composable
fun TouchControlsEditor(
    controllerEntry: TouchControlsEntry,
    radialContainer: TouchEditorMode,
    onFinish: () -> Unit,
    allowTouchOverlay: Boolean,
    allowTouchRotation: Boolean,
    orientation: RadialSettings.Orientation,
    fullScreenOverlayContainer: Boolean,
    radialSettingsManager: TouchControllerSettingsManager,
    supportedControllerVariants: List<TouchEditorVariantOption>,
    onSelectControllerVariant: (TouchControlsEntry) -> Unit,
    finishBtnContent: () -> Unit,
    controllerSettingsViewModel: RadialSettingsViewModel,
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    val context = LocalContext.current
    var selected by remember(controllerEntry.id) { mutableStateOf(controllerEntry.id) }
    val landscape = remember(orientation) { mutableStateOf(orientation == RadialSettings.Orientation.LANDSCAPE) }
    val editOrientation = if (landscape.value) RadialSettings.Orientation.LANDSCAPE else RadialSettings.Orientation.PORTRAIT
    val bounds = remember(selected, editOrientation) { mutableStateMapOf<TouchControlId, Rect>() }
    val undo = remember(selected, editOrientation) { mutableStateListOf<RadialSettings>() }
    val redo = remember(selected, editOrientation) { mutableStateListOf<RadialSettings>() }
    val locked = remember(selected) { mutableStateListOf<TouchControlId>() }
    val keyState = remember(selected, editOrientation) { mutableStateOf<TouchControlId?>(null) }
    var selectedKey by keyState
    var tool by remember { mutableStateOf(EditorTool.MOVE) }
    var guides by remember { mutableStateOf(EditorSnapGuides()) }
    var area by remember { mutableStateOf(IntSize.Zero) }
    // Where the controls' area sits in the window: the controls report their bounds in the window's coordinates.
    var origin by remember { mutableStateOf(Offset.Zero) }
    fun areaBounds() = bounds.mapValues { (_, rect) -> rect.translate(-origin) }
    var overlapPick: TouchControlId? = null
    // The command dock's height with its margins: in portrait the controls lie above it, so it covers none of them; in
    // landscape they take the whole height as on the game screen, the dials below the top row, and the dock stands in the middle.
    var dockHeight by remember { mutableStateOf(0) }
    var analogKey by remember { mutableStateOf<TouchControlId?>(null) }
    // The unsnapped offset of the control being moved, so a snapped control leaves its guide again.
    var rawMove by remember { mutableStateOf<RadialSettings.Offset?>(null) }

    fun current() = controllerSettingsViewModel.getOrientationSettings(selected, editOrientation)
    fun stage(settings: RadialSettings) = controllerSettingsViewModel.setOrientationSettings(selected, editOrientation, settings)
    fun edit(settings: RadialSettings) {
        undo.add(current())
        redo.clear()
        stage(settings)
    }

    /** The offset [raw] of [key] snapped to the centre lines and the other controls' centres (8 dp). */
    fun snap(key: TouchControlId, old: RadialSettings.Offset, raw: RadialSettings.Offset): RadialSettings.Offset {
        val areaBounds = areaBounds()
        val box = areaBounds[key] ?: return raw
        val threshold = 8f * density
        val x = box.center.x + (raw.x - old.x) * density
        val y = box.center.y + (raw.y - old.y) * density
        val others = areaBounds.filterKeys { it != key }.values
        val guideX = (others.map { it.center.x } + area.width / 2f).filter { abs(it - x) < threshold }.minByOrNull { abs(it - x) }
        val guideY = (others.map { it.center.y } + area.height / 2f).filter { abs(it - y) < threshold }.minByOrNull { abs(it - y) }
        guides = EditorSnapGuides(guideX, guideY)
        return RadialSettings.Offset(
            guideX?.let { raw.x + (it - x) / density } ?: raw.x,
            guideY?.let { raw.y + (it - y) / density } ?: raw.y,
        )
    }

    val activity = remember(context) { findActivity(context) }
    // Held while the editor is open: released once the screen had turned, the phone would turn it back.
    if (allowTouchRotation && activity != null) {
        DisposableEffect(activity, editOrientation) {
            val previous = activity.requestedOrientation
            activity.requestedOrientation = editOrientation.toActivityOrientation()
            onDispose { activity.requestedOrientation = previous }
        }
    }

    val settings = current()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = if (radialContainer == TouchEditorMode.IN_GAME) 0.6f else 1f)),
    ) {
        Box(Modifier.fillMaxSize().padding(bottom = if (landscape.value) 0.dp else (dockHeight / density).dp).onSizeChanged { area = it }.onGloballyPositioned { origin = it.positionInRoot() }) {
            // Left to right as on the game screen, whatever the screen around the editor: each pad on its own side, offsets unmirrored.
            CompositionLocalProvider(LocalEditState provides TouchControlsEditState(true, selectedKey) { key, rect -> bounds[key] = rect }, LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The layout as the game screen places it, over a grid (which keeps its touches off).
                TouchControlsPreview(
                    Modifier.fillMaxSize(),
                    entry = findSpec(selected) ?: ControllerSpec(selected, 0, 0, 0, false, false, false),
                    orientation = editOrientation,
                    settings = settings,
                    showGrid = true,
                    showShadow = radialContainer == TouchEditorMode.SETTINGS,
                    skin = null,
                    onGameViewportBoundsChanged = {},
                )
            }
            EditorGestureLayer(
                modifier = Modifier.fillMaxSize(),
                rootBounds = Rect(Offset.Zero, area.toSize()),
                controlBounds = areaBounds(),
                selectedKey = selectedKey,
                selectedControlKeys = setOfNotNull(selectedKey),
                activeTool = tool,
                isEditing = true,
                lockedControls = locked.toSet(),
                touchAreaScales = settings.inflationScales,
                snapGuides = guides,
                // Of controls lying on each other, a tap picks the smallest (the one drawn on the others).
                onOverlappingSelection = { keys -> overlapPick = keys.minByOrNull { bounds[it]?.let { r -> r.width * r.height } ?: Float.MAX_VALUE } },
                onSelectionChanged = { selectedKey = it ?: overlapPick.also { overlapPick = null } },
                onGestureStarted = {
                    undo.add(current())
                    redo.clear()
                    rawMove = null
                },
                onManipulationStarted = {},
                onGestureDelta = { key, gestureTool, delta ->
                    val now = current()
                    when (gestureTool) {
                        EditorTool.MOVE -> {
                            val old = now.offsets[key] ?: RadialSettings.Offset()
                            val raw = (rawMove ?: old).let { RadialSettings.Offset(it.x + delta.x / density, it.y + delta.y / density) }
                            rawMove = raw
                            stage(now.copy(offsets = now.offsets + (key to snap(key, old, raw))))
                        }
                        EditorTool.SCALE -> {
                            val scale = (now.scales[key] ?: 1f) + (delta.x - delta.y) / (100f * density)
                            stage(now.copy(scales = now.scales + (key to scale.coerceIn(0.5f, 3f))))
                        }
                        EditorTool.TOUCH_AREA -> {
                            val scale = (now.inflationScales[key] ?: 1f) + (delta.x - delta.y) / (100f * density)
                            stage(now.copy(inflationScales = now.inflationScales + (key to scale.coerceIn(1f, 2f))))
                        }
                        EditorTool.OPACITY, EditorTool.SPACING -> Unit
                    }
                },
                onGestureEnded = { changed ->
                    guides = EditorSnapGuides()
                    rawMove = null
                    if (!changed) undo.removeLastOrNull()
                },
            )
        }

        // The title and the tools cover no control: in portrait they stand below the top row (J2ME's too); in landscape the
        // pads keep below it and the dock stands below them, but J2ME's keys lie over the whole area, its row in the middle.
        val overlay = landscape.value && findSpec(selected)?.overlaysGameView == true
        Column(
            Modifier.align(if (overlay) AbsoluteAlignment.TopLeft else Alignment.TopCenter)
                .padding(top = if (landscape.value) 0.dp else TouchLayoutConstraints.topRow).padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(controllerEntry.nameEnRes), color = Color.White)
            selectedKey?.let { key ->
                // Opacity and spacing have no per-control setting in the stored layout.
                val capabilities = TouchControlEditCapabilities.create(key).copy(canChangeOpacity = false, canChangeSpacing = false)
                TouchControlToolPalette(
                    modifier = Modifier.padding(top = 4.dp),
                    capabilities = capabilities,
                    activeTool = tool,
                    opacity = 1f,
                    touchArea = settings.inflationScales[key] ?: 1f,
                    isVisible = settings.isKeyActive(key),
                    isLocked = key in locked,
                    isGrouped = false,
                    showGroup = false,
                    isResetEnabled = key in settings.offsets || key in settings.scales || key in settings.inflationScales ||
                        key in settings.disabledKeys || key in settings.analogSettings,
                    onToolSelected = { tool = it },
                    onVisibilityChanged = {
                        val now = current()
                        edit(now.copy(disabledKeys = if (key in now.disabledKeys) now.disabledKeys - key else now.disabledKeys + key))
                    },
                    onLockChanged = { if (!locked.remove(key)) locked.add(key) },
                    onGroupChanged = {},
                    onTuneAnalog = { analogKey = key },
                    onReset = {
                        val now = current()
                        edit(
                            now.copy(
                                offsets = now.offsets - key, scales = now.scales - key, inflationScales = now.inflationScales - key,
                                disabledKeys = now.disabledKeys - key, analogSettings = now.analogSettings - key,
                            ),
                        )
                    },
                )
            }
        }

        TouchEditorCommandDock(
            modifier = Modifier.align(if (landscape.value) Alignment.Center else Alignment.BottomCenter).onSizeChanged { dockHeight = it.height }.padding(12.dp),
            canUndo = undo.isNotEmpty(),
            canRedo = redo.isNotEmpty(),
            hasCustomLayout = settings != RadialSettings(),
            hasImportedLayout = false,
            canRotate = allowTouchRotation,
            canMirror = true,
            isMirrored = settings.mirrored,
            isImportedLayoutActive = false,
            variantOptions = supportedControllerVariants,
            selectedVariant = selected,
            onCancel = {
                controllerSettingsViewModel.reload()
                onFinish()
            },
            onUndo = {
                redo.add(current())
                stage(undo.removeAt(undo.lastIndex))
            },
            onRedo = {
                undo.add(current())
                stage(redo.removeAt(redo.lastIndex))
            },
            onResetLayout = {
                scope.launch {
                    controllerSettingsViewModel.restoreDefaults()
                    controllerSettingsViewModel.reload()
                    controllerSettingsViewModel.selectController(selected)
                    undo.clear()
                    redo.clear()
                }
            },
            onUseGlobal = null,
            onUseGlobalSuccess = {},
            // The editor keeps no per-control rotations, pending edit or message of its own: the rotate gets fresh ones.
            onRotate = RotateEditorAction(
                landscape.value, landscape, context, controllerSettingsViewModel, controllerEntry.copy(id = selected), undo, redo,
                mutableStateMapOf(), keyState, mutableStateOf(false), mutableStateOf(null),
            ),
            onMirror = { edit(current().let { it.copy(mirrored = !it.mirrored) }) },
            onDone = {
                scope.launch {
                    controllerSettingsViewModel.persist()
                    finishBtnContent()
                }
            },
            onUseNativeLayout = {},
            onSelectVariant = { id ->
                selected = id
                controllerSettingsViewModel.selectController(id)
                onSelectControllerVariant(controllerEntry.copy(id = id))
            },
        )

        analogKey?.let { key ->
            // The stick's analog behaviour: its mode, tried out on the live preview.
            val analog = settings.analogSettings[key] ?: TouchAnalogSettings()
            RetroSettingsDialog(title = { Text(controlDisplayName(key)) }, onDismissRequest = { analogKey = null }) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    AnalogBehaviorPreview(analog, Modifier.fillMaxWidth().height(220.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        TouchAnalogMode.entries.forEach { mode ->
                            FilterChip(
                                selected = analog.mode == mode,
                                onClick = {
                                    val now = current()
                                    edit(now.copy(analogSettings = now.analogSettings + (key to analog.copy(mode = mode))))
                                },
                                label = { Text(mode.name) },
                            )
                        }
                    }
                }
            }
        }
    }
}

