/*
 * Draws a screen header with a back button and an optional title on a gradient band, placed inside
 * UturnTopAppBarContainer. The container wraps the band in a neutral-gray Surface. Because visible
 * is always passed as false here, the container's animated progress bar never appears under this
 * header. The back button calls onBack directly, so the caller decides what going back does.
 */
package app.multiplayer.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

@Composable
fun CustomTopBar(title: String?, onBack: () -> Unit) {
    // The band is 80 dp tall and full width. Its modifier is built in order: the background goes
    // on before the padding, so the gradient fills the whole band while the 16 dp horizontal inset
    // only moves the children inward. The gradient fades neutral gray from 95% alpha at the top to
    // fully transparent at the bottom.
    UturnTopAppBarContainer(
        visible = false,
        content = {
            var barModifier = Modifier.fillMaxWidth().height(80.dp)
            val brush = Brush.verticalGradient(
                listOf(
                    AppColors.neutralGray.copy(alpha = 0.95f),
                    AppColors.neutralGray.copy(alpha = 0.75f),
                    AppColors.neutralGray.copy(alpha = 0.55f),
                    AppColors.neutralGray.copy(alpha = 0.0f)
                )
            )
            barModifier = barModifier.background(brush = brush)
            barModifier = barModifier.padding(horizontal = 16.dp)
            Row(
                modifier = barModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This inner row keeps the button and the title together. The outer row uses
                // SpaceBetween with only this one child, which places the group at the start edge.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(
                        onClick = onBack
                    ) {
                        // No content description is given, so this icon has no spoken label of its
                        // own, unlike backIconLambda, which reads one from a string resource.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                    // A null title leaves only the back button. An empty string still composes a
                    // Text.
                    if (title != null) {
                        // Copies titleLarge and replaces only the font family, so size, weight and
                        // the other settings stay as titleLarge defines them.
                        val textStyle = AppTypography.titleTypography.titleLarge.copy(
                            fontFamily = AppFontFamily
                        )
                        Text(
                            text = title,
                            color = AppColors.white,
                            style = textStyle
                        )
                    }
                }
            }
        }
    )
}
