package settings.touch

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The names the editor's gesture layer, tool palette and command dock call the pieces beside them by. */
internal object LabelPlacement {
    fun pickLabelKeys(position: Offset, controlBounds: Map<TouchControlId, Rect>, labelSizePx: Float): List<TouchControlId> =
        settings.touch.pickLabelKeys(position, controlBounds, labelSizePx)
}

internal object TouchControlsEditorSupport {
    val controlSize: Dp get() = controlSizeDp()
}

/** The guide lines drawn while a moved control is snapped (see [EditorSnapGuides]). */
internal val EditorSnapGuides.snapX: Float? get() = x
internal val EditorSnapGuides.snapY: Float? get() = y

/** A palette button: [label] describes it, [value] is shown as its badge. */
@Composable
internal fun TouchEditorIconButton(
    icon: Int,
    label: String,
    onClick: () -> Unit,
    selected: Boolean = false,
    value: String? = null,
    enabled: Boolean = true,
) = TouchEditorIconButton(iconRes = icon, contentDescription = label, onClick = onClick, enabled = enabled, selected = selected, label = value)

@Composable
internal fun TouchEditorToolbarDivider() = TouchEditorVerticalSeparator()

@Composable
internal fun TouchEditorToolbarButton(icon: Int, label: String, onClick: () -> Unit, selected: Boolean = false) =
    TouchEditorIconButton(iconRes = icon, contentDescription = label, onClick = onClick, selected = selected)

/** A tool palette button (PSP editor): [isSelected] highlights it, [isGreen] draws it in the accent green. */
@Composable
internal fun TouchEditorIconButton(iconResId: Int, contentDescription: String, onClick: () -> Unit, isSelected: Boolean = false, isGreen: Boolean = false) =
    TouchEditorIconButton(iconRes = iconResId, contentDescription = contentDescription, onClick = onClick, selected = isSelected,
        tint = if (isGreen) Color(0xFF7FF0D8) else Color(0xFFCDD6E0))
