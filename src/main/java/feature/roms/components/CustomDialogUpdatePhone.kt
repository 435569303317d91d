/*
 * Renders an elevated card with an icon and title, a fixed rich-text message, and a single action
 * button. The card border and the button border share one color that animates back and forth
 * between two fixed colors forever. The caller controls the button through `enabled` and
 * `showProgress`: a spinner replaces the button content while progress is shown, and otherwise a
 * disabled button shows a lock icon and a fallback label instead of `customTextRes`.
 */
package feature.roms.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedButton
import app.palette.ColorPalette
import app.query2.ResourceIds
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock

/**
 * `showProgress` takes priority over `enabled` for what the button shows, while `enabled` alone
 * decides whether `onClick` can fire, since a disabled OutlinedButton ignores clicks.
 */
@Composable
fun CustomDialogUpdatePhone(
    title: String,
    textRes: Int,
    @StringRes customTextRes: Int,
    enabled: Boolean = true,
    showProgress: Boolean = false,
    onClick: () -> Unit = {},
    @DrawableRes iconRes: Int,
) {
    val icon = painterResource(iconRes)
    // Remembered, so the same transition survives recompositions instead of restarting the
    // animation each time.
    val borderAnim = rememberInfiniteTransition(label = "borderAnim")
    // Read through `by`, so every frame of the animation recomposes the readers of `borderColor`.
    // A 1500 ms linear tween with Reverse mode makes one full out-and-back cycle take 3000 ms.
    val borderColor by
        borderAnim.animateColor(
            initialValue = Color(0xFFFE2339),
            targetValue = Color(0xFFFEC023),
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = 1500, easing = androidx.compose.animation.core.LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            label = "borderAnimColor",
        )
    // Padding comes before border in the modifier chain, so the 16dp acts as an outer margin and
    // the stroke hugs the card's own bounds in the theme's medium shape.
    ElevatedCard(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .border(
                    BorderStroke(2.dp, borderColor),
                    MaterialTheme.shapes.medium,
                ),
    ) {
        // Each child is separated by a 16dp gap: the header row, the message and the button.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null description marks the icon as decorative, and the white tint overrides
                // whatever colors the drawable has.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    Modifier.size(30.dp),
                    tint = Color.White,
                )
                Text(
                    title,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            // Built as an annotated string so that only the middle span gets its own color and
            // weight. The rest uses the bodyMedium style given below. The text is a literal here,
            // not a string resource.
            Text(
                text =
                    buildAnnotatedString {
                        append(
                            "برای یکپارچه‌سازی حساب کاربری شما در همه پلتفرم‌ها، لطفاً شماره موبایل خود را ثبت کنید. "
                        )
                        // Uses the same color the border animation starts from.
                        withStyle(
                            SpanStyle(
                                color = Color(0xFFFE2339),
                                fontWeight = FontWeight.Medium,
                            ),
                        ) {
                            append("گزینه «ورود با بازار» به‌زودی حذف می‌شود")
                        }
                        append(" و ورود به حساب فقط از طریق شماره موبایل امکان‌پذیر خواهد بود.")
                    },
                style = MaterialTheme.typography.bodyMedium,
            )
            // Aligned to the Column's end edge, which is the left side under a right-to-left
            // layout direction. Its border reads the same animated color, so it pulses in step
            // with the card.
            OutlinedButton(
                onClick = onClick,
                Modifier.align(Alignment.End),
                enabled = enabled,
                border = BorderStroke(2.dp, borderColor),
            ) {
                // While this is true, neither the label nor the lock icon is shown, whatever
                // `enabled` is.
                if (showProgress) {
                    // Both colors come from palette slots and are passed to Color as packed ULong
                    // values.
                    CircularProgressIndicator(
                        Modifier.size(16.dp),
                        color = Color(ColorPalette.getColorSlot02().toULong()),
                        trackColor = Color(ColorPalette.getColorSlot14().toULong()),
                    )
                } else {
                    if (!enabled) {
                        Icon(
                            imageVector = Icons.Default.Lock,
                            contentDescription = stringResource(ResourceIds.disabledIconDescription),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    // When disabled, both the text resource and the color switch. For example,
                    // with `enabled` false, `customTextRes` is ignored and the fixed disabled
                    // label is shown in onSurfaceVariant.
                    Text(
                        text = stringResource(if (enabled) customTextRes else ResourceIds.disabledButtonText),
                        style = MaterialTheme.typography.bodyMedium,
                        color = if (enabled)
                            Color.White
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
        }
    }
}
