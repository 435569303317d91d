package app.subscription

/** Unit of a plan's duration as the plans API names it; anything else is UNKNOWN and the plan is dropped. */
enum class DurationUnit {
    MONTH,
    YEAR,
    UNKNOWN,
}
