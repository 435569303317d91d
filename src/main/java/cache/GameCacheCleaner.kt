package cache

import android.content.Context
import app.cache2.CacheCategory
import app.cache2.CacheManager
import app.model.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Drops the cached (unpacked) copy of one game, so its next start rebuilds it from the ROM. */
object GameCacheCleaner {
    suspend fun clear(context: Context, game: Game) = withContext(Dispatchers.IO) {
        val directory = CacheManager.getCategoryDirectory(context, CacheCategory.ROM_MATERIALIZED)
        val baseName = game.fileName.substringBeforeLast('.')
        directory.listFiles().orEmpty()
            .filter { it.name == baseName || it.name.startsWith("$baseName.") }
            .forEach { it.deleteRecursively() }
    }
}
