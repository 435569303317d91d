/*
 * Chooses a disc in a fixed order: an explicit request first, then the last-used disc, then disc 1
 * or the list's final entry. A preferred disc missing from the list yields Pick instead of
 * Resolved, and an empty list throws before any choice.
 */
package app.disc.split

import app.discs.DiscSelection

fun selectDisc(
    availableDiscs: List<Int>,
    lastDisc: Int?,
    requestedDisc: Int?,
): DiscSelection {
    if (availableDiscs.isEmpty()) throw IllegalArgumentException("no_discs_available")

    if (requestedDisc != null) {
        return if (requestedDisc in availableDiscs) {
            DiscSelection.Resolved(requestedDisc, requestedDisc == lastDisc)
        } else {
            DiscSelection.Pick(requestedDisc)
        }
    }

    if (lastDisc != null) {
        return if (lastDisc in availableDiscs) {
            DiscSelection.Resolved(lastDisc, true)
        } else {
            DiscSelection.Pick(lastDisc)
        }
    }

    // Example: discs [2, 3] with no request and no last disc resolve to 3, the final element
    // rather than the largest.
    val firstDisc = if (1 in availableDiscs) 1 else availableDiscs.last()
    return DiscSelection.Resolved(firstDisc, false)
}
