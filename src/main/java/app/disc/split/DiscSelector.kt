package app.disc.split

/**
 * The requested disc wins, then the last disc, then disc 1. If there is no disc 1, the last listed
 * entry is used. The flag is true when the chosen disc equals lastDisc.
 */
fun selectDisc(
    availableDiscs: List<Int>,
    lastDisc: Int?,
    requestedDisc: Int?,
): ArcadeNaming {
    // An empty list is rejected.
    if (availableDiscs.isEmpty()) throw IllegalArgumentException("no_discs_available")

    if (requestedDisc != null) {
        return if (requestedDisc in availableDiscs) {
            ArcadeNaming.ConnectionHealth(requestedDisc, requestedDisc == lastDisc)
        } else {
            ArcadeNaming.Unavailable(requestedDisc)
        }
    }

    if (lastDisc != null) {
        return if (lastDisc in availableDiscs) {
            ArcadeNaming.ConnectionHealth(lastDisc, true)
        } else {
            ArcadeNaming.Unavailable(lastDisc)
        }
    }

    val firstDisc = if (1 in availableDiscs) 1 else availableDiscs.last()
    return ArcadeNaming.ConnectionHealth(firstDisc, false)
}
