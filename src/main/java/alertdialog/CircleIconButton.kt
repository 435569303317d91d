/*
 * Shows a clickable icon inside a circle, which is half-transparent black by default. The icon
 * comes from either a vector or a drawable resource id.
 */
package alertdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CircleIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> kotlin.Unit,
    icon: Int? = null,
    imageVector: ImageVector? = null,
    tint: Color = Color.White,
    contentDescription: String = "",
    size: Dp = 0.dp,
    backgroundColor: Color = Color.Black.copy(alpha = 0.5f)
    ) {

        // Background comes before padding, so the circle also covers the padding and size widens
        // the backdrop around the icon. With the default 0.dp, no extra space is added.
        IconButton(
            onClick = onClick,
            modifier = modifier
                .background(backgroundColor, shape = CircleShape)
                .padding(size)
        ) {
            // If both sources are given, the vector wins. If neither is given, the button draws no
            // icon but still reacts to clicks.
            when {
                imageVector != null -> Icon(
                    imageVector = imageVector,
                    contentDescription = contentDescription,
                    tint = tint
                )
                // icon is read as a drawable resource id and loaded through painterResource.
                icon != null -> Icon(
                    painter = painterResource(icon),
                    contentDescription = contentDescription,
                    tint = tint
                )
            }
        }
}
