/*
 * Click handler that passes its entry's start time, in milliseconds, to onClick.
 */
package app.music

class TimestampClickAction(
    private val onClick: (Long) -> Unit,
    private val entry: TimestampEntry,
) : () -> Unit {

    override fun invoke() {
        onClick(entry.startsAtMs)
    }
}
