package app.input2

import app.launch.RepairTarget

/** What a [LibretroSession] asks of its game screen: a message, a failure (and what a retry repairs), its end. */
interface EventMaskPolicy {
    fun showMessage(message: String)

    fun showFailure(message: String, repairTarget: RepairTarget = RepairTarget.NONE)

    fun finish()
}
