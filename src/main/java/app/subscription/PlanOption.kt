/*
 * Describes one purchasable subscription plan and derives display values from it: duration text
 * with a unit label, discount detection and badge text.
 */
package app.subscription

import androidx.compose.ui.graphics.Color

data class PlanOption(

    val id: String,
    val discountPrice: Int,
    val productId: String,
    val productPrice: Int,
    val durationCount: Int,
    val durationUnit: DurationUnit,
    val duration: String,
    val color: Color,
    val badgeTextFa: String? = null,
    val showPricing: Boolean = true,
    val isRecommended: Boolean = false
)

val PlanOption.isYearly: Boolean
    get() = durationUnit == DurationUnit.YEAR

/**
 * Only YEAR gets the first label; every other unit gets the second.
 */
val PlanOption.unitLabel: String
    get() = if (isYearly) "ساله" else "ماهه"

val PlanOption.formatDuration: String
    get() = "${duration.trim()} $unitLabel"

val PlanOption.hasDiscount: Boolean
    get() = productPrice > discountPrice

/**
 * Null, empty or whitespace-only badge text falls back to the built-in default.
 */
val PlanOption.badgeTextOrDefault: String
    get() = badgeTextFa?.trim()?.takeIf { it.isNotBlank() }
        ?: "پیشنهاد ویژه"
