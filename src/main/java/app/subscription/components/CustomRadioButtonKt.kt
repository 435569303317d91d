/*
 * Renders one subscription plan as a clickable, rounded card. The caller owns selection state: it
 * passes `selected` and `recommended` and gets notified through `onClick`. Those two flags pick
 * the border color and width, the background gradient, and which marker appears. A recommended
 * plan gets a badge, a selected plan that is not recommended gets a "selected" pill, and any other
 * plan gets no marker. The top row shows the duration and a caption next to that marker. The
 * bottom row shows either the discounted price, with the original price struck through when
 * `hasDiscount` holds, or a no-pricing message when `showPricing` is false.
 */
package app.subscription.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import app.launch.AppUtils
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.ColorPalette
import app.palette.captionStyle
import app.palette.textStyle
import app.multiplayer.premium.bodyStyle
import app.subscription.PlanOption
import app.subscription.badgeTextOrDefault
import app.subscription.formatDuration
import app.subscription.hasDiscount

@Composable
fun CustomRadioButton(
    option: PlanOption,
    selected: Boolean,
    onClick: () -> Unit,
    recommended: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The discounted price is formatted once here and shown as the main price, while
    // `productPrice` is formatted only inside the discount branch below.
    val formatted = AppUtils.formatNumber(option.discountPrice)
    val shape = RoundedCornerShape(20.dp)

    // `recommended` takes precedence over `selected` for the border color. For example,
    // recommended=false with selected=true gives `primaryText`, both false gives `secondaryGreen`,
    // and recommended=true gives the palette slot whatever `selected` is.
    val surfaceColor =
        if (recommended) Color(ColorPalette.colorSlot12.toULong()) else if (selected) AppColors.primaryText else AppColors.secondaryGreen
    // `recommended` only changes the background when the card is also selected. A recommended but
    // unselected card falls through to the same gradient as any other unselected card.
    val backgroundBrush = when {
        recommended && selected -> Brush.linearGradient(
            listOf(
                Color(0xE6262734),
                Color(0xE61B2634),
                Color(0xE62C251D)
            )
        )

        selected -> Brush.linearGradient(listOf(Color(0xE6082931), Color(0xE6102234)))
        else -> Brush.linearGradient(listOf(Color(0xD9141C29), Color(0xD9101722)))
    }
    // Modifier order matters here. Clipping before `clickable` keeps the ripple inside the rounded
    // corners. Drawing the background before the border puts the border on top. Padding comes
    // last, so it insets only the content and not the click or background area. The border is 2dp
    // when selected and 1dp otherwise.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .clickable(onClick = onClick)
            .background(backgroundBrush)
            .border(if (selected) 2.dp else 1.dp, surfaceColor, shape)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // `weight(1f)` gives the duration column all leftover width, so the badge or pill
                // on the right keeps its natural size. The 10dp spacer keeps the two apart.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    Text(
                        text = option.formatDuration,
                        style = AppTypography.titleTypography.textStyle.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    Text(
                        text = stringResource(R.string.subscription_plan_caption),
                        style = AppTypography.titleTypography.captionStyle.copy(
                            color = AppColors.darkText,
                        )
                    )

                }
                Spacer(modifier = Modifier.width(10.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The badge and the pill are mutually exclusive. A recommended card shows the
                    // badge even when selected, and the pill appears only for a selected card that
                    // is not recommended.
                    if (recommended) {
                        Text(
                            text = option.badgeTextOrDefault,
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color(ColorPalette.colorSlot12.toULong()))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            style = AppTypography.titleTypography.bodyStyle.copy(
                                color = Color.Black,
                                fontWeight = FontWeight.Bold
                            ),
                        )
                    } else if (selected) {
                        // Pill shown on the selected plan
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(999.dp))
                                .background(AppColors.redTone.copy(alpha = 0.13f))
                                .padding(horizontal = 8.dp, vertical = 5.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The icon has no content description because the text beside it
                            // already states the selection.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp),
                                tint = AppColors.redTone
                            )
                            Spacer(modifier = Modifier.width(5.dp))
                            Text(
                                text = stringResource(R.string.subscription_selected),
                                color = AppColors.redTone,
                                style = AppTypography.titleTypography.bodyStyle.copy(
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                    }
                }
            }
            // Bottom alignment lines the struck-through original price up with the bottom of the
            // two-line price column. `SpaceBetween` pushes that original price to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // When `showPricing` is false, neither the price nor the original price is shown,
                // whatever `hasDiscount` returns.
                if (option.showPricing) {
                    Column(verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
                        Text(
                            text = stringResource(R.string.subscription_price_label),
                            style = AppTypography.titleTypography.bodyStyle.copy(
                                color = AppColors.darkText
                            )
                        )
                        // The same format resource is used for both prices, so the discounted and
                        // original values render with identical surrounding text.
                        Text(
                            text = stringResource(R.string.subscription_price_format, formatted),
                            style = AppTypography.titleTypography.textStyle.copy(
                                color = if (option.isRecommended) Color(ColorPalette.colorSlot12.toULong()) else AppColors.lightBlue,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                    // The discount check runs only inside the pricing branch, so a discount alone
                    // never brings prices onto a card whose pricing is hidden.
                    if (option.hasDiscount) {
                        // Original price, struck through
                        Text(
                            text = stringResource(
                                R.string.subscription_price_format,
                                AppUtils.formatNumber(option.productPrice)
                            ),
                            style = AppTypography.titleTypography.captionStyle.copy(
                                color = AppColors.darkText.copy(alpha = 0.58f),
                                textDecoration = TextDecoration.LineThrough
                            )
                        )
                    }
                } else {
                    Text(
                        text = stringResource(R.string.subscription_no_pricing),
                        style = AppTypography.titleTypography.captionStyle.copy(
                            color = AppColors.lightBlue
                        )
                    )
                }
            }
        }
    }
}
