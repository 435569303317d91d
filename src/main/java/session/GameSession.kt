package session

import app.coreoptions.CoreVariable
import app.model.Game
import app.storage3.StorageSource
import java.io.File

/** A game session as the LAN resolver prepares it before the core starts. */
object GameSession {
    /**
     * What a core is started with: the game, the core library, the game's content, the
     * directories it reads firmware from and writes saves to, the save state to restore and the
     * core options.
     */
    data class Request(
        val game: Game,
        val corePath: String,
        val contentSource: StorageSource,
        val systemDirectory: File,
        val savesDirectory: File,
        val saveState: ByteArray?,
        val coreOptions: Array<CoreVariable>,
    )
}
