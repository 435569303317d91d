/*
 * Groups a disc list and derives filtered views and counts from it on every access, with nothing
 * cached. It also chooses which active disc to handle next.
 */
package feature.roms.components

data class DiscSetUi(
    val discs: List<DiscUi>,
) {
    val activeDiscs: List<DiscUi>
        get() = discs.filter { it.isActive }
    val installedDiscs: List<DiscUi>
        get() = discs.filter { it.status == DiscStatus.INSTALLED }

    val installedCount: Int
        get() = installedDiscs.size
    val count: Int
        get() = discs.size

    val hasInstalled: Boolean
        get() = installedCount > 0
    val hasActive: Boolean
        get() = activeDiscs.isNotEmpty()
    val allInstalled: Boolean
        get() = discs.isNotEmpty() && installedCount == count

    /**
     * Ranks active discs as DOWNLOADING 0, QUEUED 1, PAUSED 2, otherwise 3. The lowest rank wins,
     * ties go to the earlier disc, and the result is null if none is active. For example, [FAILED,
     * QUEUED] gives the QUEUED disc.
     */
    fun nextDisc(): DiscUi? {
        return activeDiscs.minByOrNull {
            when (it.status) {
                DiscStatus.DOWNLOADING -> 0
                DiscStatus.QUEUED -> 1
                DiscStatus.PAUSED -> 2
                else -> 3
            }
        }
    }
}
