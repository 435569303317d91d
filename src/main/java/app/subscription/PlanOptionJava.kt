@file:JvmName("PlanOptionJava")

package app.subscription

import androidx.compose.ui.graphics.Color

/**
 * PlanOption's default-argument constructor for Java callers (FallbackPlans): Kotlin's own
 * synthetic one, which they were compiled against, is hidden from javac, and its colour is the
 * inline Color, here its packed value. As there, bits 8, 9 and 10 of [mask] leave badgeTextFa,
 * showPricing and isRecommended at their defaults; [marker] is unused.
 */
fun planOption(
    id: String,
    discountPrice: Int,
    productId: String,
    productPrice: Int,
    durationCount: Int,
    durationUnit: DurationUnit,
    duration: String,
    color: Long,
    badgeTextFa: String?,
    showPricing: Boolean,
    isRecommended: Boolean,
    mask: Int,
    @Suppress("UNUSED_PARAMETER") marker: Any?,
): PlanOption {
    val defaults = PlanOption(id, discountPrice, productId, productPrice, durationCount, durationUnit, duration, Color(color.toULong()))
    return defaults.copy(
        badgeTextFa = if (mask and 256 != 0) defaults.badgeTextFa else badgeTextFa,
        showPricing = if (mask and 512 != 0) defaults.showPricing else showPricing,
        isRecommended = if (mask and 1024 != 0) defaults.isRecommended else isRecommended,
    )
}
