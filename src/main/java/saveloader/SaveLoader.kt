package saveloader

import app.model.Game
import app.storage3.StorageManager2

/** Reads the battery save a core gets at launch for a game, or null when there is none. */
interface SaveLoader {
    fun loadSave(game: Game, directoriesManager: StorageManager2): ByteArray?
}
