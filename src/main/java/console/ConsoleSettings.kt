package console

import app.flow.mapping.SettingsManager
import app.model.Game
import app.systems.GameSystem

/** A system's console settings as the in-game menu reads them: its orientation and whether it is a generic platform. */
object ConsoleSettings {
    /** The orientations a system's games can start in (the launcher's orientation modes). */
    typealias Orientation = SettingsManager.OrientationMode

    /** The orientation setting of one system: the setting's key with the system id appended. */
    fun orientationPreferenceKey(prefix: String, systemId: String): String = SettingsManager.systemPreferenceKey(prefix, systemId)

    /** A game whose system is none of the known ones (no platform name to show). */
    fun isGenericPlatform(game: Game): Boolean = GameSystem.from(game.systemId) == null
}
