package com.mellemex.uturn.app.shared.library

/** Whether deleting files of a local game removes the game itself. */
internal object LocalGameDeletePolicy {
    /** The game goes once none of its complete files is left; otherwise it is repointed at one that is. */
    fun shouldRemoveGame(requestedCount: Int, remainingCount: Int): Boolean =
        remainingCount == 0
}
