package app.subscription

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing and shapes of the purchase history screen, as Dp for its Kotlin callers (the values of
 * SubscriptionDimens.java, which holds them as plain floats, plus the ones the screen adds).
 */
object SubscriptionDimens {
    val headerPadding: Dp = 12.dp
    val itemSpacing: Dp = 6.dp
    val iconSpacing: Dp = 8.dp
    val sectionPadding: Dp = 16.dp
    val rowSpacing: Dp = 6.dp
    val screenPadding: Dp = 16.dp
    val listContentPadding: Dp = 16.dp
    val errorPadding: Dp = 16.dp
    val loadingSpacing: Dp = 8.dp
    val chipPadding: Dp = 4.dp
    val buttonHeight: Dp = 70.dp
    val roundedShape: Shape = RoundedCornerShape(8.dp)
    val dotShape: Shape = CircleShape

    /** The order card's colour (SubscriptionDimens.java's animationDuration, a colour despite its name). */
    val animationDuration: Color = app.palette.AppColors.secondaryGreen
}
