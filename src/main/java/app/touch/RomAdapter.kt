package app.touch

/**
 * Edge filter for touch hotkeys (quick save/load): a key fires once when it goes down and not
 * again until it has come back up.
 */
class RomAdapter {
    private val held = HashSet<Int>()

    /** True only for the first down of [code]; repeats while held and the release return false. */
    fun handleHotkey(code: Int, down: Boolean): Boolean =
        if (down) held.add(code) else {
            held.remove(code)
            false
        }

    fun reset() {
        held.clear()
    }
}
