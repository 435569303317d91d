package app.discs

/** Which disc of a split set a launch starts: a disc it can start, or one the user must pick instead. */
sealed interface DiscSelection {
    /** [autoState] is true when [number] is the disc played last, so its saved state may resume. */
    data class Resolved(val number: Int, val autoState: Boolean) : DiscSelection

    /** The wanted disc [number] is not on the device; the user picks another. */
    data class Pick(val number: Int) : DiscSelection
}
