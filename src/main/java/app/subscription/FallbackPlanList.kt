package app.subscription

import androidx.compose.ui.graphics.Color
import app.palette.ColorPalette

/**
 * Built-in fallback subscription plans (the Kotlin form of FallbackPlans.java, which Java cannot
 * build: PlanOption's colour is an inline class). Built on each call: 12, 6, 3 and 1 months; only
 * the first is highlighted, recommended and carries a badge, and none shows pricing.
 */
fun fallbackPlans(): List<PlanOption> = listOf(
    PlanOption("fallback-sub-12m", 228000, "SUB-12M", 456000, 12, DurationUnit.YEAR, "\u06cc\u06a9", Color(ColorPalette.colorSlot12.toULong()), "\u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0648\u06cc\u0698\u0647", false, true),
    PlanOption("fallback-sub-6m", 148000, "SUB-6M", 228000, 6, DurationUnit.MONTH, "\u0634\u0634", Color(ColorPalette.colorSlot04.toULong()), null, false, false),
    PlanOption("fallback-sub-3m", 88000, "SUB-3M", 114000, 3, DurationUnit.MONTH, "\u0633\u0647", Color(ColorPalette.colorSlot04.toULong()), null, false, false),
    PlanOption("fallback-sub-1m", 38000, "SUB-1M", 38000, 1, DurationUnit.MONTH, "\u06cc\u06a9", Color(ColorPalette.colorSlot04.toULong()), null, false, false),
)
