/*
 * Decides whether a touch action is allowed, looked up either by numeric action code or by binding
 * id, using three flags. Any code or id not listed is allowed. Two presets exist, and select picks
 * one of them from a boolean.
 */
package app.touch

data class TouchRuntimeActionPolicy(
    val fastForward: Boolean = true,
    val quickStates: Boolean = true,
    val rewind: Boolean = false,
    /** Whether a touch skin shows its quick settings (menu) button. */
    val quickSettingsEnabled: Boolean = true,
) {
    fun isActionEnabled(actionCode: Int): Boolean = when (actionCode) {
        -10006, 90 -> fastForward
        -10005, -10004 -> quickStates
        -10007 -> rewind
        else -> true
    }

    fun isBindingEnabled(bindingId: String): Boolean = when (bindingId) {
        "fast_forward_button", "fast_forward" -> fastForward
        "quick_save_slot_0", "quick_load_slot_0" -> quickStates
        "rewind" -> rewind
        else -> true
    }

    companion object {
        val Defaults = TouchRuntimeActionPolicy()
        /**
         * Turns off all three gated actions, while quickSettingsEnabled keeps its default of true.
         */
        val Alternate = TouchRuntimeActionPolicy(
            fastForward = false,
            quickStates = false,
            rewind = false,
        )

        fun select(useAlternate: Boolean): TouchRuntimeActionPolicy = if (useAlternate) Alternate else Defaults
    }
}
