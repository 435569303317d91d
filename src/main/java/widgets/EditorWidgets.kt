package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import settings.touch.TouchEditorIconButton
import settings.touch.TouchEditorVerticalSeparator
import settings.touch.withSeparatorLine

/** An editor palette/dock button (the touch editor's): [label] describes it, [badge] is drawn over its corner. */
@Composable
fun IconButtonWithFlags(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
    selected: Boolean = false,
    badge: String? = null,
    enabled: Boolean = true,
    tint: Color = Color(0xFFCDD6E0),
) = TouchEditorIconButton(iconRes = iconRes, contentDescription = label, onClick = onClick, enabled = enabled, selected = selected, label = badge, tint = tint)

@Composable
fun DockSeparator() = TouchEditorVerticalSeparator()

fun Modifier.topSeparator(): Modifier = withSeparatorLine()
