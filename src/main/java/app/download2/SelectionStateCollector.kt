/*
 * Suspend collector for a triple of a flag and two ints. It passes false to setMultiSelect when
 * multi-select is not locked and the triple's values allow it.
 */
package app.download2

import androidx.compose.runtime.MutableState

class SelectionStateCollector(
    private val lockFlag: MutableState<Boolean>,
    private val multiSelectFlag: MutableState<Boolean>,
) : suspend (Triple<Boolean, Int, Int>) -> Unit {

    override suspend fun invoke(state: Triple<Boolean, Int, Int>) {
        val (flag, first, second) = state
        // All three conditions must hold: for example, (true, 0, 3) triggers the reset, while
        // (true, 0, 0) and (false, 2, 0) do not.
        if (!isMultiSelectLocked(lockFlag) && flag && (first > 0 || second > 0)) {
            setMultiSelect(multiSelectFlag, false)
        }
    }
}
