/*
 * Confirms a double tap when a tap comes 0 to windowMillis after the stored one; confirming clears
 * the stored tap, otherwise the new tap is stored.
 */
package app.ds.emulator

class ClickDebouncer(
    private val windowMillis: Long = 2_000L,
) {
    private var lastTapMillis: Long? = null

    fun isDoubleTap(nowMillis: Long): Boolean {
        val previous = lastTapMillis
        val confirmed = previous != null &&
            nowMillis >= previous &&
            nowMillis - previous <= windowMillis

        lastTapMillis = if (confirmed) null else nowMillis
        return confirmed
    }

    fun reset() {
        lastTapMillis = null
    }
}
