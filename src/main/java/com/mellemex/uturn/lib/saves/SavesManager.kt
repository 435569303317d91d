package com.mellemex.uturn.lib.saves

import app.model.Game
import app.storage3.StorageManager2
import java.io.File

/** Battery saves (SRAM) of libretro games, one `.srm` file per game in the saves folder. */
class SavesManager(private val directoriesManager: StorageManager2) {

    fun getSaveRAM(game: Game): ByteArray? = saveFile(game).takeIf { it.isFile }?.readBytes()

    /** An empty SRAM is not written, so a game without battery saves leaves no file. */
    fun setSaveRAM(game: Game, data: ByteArray) {
        if (data.isEmpty()) return
        val file = saveFile(game)
        file.parentFile?.mkdirs()
        file.writeBytes(data)
    }

    private fun saveFile(game: Game) =
        File(directoriesManager.getSavesDir(), "${game.fileName.substringBeforeLast('.')}.srm")
}
