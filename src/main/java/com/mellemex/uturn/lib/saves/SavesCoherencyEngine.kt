package com.mellemex.uturn.lib.saves

/**
 * Hands the game loader the one SavesManager and StatesManager the rest of the app uses, so saves
 * and states written during a session are the ones every other screen reads.
 */
class SavesCoherencyEngine(
    val savesManager: SavesManager,
    val statesManager: StatesManager,
)
