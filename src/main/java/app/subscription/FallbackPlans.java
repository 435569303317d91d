/*
 * Builds a hard-coded list of four subscription plans through PlanOptionJava.planOption, ordered
 * by the count argument 12, 6, 3, then 1.
 */
package app.subscription;

import app.palette.ColorPalette;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Built-in fallback subscription plans.
 */
public abstract class FallbackPlans {

    public static final List<PlanOption> fallbackPlans() {
        // A new array and list are made on each call. Only the 12-count plan uses
        // DurationUnit.YEAR, colour slot 12, a non-null ninth argument, true as the eleventh and
        // 512; the other three use slot 04, null, false and 1792. For the 1-count plan both
        // amounts are 38000, while for the 12-count plan the second amount, 456000, is twice the
        // first, 228000.
        return CollectionsKt.listOf((new PlanOption[]{PlanOptionJava.planOption("fallback-sub-12m", 228000, "SUB-12M", 456000, 12, DurationUnit.YEAR, "\u06cc\u06a9", ColorPalette.getColorSlot12(), "\u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0648\u06cc\u0698\u0647", false, true, 512, null), PlanOptionJava.planOption("fallback-sub-6m", 148000, "SUB-6M", 228000, 6, DurationUnit.MONTH, "\u0634\u0634", ColorPalette.getColorSlot04(), null, false, false, 1792, null), PlanOptionJava.planOption("fallback-sub-3m", 88000, "SUB-3M", 114000, 3, DurationUnit.MONTH, "\u0633\u0647", ColorPalette.getColorSlot04(), null, false, false, 1792, null), PlanOptionJava.planOption("fallback-sub-1m", 38000, "SUB-1M", 38000, 1, DurationUnit.MONTH, "\u06cc\u06a9", ColorPalette.getColorSlot04(), null, false, false, 1792, null)}));
    }
}
