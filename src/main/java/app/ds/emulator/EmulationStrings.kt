package app.ds.emulator

/**
 * Fixed texts the DS host shows outside the menu.
 */
object EmulationStrings {
    const val saveExitPrompt = "Press back again to save and exit"
}
