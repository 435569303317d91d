/*
 * Reads a game's save bytes from the saves directory, or returns null when there is none.
 */
package saveloader

import app.model.Game
import app.storage3.StorageManager2
import java.io.File

object SaveFileLoader : SaveLoader {
    override fun loadSave(game: Game, directoriesManager: StorageManager2): ByteArray? {
        val savesRoot = directoriesManager.savesDir
        // "game.nds" becomes "game.sav"; a name with no dot gets ".sav" appended.
        val saveFileName = game.fileName.substringBeforeLast(".") + ".sav"
        val saveFile = File(savesRoot, saveFileName)

        // A missing file and an empty file both give null.
        if (saveFile.exists() && saveFile.length() > 0) {
            return saveFile.readBytes()
        }
        return null
    }
}
