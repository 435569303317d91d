package app.gamemenu

import android.util.DisplayMetrics
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.palette.AppFontFamily
import com.mellemex.uturn.ps2.touch.Ps2TouchControlSpec
import com.mellemex.uturn.ps2.touch.Ps2TouchViewType

/** The PS2 touch editor's colours (the editors' dark panel, mint accent). */
internal object AppColors {
    val Background = Color(0xFF0B121A)
    val Surface = Color(0xFF16202C)
    val SurfaceVariant = Color(0xFF1A2230)
    val Border = Color(0x1FFFFFFF)
    val Primary = Color(0xFF44E3C1)
    val Accent = Color(0xFF7FF0D8)
    val Highlight = Color(0xFF7FF0D8)
    val Disabled = Color(0xFF4D5663)
    val TrackInactive = Color(0xFF2A3542)
    val TextPrimary = Color.White
    val TextSecondary = Color(0xFF9AA6B2)
}

internal object AppShapes {
    val Card = RoundedCornerShape(12.dp)
}

@Composable
internal fun AppPanel(modifier: Modifier, contentPadding: PaddingValues, content: @Composable () -> Unit) {
    Box(
        modifier
            .background(AppColors.Surface, RoundedCornerShape(16.dp))
            .border(1.dp, AppColors.Border, RoundedCornerShape(16.dp))
            .padding(contentPadding),
    ) { content() }
}

@Composable
internal fun AppCard(modifier: Modifier, content: @Composable () -> Unit) {
    Box(
        modifier
            .background(AppColors.SurfaceVariant, AppShapes.Card)
            .border(1.dp, AppColors.Border, AppShapes.Card),
    ) { content() }
}

@Composable
internal fun PrimaryButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(onClick, modifier, colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = AppColors.Background)) {
        Text(label, fontFamily = AppFontFamily)
    }
}

@Composable
internal fun SecondaryButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, containerColor: Color = Color.Transparent) {
    OutlinedButton(onClick, modifier, colors = ButtonDefaults.outlinedButtonColors(containerColor = containerColor, contentColor = AppColors.TextPrimary)) {
        Text(label, fontFamily = AppFontFamily)
    }
}

// The names the PS2 touch editor calls TouchControlsSettings' load and save by.
internal fun readViewType(settings: Map<String, String>): Ps2TouchViewType = viewTypeFromSettings(settings)

internal fun loadControlStates(viewType: Ps2TouchViewType, settings: Map<String, String>): MutableList<Ps2TouchControlState> =
    loadSpecs(viewType, settings)

/** The editor's settings as text (buildSettingsMap's values without their type tags). */
internal fun buildSettingsFrame(
    viewType: Ps2TouchViewType,
    opacity: Int,
    bindToRightStick: Boolean,
    controlsByView: Map<Ps2TouchViewType, List<Ps2TouchControlState>>,
): Map<String, String> =
    buildSettingsMap(viewType, opacity, bindToRightStick, controlsByView).mapValues { (_, value) -> (value as Pair<*, *>).first.toString() }

internal fun controlBasePosition(spec: Ps2TouchControlSpec, screenWidth: Float, screenHeight: Float, metrics: DisplayMetrics): Offset =
    spec.packCenter(screenWidth, screenHeight, metrics)

/** The touch layout a PS2 editor edits: its view type (digital, one or two sticks). */
typealias TouchControlLayout = Ps2TouchViewType

/** Puts every control of the current layout back to its default, and selects the first control the editor lists. */
internal fun resetCurrentLayout(
    controls: Map<String, androidx.compose.runtime.MutableState<Ps2TouchControlState>>,
    layoutState: androidx.compose.runtime.MutableState<TouchControlLayout>,
    selectionState: androidx.compose.runtime.MutableState<String?>,
) {
    val defaults = loadControlStates(layoutState.value, emptyMap())
    defaults.forEach { default -> controls[default.spec.configName]?.value = default }
    selectionState.value = defaults.firstOrNull { it.spec.editorVisible }?.spec?.configName
}

/** Puts the selected control back to its default; nothing is selected or it has no default: nothing changes. */
internal fun resetSelectedControl(
    selectionState: androidx.compose.runtime.MutableState<String?>,
    layoutState: androidx.compose.runtime.MutableState<TouchControlLayout>,
    controls: Map<String, androidx.compose.runtime.MutableState<Ps2TouchControlState>>,
) {
    val configName = selectionState.value ?: return
    val default = loadControlStates(layoutState.value, emptyMap()).firstOrNull { it.spec.configName == configName } ?: return
    controls[configName]?.value = default
}
