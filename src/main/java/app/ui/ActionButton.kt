package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The ROM page's full-width pill button (download, unavailable): [containerColor] fill, its [elevation] shadow in [shadowColor]. */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    shadowColor: Color,
    containerColor: Color,
    elevation: Dp,
    enabled: Boolean = true,
) {
    val shape = RoundedCornerShape(50.dp)
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
            .shadow(elevation, shape, ambientColor = shadowColor, spotColor = shadowColor),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, disabledContainerColor = containerColor),
        content = content,
    )
}
