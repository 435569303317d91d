package app.gamemenu

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import kotlinx.coroutines.launch

/** The app-wide touch settings the PSP menu's touch-editor route edits (GarranixGameMenuRouteContent provides it). */
val LocalGarranixTouchSettings = staticCompositionLocalOf<TouchControllerSettingsManager> { error("no touch settings provided") }

/** Five floats for each of the twelve control slots, quick save and load included. */
private const val LAYOUT_SIZE = 60

/** The toolbar row's height in dp, above the editor area. */
private const val TOOLBAR_HEIGHT = 112f

/** The PSP controls at their default places (the layout the reset restores). */
private val defaultControls: List<GarranixControl> = buildControls(FloatArray(LAYOUT_SIZE), 1f, 1f, 1f, 1f, defaultOverrides)

/**
 * The PSP controller's touch editor in game, on the PSP layout of [buildControls]: its layout is
 * the PSP controller's stored one (per control key, the offset in dp from the control's default
 * place, its scale, spread and shown state). Done stores the layout and returns to the game
 * ([onResumeGame]); cancel returns to the menu ([onClose]).
 */
@Composable
fun showTouchEditor(onClose: () -> Unit, onResumeGame: () -> Unit) {
    val manager = LocalGarranixTouchSettings.current
    val scope = rememberCoroutineScope()
    val orientation = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE)
        RadialSettings.Orientation.LANDSCAPE else RadialSettings.Orientation.PORTRAIT
    val profile = remember(manager) { manager.loadProfile(TouchControllerID.PSP) }
    val stored = remember(profile, orientation) { manager.getOrientationSettings(profile, TouchControllerID.PSP, orientation) }
    BoxWithConstraints(Modifier.fillMaxSize().background(Color(0xFF0A0E14))) {
        // The editor area is the screen below the toolbar's row.
        val areaWidth = maxWidth.value
        val areaHeight = maxHeight.value - TOOLBAR_HEIGHT
        Column {
            val controls = remember(stored) { stored.garranixControls(areaWidth, areaHeight).toMutableStateList() }
            var opacity by remember(stored) { mutableIntStateOf(((stored.alphas["FACE"] ?: 1f) * 100f).toInt()) }
            fun snapshot() = GarranixEditorSnapshot(controls.toList(), opacity,
                stored.analogSettings["LEFT_STICK"] ?: defaultSettings, stored.analogSettings["RIGHT_STICK"] ?: defaultSettings)
            val history = remember(stored) { mutableStateListOf(snapshot()) }
            var at by remember(stored) { mutableIntStateOf(0) }
            fun record() {
                val next = snapshot()
                if (next == history[at]) return
                while (history.lastIndex > at) history.removeAt(history.lastIndex)
                history.add(next)
                at = history.lastIndex
            }
            fun restore(index: Int) {
                at = index
                @Suppress("UNCHECKED_CAST")
                controls.apply { clear(); addAll(history[index].controls as List<GarranixControl>) }
                opacity = history[index].opacity
            }
            var selected by remember { mutableStateOf<Int?>(null) }
            var tool by remember { mutableStateOf(EditTool.MOVE) }
            var rootBounds by remember { mutableStateOf(Rect.Zero) }
            val controlBounds = remember { mutableStateMapOf<Int, Rect>() }
            var guideX by remember { mutableStateOf<Float?>(null) }
            var guideY by remember { mutableStateOf<Float?>(null) }
            var dialog by remember { mutableStateOf<String?>(null) }
            when (dialog) {
                "opacity" -> GarranixOpacityDialog(opacity, { opacity = it }, { dialog = null }, { dialog = null; record() })
                "reset" -> GarranixResetDialog(false, null, {}, {
                    controls.apply { clear(); addAll(defaultControls) }
                    dialog = null
                    record()
                }, { dialog = null })
            }
            Row(Modifier.height(TOOLBAR_HEIGHT.dp).padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                GarranixEditorToolbar(
                    canUndo = at > 0,
                    canRedo = at < history.lastIndex,
                    opacity = opacity,
                    resetEnabled = !matchesOverrides(encodeControls(FloatArray(LAYOUT_SIZE), controls), defaultOverrides),
                    onCancel = onClose,
                    onUndo = { restore(at - 1) },
                    onRedo = { restore(at + 1) },
                    onDone = {
                        val layout = stored.withGarranixControls(controls, opacity, areaWidth, areaHeight)
                        scope.launch {
                            manager.persist(manager.setOrientationSettings(profile, TouchControllerID.PSP, orientation, layout))
                            onResumeGame()
                        }
                    },
                    onOpacity = { dialog = "opacity" },
                    onMirror = {
                        controls.replaceAll { it.copy(position = Offset(1f - it.position.x, it.position.y)) }
                        record()
                    },
                    onReset = { dialog = "reset" },
                )
                selected?.let { index ->
                    val control = controls[index]
                    val default = defaultControls.first { it.index == control.index }
                    GarranixControlToolPalette(
                        activeTool = tool,
                        hasDiameter = control.isPrimaryControl(),
                        hasAnalogSettings = false,
                        hasVisibility = control.type != ControlType.MENU,
                        isVisible = control.visible,
                        isChanged = control != default,
                        onToolSelected = { tool = it },
                        onVisibilityChanged = {
                            controls[index] = control.copy(visible = !control.visible, visibilityMask = if (control.type == ControlType.FACE) (if (control.visible) 0 else 15) else -1)
                            record()
                        },
                        onAnalogSettings = {},
                        onReset = { controls[index] = default; record() },
                    )
                }
            }
            Box(Modifier.fillMaxWidth().weight(1f).onPlaced { rootBounds = it.boundsInRoot() }) {
                drawEditorControls(
                    controls, selected, tool, opacity / 100f, rootBounds, controlBounds,
                    areaWidth = rootBounds.width, areaHeight = rootBounds.height, faceSpacingDp = 40f, dpadSpacingDp = 36f,
                    assets = editorAssets, buttonScale = 1f, spacingOffset = 0f, minSpacing = 0.5f, maxSpacing = 3f,
                    onSelectionChanged = { index, nextTool -> selected = index; nextTool?.let { tool = it } },
                    onDragStart = {}, onDragEnd = ::record, onDragCancel = ::record,
                    onGuidesChanged = { x, y -> guideX = x; guideY = y },
                )
                drawEditorGuideOverlay(rootBounds, controlBounds, guideX, guideY)
            }
        }
    }
}

private val editorAssets = GarranixControlVisualAssets(
    faceBackground = 40.dp, dpadArrow = 40.dp, dpadBackground = 36.dp, stickBackground = 96.dp, stickHead = 56.dp,
    menu = 44.dp, start = 44.dp, select = 44.dp, fastForward = 44.dp, shoulder = 44.dp,
)

/** The stored layout as the PSP controls: each stored field over its control's default. */
private fun RadialSettings.garranixControls(areaWidth: Float, areaHeight: Float): List<GarranixControl> {
    val values = FloatArray(LAYOUT_SIZE)
    defaultControls.forEach { control ->
        val base = control.index * 5
        val offset = offsets[control.key] ?: RadialSettings.Offset()
        values[base] = control.position.x + offset.x / areaWidth
        values[base + 1] = control.position.y + offset.y / areaHeight
        values[base + 2] = scales[control.key] ?: control.scale
        values[base + 3] = when (control.key) {
            in disabledKeys -> 0f
            in listedKeys -> 1f
            else -> if (control.visible) 1f else 0f
        }
        values[base + 4] = Float.NaN
    }
    fun spread(key: String) = layoutSpreads[key] ?: defaultControls.first { it.key == key }.spacing
    return buildControls(values, spread("FACE"), spread("DPAD"), spread("LEFT_STICK") / 3f, spread("RIGHT_STICK") / 3f, emptyMap())
}

/** [controls] stored over this layout, each as its offset in dp from its default place. */
private fun RadialSettings.withGarranixControls(controls: List<GarranixControl>, opacity: Int, areaWidth: Float, areaHeight: Float): RadialSettings {
    val values = encodeControls(FloatArray(LAYOUT_SIZE), controls)
    val keys = controls.map { it.key }.toSet()
    val hidden = controls.filter { values[it.index * 5 + 3] == 0f }.map { it.key }.toSet()
    return copy(
        offsets = offsets + controls.associate { control ->
            val default = defaultControls.first { it.index == control.index }
            val base = control.index * 5
            control.key to RadialSettings.Offset((values[base] - default.position.x) * areaWidth, (values[base + 1] - default.position.y) * areaHeight)
        },
        scales = scales + controls.associate { it.key to values[it.index * 5 + 2] },
        layoutSpreads = layoutSpreads + controls.associate { it.key to it.spacing },
        alphas = alphas + keys.associateWith { opacity / 100f },
        disabledKeys = disabledKeys - keys + hidden,
        listedKeys = listedKeys - keys + (keys - hidden),
    )
}
