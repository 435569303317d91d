package feature.gamemenu.n64

// Sort order:
// 1) if in ADVANCED maintenance, show the "input" group before others so
//    controller/input options appear at the top in the UI.
// 2) all other pairs compare equal, so a stable sort keeps their order
internal class InputFirstComparator(private val mode: MaintenanceCoordinator) : Comparator<Pair<String, Int>> {
    /**
     * "input" ranks 0 only in ADVANCED mode, and every other pair ranks 1. In other modes, all
     * pairs compare equal.
     */
    override fun compare(a: Pair<String, Int>, b: Pair<String, Int>): Int {
        val aRank =
            if (mode ==
                MaintenanceCoordinator.ADVANCED &&
                a.first ==
                "input"
            ) {
                0
            } else {
                1
            }
        val bRank =
            if (mode ==
                MaintenanceCoordinator.ADVANCED &&
                b.first ==
                "input"
            ) {
                0
            } else {
                1
            }
        // For example, input vs audio is 0.compareTo(1) = -1, so input sorts first.
        return aRank.compareTo(bRank)
    }
}
