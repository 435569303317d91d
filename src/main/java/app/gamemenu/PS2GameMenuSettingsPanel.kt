/*
 * Renders the in-game settings panel as a scrolling list of section headers and rows, one row per
 * setting. Each row type reads its stored string from `values` and falls back to the setting's
 * default when the string is blank. It keeps a local Compose state keyed by the setting key and
 * reports edits through `onValueChange` as key, value and write type. Every setting title shows an
 * icon chosen from the key by exact match or prefix. Tapping that icon opens a help overlay for
 * the setting.
 */
package app.gamemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.retroFontFamily
import designsystem.GameMenuColors
import retro.RetroDimens
import app.resources.AppConstants
import com.mellemex.uturn.app.R
import app.ui.settings.RetroHelpOverlay
import app.ui.settings.SettingsList
import app.ui.settings.settingsSlider
import app.ui.settings.settingsSwitch
import kotlin.math.roundToInt

/**
 * Exact config keys mapped to the icon shown beside their title; several keys share one icon. A
 * key found here wins over every prefix rule in `settingPageIndex`.
 */
val settingKeyMap = mapOf(
    "EmuCore/GS/Renderer" to AppConstants.GS_RENDERER,
    "EmuCore/GS/upscale_multiplier" to AppConstants.GS_UPSCALE_MULTIPLIER,
    "EmuCore/GS/filter" to AppConstants.GS_FILTER,
    "EmuCore/GS/MaxAnisotropy" to AppConstants.GS_MAX_ANISOTROPY,
    "EmuCore/GS/fxaa" to AppConstants.GS_FXAA,
    "EmuCore/GS/CASSharpness" to AppConstants.GS_CAS_SHARPNESS,
    "EmuCore/GS/ShadeBoost" to AppConstants.GS_SHADE_BOOST,
    "EmuCore/GS/TVShader" to AppConstants.GS_TV_SHADER,
    "EmuCore/GS/dithering_ps2" to AppConstants.GS_DITHERING_PS2,
    "EmuCore/GS/AspectRatio" to AppConstants.GS_ASPECT_RATIO,
    "EmuCore/GS/FMVAspectRatioSwitch" to AppConstants.GS_FMV_ASPECT_RATIO_SWITCH,
    "EmuCore/GS/StretchY" to AppConstants.GS_STRETCH_Y,
    "EmuCore/GS/Crop" to AppConstants.GS_CROP,
    "EmuCore/GS/IntegerScaling" to AppConstants.GS_INTEGER_SCALING,
    "EmuCore/GS/linear_present_mode" to AppConstants.GS_LINEAR_PRESENT_MODE,
    "EmuCore/GS/deinterlace_mode" to AppConstants.GS_TV_SHADER,
    "EmuCore/GS/VsyncEnable" to AppConstants.GS_VSYNC_ENABLE,
    "EmuCore/GS/SyncToHostRefreshRate" to AppConstants.GS_VSYNC_ENABLE,
    "EmuCore/GS/texture_preloading" to AppConstants.GS_TEXTURE_PRELOADING,
    "EmuCore/GS/paltex" to AppConstants.GS_SHADE_BOOST,
    "EmuCore/GS/mipmap_hw" to AppConstants.GS_LINEAR_PRESENT_MODE,
    "EmuCore/GS/accurate_blending_unit" to AppConstants.GS_DITHERING_PS2,
    "EmuCore/GS/CRCHackLevel" to AppConstants.GS_CRC_HACK_LEVEL,
    "EmuCore/GS/HWDownloadMode" to AppConstants.GS_HW_DOWNLOAD_MODE,
    "EmuCore/GS/extrathreads" to AppConstants.GS_EXTRA_THREADS,
    "EmuCore/GS/FramerateNTSC" to AppConstants.GS_FRAMERATE_NTSC,
    "EmuCore/GS/FrameratePAL" to AppConstants.GS_FRAMERATE_NTSC,
    "EmuCore/GS/SkipDuplicateFrames" to AppConstants.GS_FRAMERATE_NTSC,
    "EmuCore/EnableFastBoot" to AppConstants.ENABLE_FAST_BOOT,
    "EmuCore/EnableCheats" to AppConstants.ENABLE_CHEATS,
    "EmuCore/EnableWideScreenPatches" to AppConstants.GS_STRETCH_Y,
    "EmuCore/EnableNoInterlacingPatches" to AppConstants.GS_TV_SHADER,
    "EmuCore/SaveStateOnShutdown" to AppConstants.SAVE_STATE_ON_SHUTDOWN,
    "EmuCore/HostFs" to AppConstants.HOST_FS,
    "TouchscreenController/EditPositions" to AppConstants.TOUCH_EDIT_POSITIONS,
    "TouchscreenController/EnableVibration" to AppConstants.TOUCH_ENABLE_VIBRATION,
    "TouchscreenController/HapticFeedback" to AppConstants.TOUCH_ENABLE_VIBRATION,
    "TouchscreenController/AutoHide" to AppConstants.TOUCH_AUTO_HIDE,
    "TouchscreenController/AutoHideTime" to AppConstants.TOUCH_AUTO_HIDE_TIME,
    "TouchscreenController/ToggleButtons" to AppConstants.TOUCH_TOGGLE_BUTTONS,
    "TouchscreenController/TouchGliding" to AppConstants.TOUCH_GLIDING,
    "TouchscreenController/BindToRightStick" to AppConstants.TOUCH_BIND_TO_RIGHT_STICK,
    "UI/ExpandToCutout" to AppConstants.UI_EXPAND_TO_CUTOUT
)

/**
 * The result is passed to `painterResource`, so every branch must yield a drawable resource id.
 * The exact-key map is checked first, then prefixes from the most specific to the most general.
 * For example, "EmuCore/GS/UserHacks_X" matches the UserHacks rule before it can reach the general
 * "EmuCore/GS/" rule.
 */
fun settingPageIndex(key: String): Int {
    settingKeyMap[key]?.let { return it }
    return when {
        key.startsWith("EmuCore/GS/OsdShow") -> AppConstants.OSD_SHOW
        key.startsWith("EmuCore/GS/UserHacks") -> AppConstants.GS_CRC_HACK_LEVEL
        key.startsWith("EmuCore/Speedhacks/") -> AppConstants.SPEEDHACKS
        key.startsWith("EmuCore/CPU/") -> AppConstants.GS_EXTRA_THREADS
        // This must stay below the more specific "EmuCore/GS/…" prefixes above, or it would take
        // over their keys.
        key.startsWith("EmuCore/GS/") -> AppConstants.GS
        key.startsWith("SPU2/") -> AppConstants.SPU2
        // There is no slash after "Pad", so any key starting with those three letters (e.g.
        // "Pad1/Type") gets this icon.
        key.startsWith("Pad") -> AppConstants.PAD
        key.startsWith("TouchscreenController/") -> AppConstants.TOUCHSCREEN
        key.startsWith("UI/") -> AppConstants.UI
        else -> AppConstants.DEFAULT_PAGE
    }
}

/**
 * Builds the per-row part of the LazyColumn item key. A rect setting joins all its keys with
 * commas. An unknown node type falls back to its hash code, so that row's key is only as stable as
 * that hash.
 */
fun settingItemLabel(item: SettingsNode): String = when (item) {
    is Ps2ListSetting -> item.key
    is Ps2ToggleSetting -> item.key
    is Ps2FloatSetting -> item.key
    is app.gamemenu.Ps2IntSetting -> item.key
    is app.gamemenu.Ps2RectSetting -> item.keys.joinToString(",")
    is app.gamemenu.Ps2ActionSetting -> item.key
    else -> item.hashCode().toString()
}

/**
 * Shared stepper layout: title above, then "-", the value and "+" in fixed widths of 48, 120 and
 * 48 dp. The caller owns all clamping; this only forwards the clicks and greys out when disabled.
 */
@Composable
fun drawSettingTitleRow(key: String, enabled: Boolean, value: String, onDecrement: () -> Unit, onIncrement: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.stepperBackground(enabled), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        drawSettingTitle(key)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextButton(onClick = onDecrement, modifier = Modifier.width(48.dp), enabled = enabled) { Text("-") }
            Text(
                text = value,
                modifier = Modifier.width(120.dp),
                color = AppColors.stepperText(enabled),
                fontFamily = retroFontFamily,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            TextButton(onClick = onIncrement, modifier = Modifier.width(48.dp), enabled = enabled) { Text("+") }
        }
    }
}

@Composable
fun drawToggleSettingRow(
    setting: Ps2ToggleSetting,
    values: Map<String, String>,
    onValueChange: (String, String, String) -> Unit,
    valueTypes: Map<String, Boolean>
) {
    // A missing or blank stored value falls back to the default. Only "true", in any case, counts
    // as checked; any other text reads as unchecked.
    val raw = values[setting.key].orEmpty().ifBlank { setting.defaultValue.toString() }
    val initial = raw.equals("true", ignoreCase = true)
    // The state survives recomposition per key. It is resynced below only when the parsed
    // `initial` changes, so a user toggle is not overwritten by the same stale stored value.
    val checked = remember(setting.key) { MutableBooleanState(initial) }
    // Keep the held state in sync when the stored value changes from outside
    LaunchedEffect(initial) { checked.updateValue(initial) }
    val enabled = isSettingEnabled(values, setting.dependencyKey, valueTypes)
    // A toggle is written at once with write type "bool", as "true" or "false".
    settingsSwitch(
        enabled = enabled,
        state = checked,
        title = { drawSettingTitle(setting.key) },
        onCheckedChange = { value ->
            onValueChange(setting.key, value.toString(), "bool")
        }
    )
}

@Composable
fun drawFloatSettingRow(
    setting: Ps2FloatSetting,
    values: Map<String, String>,
    onValueChange: (String, String, String) -> Unit,
    valueTypes: Map<String, Boolean>
) {
    // Unparsable text falls back to the default too, not only blank text.
    val rawValue = values[setting.key].orEmpty().ifBlank { setting.defaultValue.toString() }
    val initial = (rawValue.toFloatOrNull() ?: setting.defaultValue)
    // The stepper works on integers, so the float value is scaled by the multiplier
    val scaleInitial = (initial * setting.multiplier).roundToInt()
    // Worked example: multiplier 10, range 0.0–2.0 and value 1.5 give scaled bounds 0..20 and a
    // start of 15. Clamping happens in these scaled integers.
    val maxScaled = (setting.maxValue * setting.multiplier).roundToInt()
    val minScaled = (setting.minValue * setting.multiplier).roundToInt()
    val scale = remember(setting.key) { IntSettingState(scaleInitial) }
    LaunchedEffect(scaleInitial) { scale.updateValue(scaleInitial) }
    val enabled = isSettingEnabled(values, setting.dependencyKey, valueTypes)

    // The display goes through the locale-aware formatter, while the value written below uses
    // `formatFloat`. The shown text and the stored text can therefore differ in format.
    drawSettingTitleRow(
        key = setting.key,
        enabled = enabled,
        value = formatFloatForLocale(scale.value / setting.multiplier, setting.interval),
        onDecrement = {
            val step = (setting.interval * setting.multiplier).roundToInt().coerceAtLeast(1)
            scale.updateValue((scale.value - step).coerceAtLeast(minScaled))
        },
        onIncrement = {
            val step = (setting.interval * setting.multiplier).roundToInt().coerceAtLeast(1)
            scale.updateValue((scale.value + step).coerceAtMost(maxScaled))
        }
    )
    // This runs on first composition as well as after each change. The current value is therefore
    // written back even before the user touches the stepper, and again after an outside resync.
    LaunchedEffect(scale.value) {
        val current = scale.value / setting.multiplier
        onValueChange(setting.key, formatFloat(current, setting.interval), "float")
    }
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
fun drawIntSettingRow(
    setting: app.gamemenu.Ps2IntSetting,
    values: Map<String, String>,
    onValueChange: (String, String, String) -> Unit,
    valueTypes: Map<String, Boolean>
) {
    // The same blank-or-unparsable fallback to `defaultValue` as the float row.
    val rawValue = values[setting.key].orEmpty().ifBlank { setting.defaultValue.toString() }
    val initial = rawValue.toIntOrNull() ?: setting.defaultValue
    val value = remember(setting.key) { IntSettingState(initial) }
    LaunchedEffect(initial) { value.updateValue(initial) }
    val enabled = isSettingEnabled(values, setting.dependencyKey, valueTypes)
    // Only this one key is drawn as a slider; every other int setting uses the stepper.
    if (setting.key == "SPU2/Mixing/FinalVolume") {
        settingsSlider(
            state = value,
            steps = (setting.maxValue - setting.minValue).coerceAtLeast(0) - 1,
            enabled = enabled,
            valueRange = setting.minValue.toFloat()..setting.maxValue.toFloat(),
            title = { drawSettingTitle(setting.key) },
            trailing = { Text(text = value.value.toString(), fontFamily = retroFontFamily) }
        )
    } else {
        drawSettingTitleRow(
            key = setting.key,
            enabled = enabled,
            value = value.value.toString(),
            onDecrement = {
                val step = setting.interval.coerceAtLeast(1)
                value.updateValue((value.value - step).coerceAtLeast(setting.minValue))
            },
            onIncrement = {
                val step = setting.interval.coerceAtLeast(1)
                value.updateValue((value.value + step).coerceAtMost(setting.maxValue))
            }
        )
    }
    // Like the float row, this fires on entry and after resyncs, not only on user changes. It
    // always uses write type "int".
    LaunchedEffect(value.value) {
        onValueChange(setting.key, value.value.toString(), "int")
    }
    Spacer(modifier = Modifier.height(8.dp))
}

@Composable
fun drawListSettingRow(
    setting: Ps2ListSetting,
    values: Map<String, String>,
    onValueChange: (String, String, String) -> Unit,
    valueTypes: Map<String, Boolean>
) {
    val context = LocalContext.current
    val rawValue = values[setting.key].orEmpty()
    // Unlike the other rows, only a blank value falls back here; a non-blank value that matches no
    // entry is handled by the index search below.
    val currentValue = if (rawValue.isBlank()) setting.defaultValue else rawValue
    // Match the stored value exactly, then numerically, then fall back to the default entry
    val initialIndex = setting.entries.indexOf(currentValue).takeIf { it >= 0 }
        ?: currentValue.toDoubleOrNull()?.let { value ->
            setting.entries.indexOfFirst { it.toDoubleOrNull() == value }.takeIf { it >= 0 }
        }
        ?: setting.entries.indexOf(setting.defaultValue).coerceAtLeast(0)
    val selectedIndex = remember(setting.key) { IntSettingState(initialIndex) }
    LaunchedEffect(initialIndex) { selectedIndex.updateValue(initialIndex) }
    val enabled = isSettingEnabled(values, setting.dependencyKey, valueTypes)
    // Labels are cached per setting object. Each entry is paired by position with `values`, and
    // the entry itself is used when `values` is shorter.
    val labels = remember(setting) {
        setting.entries.mapIndexed { index, entry ->
            getValueLabel(context, setting.key, entry, setting.values.getOrElse(index) { entry })
        }
    }
    // The list writes only on selection, so opening the panel does not write the current value
    // back the way the stepper rows do.
    SettingsList(
        enabled = enabled,
        state = selectedIndex,
        title = { drawSettingTitle(setting.key) },
        items = labels,
        onSelect = { index, _ ->
            val entryValue = setting.entries.getOrNull(index) ?: setting.defaultValue
            val writeType = if (setting.writeType == "tristate") {
                if (entryValue.isEmpty()) "remove" else "bool"
            } else {
                setting.writeType
            }
            onValueChange(setting.key, entryValue, writeType)
        }
    )
}

@Composable
fun drawRectSettingRows(
    setting: Ps2RectSetting,
    values: Map<String, String>,
    onValueChange: (String, String, String) -> Unit
) {
    // The labels are paired by position with `setting.keys`, so the keys are expected in left,
    // top, right, bottom order.
    val labels = listOf(
        stringResource(R.string.rect_left),
        stringResource(R.string.rect_top),
        stringResource(R.string.rect_right),
        stringResource(R.string.rect_bottom)
    )
    Column(modifier = Modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each edge key gets its own remembered state and its own write. A change to one edge
        // writes only that key.
        setting.keys.forEachIndexed { index, key ->
            val value = values[key].orEmpty().toIntOrNull() ?: setting.defaultValue
            val state = remember(key) { IntSettingState(value) }
            LaunchedEffect(value) { state.updateValue(value) }
            // Edge rows are always enabled, as rect settings take no dependency map. The step is
            // the raw interval with no minimum of 1.
            drawSettingTitleRow(
                key = key,
                enabled = true,
                value = "${labels[index]}: ${state.value}px",
                onDecrement = {
                    state.updateValue((state.value - setting.interval).coerceAtLeast(setting.minValue))
                },
                onIncrement = {
                    state.updateValue((state.value + setting.interval).coerceAtMost(setting.maxValue))
                }
            )
            // Like the other steppers, this also writes each edge's current value when the row
            // first appears.
            LaunchedEffect(state.value) {
                onValueChange(key, state.value.toString(), "int")
            }
        }
    }
}

@Composable
fun drawSettingTitle(key: String) {
    val context = LocalContext.current
    // The overlay's open flag is not keyed by `key`, while the title and help text are recomputed
    // when the key changes.
    val expanded = remember { mutableStateOf(false) }
    val title = remember(key) { getTitleText(context, key) }
    val summary = remember(key) { getHelpText(context, key) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon box, not the title text, is the tap target that opens the help overlay.
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(GameMenuColors.iconBackground, RetroDimens.iconShape)
                .clickable { expanded.value = true },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(settingPageIndex(key)),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = GameMenuColors.iconTint
            )
            // Small dot marking the icon as the entry to the help text
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(3.dp)
                    .size(6.dp)
                    .background(GameMenuColors.helpMarker, RoundedCornerShape(3.dp))
            )
        }
        Text(
            text = title,
            modifier = Modifier.padding(start = 8.dp),
            color = AppColors.primaryText,
            fontFamily = retroFontFamily,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    // The overlay is always composed and only its `visible` flag changes. Closing it resets the
    // same flag the icon set.
    RetroHelpOverlay(
        title = title,
        text = summary,
        onClose = { expanded.value = false },
        visible = expanded.value
    )
}

@Composable
fun drawSettingsPanelContent(
    settings: List<Ps2SettingsSection>,
    values: Map<String, String>,
    enabled: Boolean,
    onValueChange: (String, String, String) -> Unit,
    onAction: (String) -> Unit = {}
) {
    // Built once per settings list and handed to every row. `isSettingEnabled` uses it to decide
    // whether a row's dependency allows editing.
    val valueTypes = remember(settings) { flattenSettings(settings) }
    // Hidden sections are dropped here. Hidden items inside visible sections are filtered
    // separately per group below.
    val visibleSettings = remember(settings) { settings.filter { it.isVisible } }

    // When the panel is disabled, only the message is shown and the function returns before any
    // row is composed, so no row writes its value.
    if (!enabled) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.game_settings_unavailable),
                color = AppColors.mutedText,
                style = MaterialTheme.typography.titleMedium.copy(fontFamily = retroFontFamily)
            )
        }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        visibleSettings.forEach { group ->
            item(key = "header:" + group.title) {
                Text(
                    text = group.title,
                    color = AppColors.sectionHeader,
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = retroFontFamily
                    )
                )
            }
            val groupItems = group.items.filter { it.isVisible }
            items(
                count = groupItems.size,
                key = { index -> group.title + ":" + settingItemLabel(groupItems[index]) },
                itemContent = { index ->
                    val item = groupItems[index]
                    when (item) {
                        is Ps2ListSetting -> drawListSettingRow(item, values, onValueChange, valueTypes)
                        is Ps2ToggleSetting -> drawToggleSettingRow(item, values, onValueChange, valueTypes)
                        is Ps2FloatSetting -> drawFloatSettingRow(item, values, onValueChange, valueTypes)
                        is app.gamemenu.Ps2IntSetting -> drawIntSettingRow(item, values, onValueChange, valueTypes)
                        is app.gamemenu.Ps2RectSetting -> drawRectSettingRows(item, values, onValueChange)
                        is app.gamemenu.Ps2ActionSetting -> {
                            // Action settings have no stored value. The button passes only the key
                            // to `onAction`, and the title row serves as its content.
                            TextButton(
                                onClick = { onAction.invoke(item.key) },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                drawSettingTitle(item.key)
                            }
                        }
                        else -> Unit
                    }
                }
            )
        }
    }
}
