// Stand-in for the Dreamcast core's GL host base (com.pelvelin.emulator.BaseGLActivity): the
// hooks the host's touch overlay calls on the running emulator activity.
package com.pelvelin.emulator

import android.app.Activity

abstract class BaseGLActivity : Activity() {
    /** True while emulation is held, for example while a quick-state notice is shown. */
    var emulationPaused: Boolean = false
        private set

    /** Opens the host's in-game menu. */
    abstract fun openGameMenu()

    /** Holds emulation while a state action shows its notice, and releases it afterwards. */
    open fun handleStateChange(inProgress: Boolean) {
        emulationPaused = inProgress
    }
}
