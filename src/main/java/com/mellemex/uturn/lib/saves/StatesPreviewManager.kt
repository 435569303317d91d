package com.mellemex.uturn.lib.saves

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.model.Game
import app.storage3.StorageManager2
import cores.CoreType
import java.io.File

/** Screenshots taken with each manual save slot, shown beside the slot in the in-game menu. */
class StatesPreviewManager(private val directoriesManager: StorageManager2) {

    fun getPreviewForSlot(game: Game, coreType: CoreType, index: Int): Bitmap? =
        previewFile(game, coreType, index).takeIf { it.isFile }?.let { BitmapFactory.decodeFile(it.path) }

    fun setPreviewForSlot(game: Game, bitmap: Bitmap, coreType: CoreType, index: Int) {
        val file = previewFile(game, coreType, index)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun previewFile(game: Game, coreType: CoreType, index: Int) =
        File(File(File(directoriesManager.getSavesDir(), "previews"), coreType.coreName), "${game.fileName}.slot${index + 1}.png")
}
