package app.discs

import app.disc.split.selectDisc

/** Which disc of a multi-disc game a launch starts. */
sealed interface DiscSelection {
    /** [autoState] is true when [number] is the disc played last, so its saved state applies. */
    data class Resolved(val number: Int, val autoState: Boolean) : DiscSelection

    /** Disc [number] was asked for but is not available; the player picks another. */
    data class Pick(val number: Int) : DiscSelection
}

object DiscSelector {
    fun resolve(availableDiscs: List<Int>, lastDisc: Int?, requestedDisc: Int?): DiscSelection =
        selectDisc(availableDiscs, lastDisc, requestedDisc)
}
