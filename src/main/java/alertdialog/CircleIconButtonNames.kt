package alertdialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * [CircleIconButton] under the names the download row calls it by: drawableResId is the icon,
 * contentColor its tint, description its content description; on the row's light circle.
 */
@Composable
fun CircleIconButton(
    onClick: () -> Unit,
    imageVector: ImageVector? = null,
    drawableResId: Int? = null,
    contentColor: Color,
    description: String,
) = CircleIconButton(
    onClick = onClick,
    icon = drawableResId,
    imageVector = imageVector,
    tint = contentColor,
    contentDescription = description,
    backgroundColor = Color.White.copy(alpha = .5f),
)
