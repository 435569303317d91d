package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The buy button in the store's colour; [content] lays out its label row. */
@Composable
fun StoreButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    containerColor: Color,
    elevation: Dp,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = Color.White),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = elevation),
        content = content,
    )
}
