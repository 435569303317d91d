package app.naming

/** Picks a stable placeholder colour for a title: the same title always gets the same colour. */
object ArcadeNaming {
    private val colors = intArrayOf(
        0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFF8E24AA.toInt(),
        0xFFFB8C00.toInt(), 0xFF00897B.toInt(), 0xFF3949AB.toInt(), 0xFF6D4C41.toInt(),
    )

    fun colorFor(title: String): Int = colors[Math.floorMod(title.hashCode(), colors.size)]
}
