/*
 * Lets the user edit an on-screen touch controller layout for each view type and hands the edited
 * values back as a flat string map. Ps2TouchEditorScreen shows a spinner until isLoaded is true.
 * After that it seeds its editable state from the settings map and keeps one mutable list of
 * control states per view type. The preview and the side panel change those lists only through
 * local helpers that replace one element. Ps2TouchPreview maps screen pixels to a scaled preview
 * and turns drags back into screen-pixel moves or scale changes. Saving flattens every view type's
 * list through buildSettingsFrame and passes the result to onSaveAndResume.
 */
package app.gamemenu

import android.util.DisplayMetrics
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import com.mellemex.uturn.ps2.touch.Ps2TouchControlKind
import com.mellemex.uturn.ps2.touch.Ps2TouchViewType
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import app.palette.AppFontFamily

@Composable
fun Ps2TouchEditorScreen(
    settings: Map<String, String>,
    isLoaded: Boolean,
    onBack: () -> Unit,
    onSaveAndResume: (Map<String, String>) -> Unit,
) {
    val context = LocalContext.current
    // Display metrics are remembered per context, so the measured screen size and the base control
    // sizes stay fixed across recompositions.
    val metrics = remember(context) { context.resources.displayMetrics }
    // The larger side is always used as the width and the smaller as the height, so the layout is
    // treated as landscape whatever the current orientation. For example, a 1080x2400 portrait
    // reading gives screenWidth 2400 and screenHeight 1080.
    val screenWidth = remember(metrics) { max(metrics.widthPixels, metrics.heightPixels).toFloat() }
    val screenHeight = remember(metrics) { min(metrics.widthPixels, metrics.heightPixels).toFloat() }

    // Until the settings are loaded, only a centered spinner and a loading text are shown. The
    // early return means none of the editor state below is created from an incomplete map.
    if (!isLoaded) {
        Box(
            modifier = Modifier.fillMaxSize().background(AppColors.Background),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(color = AppColors.Accent)
                Text(
                    text = stringResource(R.string.ps2_touch_loading),
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily),
                )
            }
        }
        return
    }

    // The starting view type comes from the settings map. Keying this and the states below on
    // settings rebuilds them when a different map arrives, which drops any unsaved edits.
    val initialViewType = remember(settings) { readViewType(settings) }
    var viewType by remember(settings) { mutableStateOf(initialViewType) }
    var opacityPercent by remember(settings) {
        // Opacity is a whole percentage. A missing or non-numeric value falls back to 75, and
        // out-of-range numbers are clamped, so "140" becomes 100.
        mutableIntStateOf(settings["TouchscreenController/Opacity"]?.toIntOrNull()?.coerceIn(0, 100) ?: 75)
    }
    var bindToRightStick by remember(settings) {
        // toBooleanStrictOrNull accepts only "true" or "false". Any other text, or a missing key,
        // gives false.
        mutableStateOf(settings["TouchscreenController/BindToRightStick"]?.toBooleanStrictOrNull() ?: false)
    }
    // The drag mode and the fullscreen flag are remembered without keys, so they survive a change
    // of the settings map or the view type.
    var dragMode by remember { mutableStateOf(DragMode.MOVE) }
    var fullscreen by remember { mutableStateOf(false) }
    // Builds one list of control states for every view type except NONE from the same settings
    // map. This lets the user switch view types without losing edits made in the other ones, and
    // all of them are saved together.
    val controlsByView = remember(settings) {
        Ps2TouchViewType.entries
            .filter { it != Ps2TouchViewType.NONE }
            .associateWith { loadControlStates(it, settings) }
    }
    // Controls are filtered by the spec's editorVisible flag, not by the user's visible flag.
    // Controls the user has hidden therefore still appear in the side list and can be shown again.
    val visibleControls = (controlsByView[viewType] ?: emptyList()).filter { it.spec.editorVisible }
    // The selection is keyed on the view type and the settings, so it starts on the first
    // editor-visible control of the new list. It is null when that list is empty.
    var selectedConfigName by remember(viewType, settings) {
        mutableStateOf(visibleControls.firstOrNull()?.spec?.configName)
    }

    // Keep the selection on a control that exists in the current view type.
    LaunchedEffect(viewType) {
        // Re-checks after each view type change that the selected name belongs to the current
        // list, and falls back to the first control or null if it does not.
        if (selectedConfigName !in visibleControls.map { it.spec.configName }.toSet()) {
            selectedConfigName = visibleControls.firstOrNull()?.spec?.configName
        }
    }

    // Every edit goes through this helper. It finds the control by configName in the current view
    // type's list and writes back a transformed copy at the same index. Nothing happens if the
    // view type has no list or the name is not in it.
    fun updateControl(configName: String, transform: (Ps2TouchControlState) -> Ps2TouchControlState) {
        val controls = controlsByView[viewType] ?: return
        val index = controls.indexOfFirst { it.spec.configName == configName }
        if (index >= 0) {
            controls[index] = transform(controls[index])
        }
    }

    fun resetLayout() {
        // Builds states from an empty settings map for the current view type, then replaces the
        // list's contents in place. The map entry keeps the same list object, so buildSettings
        // sees the reset values.
        val defaults = loadControlStates(viewType, emptyMap())
        val controls = controlsByView[viewType] ?: return
        controls.clear()
        controls.addAll(defaults)
        // After a reset, the selection moves to the first editor-visible control, or to null if
        // there is none.
        selectedConfigName = controls.firstOrNull { it.spec.editorVisible }?.spec?.configName
    }

    // Does nothing when nothing is selected, or when the state built from an empty map has no
    // control with that name. Otherwise only that one control is replaced.
    fun resetSelectedControl() {
        val configName = selectedConfigName ?: return
        val defaultState = loadControlStates(viewType, emptyMap())
            .firstOrNull { it.spec.configName == configName } ?: return
        updateControl(configName) { defaultState }
    }

    // Passes every view type's list, not only the current one, so edits made in any view type are
    // part of the saved map.
    fun buildSettings() = buildSettingsFrame(viewType, opacityPercent, bindToRightStick, controlsByView)

    // The delta arrives already converted to screen pixels by the preview. It is added to the
    // stored translation.
    val onMove: (String, Offset) -> Unit = { configName, delta ->
        updateControl(configName) { state ->
            state.copy(
                translationX = state.translationX + delta.x,
                translationY = state.translationY + delta.y,
            )
        }
    }
    // Adds the scale delta and clamps the result to 0.35..3.0. For example, a scale of 2.9 plus a
    // delta of 0.3 stays at 3.0.
    val onResize: (String, Float) -> Unit = { configName, delta ->
        updateControl(configName) { state ->
            state.copy(scale = (state.scale + delta).coerceIn(0.35f, 3.0f))
        }
    }

    val sliderColors = SliderDefaults.colors(
        thumbColor = AppColors.Primary,
        activeTrackColor = AppColors.Accent,
        activeTickColor = Color.Transparent,
        inactiveTrackColor = AppColors.TrackInactive,
        inactiveTickColor = Color.Transparent,
        disabledThumbColor = AppColors.Disabled,
        disabledActiveTrackColor = AppColors.Disabled,
        disabledInactiveTrackColor = AppColors.Disabled,
    )

    Box(modifier = Modifier.fillMaxSize().background(AppColors.Background)) {
        if (fullscreen) {
            // Forcing left-to-right keeps the rtl-aware offsets in the preview from being
            // mirrored. This way x positions match screen coordinates whatever the app's layout
            // direction is.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Box(modifier = Modifier.fillMaxSize().background(Color(0xEE091019))) {
                    Ps2TouchPreview(
                        screenWidth = screenWidth,
                        screenHeight = screenHeight,
                        metrics = metrics,
                        controls = visibleControls,
                        selectedConfigName = selectedConfigName,
                        opacity = opacityPercent / 100f,
                        dragMode = dragMode,
                        onSelect = { selectedConfigName = it },
                        onMove = onMove,
                        onResize = onResize,
                        modifier = Modifier.fillMaxSize(),
                    )
                    // A floating toolbar over the fullscreen preview. It offers save, leaving
                    // fullscreen, and switching the drag mode without going back to the side
                    // panel.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 12.dp)
                            .background(AppColors.Surface.copy(alpha = 0.72f), RoundedCornerShape(18.dp))
                            .border(1.dp, AppColors.Border, RoundedCornerShape(18.dp))
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            PrimaryButton(
                                stringResource(R.string.ps2_touch_save),
                                { onSaveAndResume(buildSettings()) },
                            )
                            SecondaryButton(
                                stringResource(R.string.ps2_touch_exit_fullscreen),
                                { fullscreen = false },
                            )
                            SecondaryButton(
                                if (dragMode == DragMode.MOVE) {
                                    stringResource(R.string.ps2_touch_mode_resize)
                                } else {
                                    stringResource(R.string.ps2_touch_mode_move)
                                },
                                { dragMode = if (dragMode == DragMode.MOVE) DragMode.RESIZE else DragMode.MOVE },
                            )
                        }
                    }
                }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(
                            text = stringResource(R.string.ps2_touch_editor_title),
                            color = AppColors.TextPrimary,
                            style = MaterialTheme.typography.headlineSmall.copy(
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontFamily,
                            ),
                        )
                        Text(
                            text = stringResource(R.string.ps2_touch_editor_subtitle),
                            color = AppColors.TextSecondary,
                            style = MaterialTheme.typography.bodyMedium.copy(fontFamily = AppFontFamily),
                        )
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        SecondaryButton(stringResource(R.string.back), onBack)
                        SecondaryButton(stringResource(R.string.fullscreen), { fullscreen = true })
                        PrimaryButton(
                            stringResource(R.string.ps2_touch_save),
                            { onSaveAndResume(buildSettings()) },
                        )
                    }
                }
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The weights give the preview 1.55 of 2.55 parts of the row width, about 61%,
                    // and the settings panel the rest.
                    AppPanel(Modifier.weight(1.55f).fillMaxHeight(), PaddingValues(0.dp)) {
                        // Left-to-right is forced here for the same reason as in fullscreen, so
                        // preview offsets are not mirrored.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            Box(
                                modifier = Modifier.fillMaxSize().padding(12.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Ps2TouchPreview(
                                    screenWidth = screenWidth,
                                    screenHeight = screenHeight,
                                    metrics = metrics,
                                    controls = visibleControls,
                                    selectedConfigName = selectedConfigName,
                                    opacity = opacityPercent / 100f,
                                    dragMode = dragMode,
                                    onSelect = { selectedConfigName = it },
                                    onMove = onMove,
                                    onResize = onResize,
                                )
                            }
                        }
                    }
                    AppPanel(Modifier.weight(1f).fillMaxHeight(), PaddingValues(16.dp)) {
                        val scrollState = rememberScrollState()
                        // Looked up in the editor-visible list, so it is null when nothing is
                        // selected or the name is not in the current view type.
                        val selectedControl = visibleControls.firstOrNull { it.spec.configName == selectedConfigName }
                        Column(
                            modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
                            verticalArrangement = Arrangement.spacedBy(14.dp),
                        ) {
                            Text(
                                text = stringResource(R.string.ps2_touch_panel_title),
                                color = AppColors.Highlight,
                                style = MaterialTheme.typography.titleMedium.copy(fontFamily = AppFontFamily),
                            )
                            // The options are pairs of the view type's value and its titleFa
                            // label. A chosen value is turned back into a view type through
                            // fromValue.
                            Ps2TouchChipGroup(
                                title = stringResource(R.string.ps2_touch_view_type),
                                selectedValue = viewType.value,
                                options = Ps2TouchViewType.entries
                                    .filter { it != Ps2TouchViewType.NONE }
                                    .map { it.value to it.titleFa },
                                onSelect = { value -> viewType = Ps2TouchViewType.fromValue(value) },
                            )
                            // The option values must match the DragMode enum names exactly,
                            // because the selection is compared with dragMode.name and parsed back
                            // with valueOf.
                            Ps2TouchChipGroup(
                                title = stringResource(R.string.ps2_touch_drag_mode),
                                selectedValue = dragMode.name,
                                options = listOf(
                                    "MOVE" to stringResource(R.string.ps2_touch_mode_move),
                                    "RESIZE" to stringResource(R.string.ps2_touch_mode_resize),
                                ),
                                onSelect = { value -> dragMode = DragMode.valueOf(value) },
                            )
                            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(
                                        text = stringResource(R.string.ps2_touch_opacity),
                                        color = AppColors.TextPrimary,
                                        style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily),
                                    )
                                    Text(
                                        text = "$opacityPercent%",
                                        color = AppColors.Accent,
                                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = AppFontFamily),
                                    )
                                }
                                // With steps = 89 over 0..100, the slider has 91 stops about 1.11
                                // apart, and each is rounded to an integer. For example, stop 5
                                // gives 5.56, which becomes 6.
                                Slider(
                                    value = opacityPercent.toFloat(),
                                    onValueChange = { opacityPercent = it.roundToInt().coerceIn(0, 100) },
                                    valueRange = 0f..100f,
                                    steps = 89,
                                    colors = sliderColors,
                                )
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = stringResource(R.string.ps2_touch_bind_right_stick),
                                    color = AppColors.TextPrimary,
                                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily),
                                )
                                Switch(
                                    checked = bindToRightStick,
                                    onCheckedChange = { bindToRightStick = it },
                                )
                            }
                            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                Text(
                                    text = stringResource(R.string.ps2_touch_selected_control),
                                    color = AppColors.TextPrimary,
                                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily),
                                )
                                if (selectedControl == null) {
                                    Text(
                                        text = stringResource(R.string.ps2_touch_no_selection),
                                        color = AppColors.TextSecondary,
                                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = AppFontFamily),
                                    )
                                } else {
                                    AppCard(Modifier.fillMaxWidth()) {
                                        Column(
                                            modifier = Modifier.padding(12.dp),
                                            verticalArrangement = Arrangement.spacedBy(8.dp),
                                        ) {
                                            Text(
                                                text = selectedControl.spec.titleFa,
                                                color = AppColors.TextPrimary,
                                                style = MaterialTheme.typography.titleSmall.copy(fontFamily = AppFontFamily),
                                            )
                                            // Shows the translation in screen pixels rounded to
                                            // whole numbers, and the scale with two decimals in
                                            // the default locale's number format.
                                            Text(
                                                text = "X: ${selectedControl.translationX.roundToInt()} | Y: ${selectedControl.translationY.roundToInt()} | Scale: ${"%.2f".format(selectedControl.scale)}",
                                                color = AppColors.TextSecondary,
                                                style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppFontFamily),
                                            )
                                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                                // Controls whose spec sets lockVisibleTrue get no
                                                // show or hide button here or in the list below, so
                                                // they cannot be hidden in this editor.
                                                if (!selectedControl.spec.lockVisibleTrue) {
                                                    SecondaryButton(
                                                        if (selectedControl.visible) {
                                                            stringResource(R.string.hide_control)
                                                        } else {
                                                            stringResource(R.string.show_control)
                                                        },
                                                        {
                                                            updateControl(selectedControl.spec.configName) { state ->
                                                                state.copy(visible = !state.visible)
                                                            }
                                                        },
                                                        Modifier.weight(1f),
                                                    )
                                                }
                                                SecondaryButton(
                                                    stringResource(R.string.ps2_touch_reset_control),
                                                    ::resetSelectedControl,
                                                    Modifier.weight(1f),
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                Text(
                                    text = stringResource(R.string.ps2_touch_controls),
                                    color = AppColors.TextPrimary,
                                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily),
                                )
                                if (visibleControls.isEmpty()) {
                                    Text(
                                        text = stringResource(R.string.ps2_touch_no_controls),
                                        color = AppColors.TextSecondary,
                                        style = MaterialTheme.typography.bodyMedium.copy(fontFamily = AppFontFamily),
                                    )
                                } else {
                                    // One row per editor-visible control, including hidden ones.
                                    // The selected row is marked by a primary-colored border and a
                                    // "selected" label.
                                    for (control in visibleControls) {
                                        val isSelected = control.spec.configName == selectedConfigName
                                        val borderColor = if (isSelected) AppColors.Primary else AppColors.Border
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .background(AppColors.Surface, AppShapes.Card)
                                                .border(1.dp, borderColor, AppShapes.Card)
                                                .padding(horizontal = 12.dp, vertical = 10.dp),
                                            horizontalArrangement = Arrangement.SpaceBetween,
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            Column(
                                                modifier = Modifier.weight(1f),
                                                verticalArrangement = Arrangement.spacedBy(2.dp),
                                            ) {
                                                Text(
                                                    text = control.spec.titleFa,
                                                    color = AppColors.TextPrimary,
                                                    style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily),
                                                )
                                                Text(
                                                    text = if (control.visible) {
                                                        stringResource(R.string.ps2_touch_control_shown)
                                                    } else {
                                                        stringResource(R.string.ps2_touch_control_hidden)
                                                    },
                                                    color = AppColors.TextSecondary,
                                                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppFontFamily),
                                                )
                                            }
                                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                                SecondaryButton(
                                                    if (isSelected) {
                                                        stringResource(R.string.selected)
                                                    } else {
                                                        stringResource(R.string.select)
                                                    },
                                                    { selectedConfigName = control.spec.configName },
                                                )
                                                if (!control.spec.lockVisibleTrue) {
                                                    SecondaryButton(
                                                        if (control.visible) {
                                                            stringResource(R.string.hide)
                                                        } else {
                                                            stringResource(R.string.show)
                                                        },
                                                        {
                                                            updateControl(control.spec.configName) { state ->
                                                                state.copy(visible = !state.visible)
                                                            }
                                                        },
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reset layout affects only the current view type. The save button
                            // here sends the same map as the header and fullscreen save buttons.
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                SecondaryButton(
                                    stringResource(R.string.ps2_touch_reset_layout),
                                    ::resetLayout,
                                    Modifier.weight(1f),
                                )
                                PrimaryButton(
                                    stringResource(R.string.save_and_resume),
                                    { onSaveAndResume(buildSettings()) },
                                    Modifier.weight(1f),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the controls inside a frame with the screen's aspect ratio, scaled to fit the space it is
 * given. It translates taps and drags into selection, move and resize callbacks in screen-pixel
 * units.
 */
@Composable
fun Ps2TouchPreview(
    screenWidth: Float,
    screenHeight: Float,
    metrics: DisplayMetrics,
    controls: List<Ps2TouchControlState>,
    selectedConfigName: String?,
    opacity: Float,
    dragMode: DragMode,
    onSelect: (String) -> Unit,
    onMove: (String, Offset) -> Unit,
    onResize: (String, Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The preview frame keeps the screen's aspect ratio, so positions scale by the same factor
        // on both axes.
        val aspectRatio = screenWidth / screenHeight
        val density = LocalDensity.current
        // Screen pixels to preview pixels.
        val previewScale = min(
            with(density) { maxWidth.toPx() } / screenWidth,
            with(density) { maxHeight.toPx() } / screenHeight,
        )
        // Only the width is set here. The height follows from aspectRatio.
        val previewWidth = with(density) { (screenWidth * previewScale).toDp() }
        Box(
            modifier = Modifier
                .width(previewWidth)
                .aspectRatio(aspectRatio)
                .background(Color(0xFF101822), RoundedCornerShape(14.dp))
                .border(1.dp, AppColors.Border, RoundedCornerShape(14.dp)),
        ) {
            // Controls the user hid are not drawn at all. The side list is still the place to show
            // them again.
            controls.filter { it.visible }.forEach { control ->
                val basePosition = controlBasePosition(control.spec, screenWidth, screenHeight, metrics)
                // The stored translation is an offset in screen pixels from the spec's base
                // position, and together they give the control's center.
                val center = Offset(
                    basePosition.x + control.translationX,
                    basePosition.y + control.translationY,
                )
                // The scaled size is in screen pixels. For example, a base width of 200 px at
                // scale 1.5 is 300 px, or 125 px in the preview at a scale of 0.4167.
                val widthPx = control.spec.baseWidthPx(metrics) * control.scale
                val heightPx = control.spec.baseHeightPx(metrics) * control.scale
                val scaledWidth = widthPx * previewScale
                // Positions are converted to preview pixels and shifted by half the size, because
                // offset places the top-left corner and not the center. For example, a center x of
                // 1200 at scale 0.4167 is 500, and with a width of 125 the left edge is 437.5.
                val left = center.x * previewScale - scaledWidth / 2.0f
                val scaledHeight = heightPx * previewScale
                val top = center.y * previewScale - scaledHeight / 2.0f
                val widthDp = with(density) { scaledWidth.toDp() }
                val heightDp = with(density) { scaledHeight.toDp() }
                val isSelected = control.spec.configName == selectedConfigName
                var dragScale by remember(control.spec.configName) { mutableStateOf(control.scale) }
                var dragOffset by remember(control.spec.configName) { mutableStateOf(Offset.Zero) }
                Box(
                    modifier = Modifier
                        .offset { IntOffset(left.roundToInt(), top.roundToInt()) }
                        .width(widthDp)
                        .height(heightDp)
                        .alpha(opacity)
                        .pointerInput(control.spec.configName) {
                            // A tap selects the control. Because the tap block is keyed only on
                            // the name, it is not restarted when the mode changes.
                            detectTapGestures { onSelect(control.spec.configName) }
                        }
                        .pointerInput(control.spec.configName, dragMode, previewScale) {
                            // Starting a drag also selects the control, so the side panel follows
                            // the control being edited.
                            detectDragGestures(
                                onDragStart = {
                                    onSelect(control.spec.configName)
                                    dragScale = control.scale
                                    dragOffset = Offset.Zero
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    dragOffset += dragAmount
                                    when (dragMode) {
                                        // Dividing by previewScale turns preview pixels back into
                                        // screen pixels. For example, a 50 px drag at a scale of
                                        // 0.4167 moves the control 120 screen pixels.
                                        DragMode.MOVE -> onMove(control.spec.configName, dragAmount / previewScale)
                                        DragMode.RESIZE -> {
                                            // Dragging right or up grows the control, and left or
                                            // down shrinks it. For example, dx = 30 and dy = -15
                                            // at a scale of 0.5 give 45 / 0.5 / 300 = 0.3.
                                            val delta = (dragAmount.x - dragAmount.y) / previewScale / 300f
                                            dragScale = (dragScale + delta).coerceIn(0.35f, 3.0f)
                                            onResize(control.spec.configName, delta)
                                        }
                                    }
                                },
                            )
                        }
                        .border(
                            if (isSelected) 2.dp else 1.dp,
                            if (isSelected) AppColors.Primary else Color.Transparent,
                            RoundedCornerShape(12.dp),
                        ),
                ) {
                    Ps2TouchControlArt(control)
                }
            }
        }
    }
}

/**
 * Shows a title above a vertical stack of full-width buttons, one per value and label pair. The
 * button whose value equals selectedValue is filled with the primary color, and a click reports
 * that button's value rather than its label.
 */
@Composable
fun Ps2TouchChipGroup(
    title: String,
    selectedValue: String,
    options: List<Pair<String, String>>,
    onSelect: (String) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = title,
            color = AppColors.TextPrimary,
            style = MaterialTheme.typography.bodyLarge.copy(fontFamily = AppFontFamily),
        )
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for ((value, label) in options) {
                val isSelected = value == selectedValue
                SecondaryButton(
                    label,
                    { onSelect(value) },
                    Modifier.fillMaxWidth(),
                    containerColor = if (isSelected) AppColors.Primary else AppColors.SurfaceVariant,
                )
            }
        }
    }
}

/**
 * Picks the drawing for the control from its kind. Only buttons use per-control data, while axis
 * and d-pad art is generic.
 */
@Composable
fun Ps2TouchControlArt(control: Ps2TouchControlState) {
    when (control.spec.kind) {
        Ps2TouchControlKind.BUTTON -> Ps2TouchButtonArt(control)
        Ps2TouchControlKind.AXIS -> Ps2TouchAxisArt()
        Ps2TouchControlKind.DPAD -> Ps2TouchDpadArt()
    }
}

/**
 * Draws the control's image scaled to fit inside its box with the aspect ratio kept. The box stays
 * empty when the spec has no drawable.
 */
@Composable
fun Ps2TouchButtonArt(control: Ps2TouchControlState) {
    val drawableRes = control.spec.drawableRes
    if (drawableRes != null) {
        Image(
            painter = painterResource(drawableRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * An outer ring using the default radius of half the smaller side, with a filled center dot. For
 * example, a 100 px box gets a dot with a radius of 20 px.
 */
@Composable
fun Ps2TouchAxisArt() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCircle(color = Color.White.copy(alpha = 0.35f), style = Stroke(width = 2.dp.toPx()))
            drawCircle(color = Color.White.copy(alpha = 0.6f), radius = size.minDimension / 5f)
        }
    }
}

/**
 * Draws a centered cross of two bars, each a third of the smaller side thick. For example, a 90x90
 * box gives a vertical bar from x = 30 to 60 over the full height and a matching horizontal bar.
 */
@Composable
fun Ps2TouchDpadArt() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val arm = size.minDimension / 3f
            val color = Color.White.copy(alpha = 0.5f)
            drawRect(color = color, topLeft = Offset((size.width - arm) / 2f, 0f), size = Size(arm, size.height))
            drawRect(color = color, topLeft = Offset(0f, (size.height - arm) / 2f), size = Size(size.width, arm))
        }
    }
}
