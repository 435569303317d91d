/*
 * Converts touch-control layouts between string-keyed settings and per-control editable state.
 * loadSpecs reads the stored strings for each control spec of a view into a Compose state list.
 * buildSettingsMap writes every view's states back as value and type-tag pairs, along with the
 * global view, opacity and right-stick options. Both directions build their keys through
 * settingKey, so reading and writing agree on key names. viewTypeFromSettings chooses the stored
 * view.
 */
package app.gamemenu

import android.util.DisplayMetrics
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.geometry.Offset
import com.mellemex.uturn.ps2.touch.Ps2TouchControlSpec
import com.mellemex.uturn.ps2.touch.Ps2TouchControls
import com.mellemex.uturn.ps2.touch.Ps2TouchViewType

fun Ps2TouchControlSpec.packCenter(
    offsetX: Float,
    offsetY: Float,
    metrics: DisplayMetrics
): Offset {
    // The spec computes each axis center from its own offset and the display metrics.
    val centerX = baseCenterX(offsetX, metrics)
    val centerY = baseCenterY(offsetY, metrics)
    return Offset(centerX, centerY)
}

fun specsFor(viewType: Ps2TouchViewType): List<Ps2TouchControlSpec> =
    Ps2TouchControls.specsFor(viewType)

fun loadSpecs(
    viewType: Ps2TouchViewType,
    values: Map<String, String>
): MutableList<Ps2TouchControlState> {
    // A snapshot state list lets Compose observe edits to the control list.
    return mutableStateListOf<Ps2TouchControlState>().apply {
        addAll(
            specsFor(viewType)
                .map { spec ->
                    Ps2TouchControlState(
                        spec = spec,
                        translationX = values[settingKey(viewType, spec.configName, "XTranslation")]
                            ?.toFloatOrNull()
                            ?: 0f,
                        translationY = values[settingKey(viewType, spec.configName, "YTranslation")]
                            ?.toFloatOrNull()
                            ?: 0f,
                        scale = values[settingKey(viewType, spec.configName, "Scale")]
                            ?.toFloatOrNull()
                            ?.coerceIn(0.35f, 3.0f)
                            ?: 1f,
                        visible = if (spec.lockVisibleTrue) {
                            // Locked controls are always visible, whatever value is stored.
                            true
                        } else {
                            values[settingKey(viewType, spec.configName, "Visible")]
                                ?.toBooleanStrictOrNull()
                                ?: spec.defaultVisible
                        }
                    )
                }
        )
    }
}

fun readEditorKeys(): List<String> = Ps2TouchControls.editorReadKeys()

fun buildSettingsMap(
    currentViewType: Ps2TouchViewType,
    opacity: Int,
    bindToRightStick: Boolean,
    viewStates: Map<Ps2TouchViewType, List<Ps2TouchControlState>>
): Map<String, Any> {
    val settings = mutableMapOf<String, Any>()
    // Each value is a pair of text and type tag. Opacity is clamped, so 150 is written as "100".
    settings["TouchscreenController/View"] = currentViewType.value to "string"
    settings["TouchscreenController/Opacity"] = opacity.coerceIn(0, 100).toString() to "int"
    settings["TouchscreenController/BindToRightStick"] = bindToRightStick.toString() to "bool"

    // Every view in viewStates is written, not only the current one. Scale is written unclamped
    // and relies on clamping at load time.
    for ((viewType, states) in viewStates) {
        for (state in states) {
            settings[settingKey(viewType, state.spec.configName, "XTranslation")] =
                state.translationX.toString() to "float"
            settings[settingKey(viewType, state.spec.configName, "YTranslation")] =
                state.translationY.toString() to "float"
            settings[settingKey(viewType, state.spec.configName, "Scale")] =
                state.scale.toString() to "float"
            // Locked controls are written as visible, matching how loadSpecs treats them.
            settings[settingKey(viewType, state.spec.configName, "Visible")] =
                (state.spec.lockVisibleTrue || state.visible).toString() to "bool"
        }
    }

    return settings
}

fun settingKey(viewType: Ps2TouchViewType, configName: String, suffix: String): String =
    Ps2TouchControls.key(viewType, configName, suffix)

/**
 * When the stored view resolves to NONE, DEFAULT is returned instead.
 */
fun viewTypeFromSettings(settings: Map<String, String>): Ps2TouchViewType =
    Ps2TouchViewType.fromValue(settings["TouchscreenController/View"])
        .takeIf { it != Ps2TouchViewType.NONE }
        ?: Ps2TouchViewType.DEFAULT
