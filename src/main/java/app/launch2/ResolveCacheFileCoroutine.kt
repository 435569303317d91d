/*
 * Finds the readable local file behind a game and confirms that the cache session is still pending
 * before returning it. A virtual source, a missing or unreadable file, or an expired lease all
 * throw.
 */
package app.launch2

import android.app.Activity
import app.cache2.CacheSessions
import app.community.findByGameId
import app.query2.ResourceIds
import app.model.Game
import app.storage3.StorageSource
import java.io.File

internal suspend fun Ps2LaunchCoordinator.resolveCacheFile(
    game: Game,
    activity: Activity,
    cacheKey: String,
): File {
    val secondaryGames = database.getSecondaryDao().findByGameId(game.id)
    // Only the first file of a standard source is used; a virtual source yields null, which
    // becomes the missing-file error.
    val file = when (val resolved = gameFileResolver.resolve(game, secondaryGames, false)) {
        is StorageSource.StandardSource -> resolved.files.first()
        is StorageSource.VirtualSource -> null
    } ?: throw IllegalStateException(activity.getString(ResourceIds.gameFileMissing))
    require(file.isFile && file.canRead()) { activity.getString(ResourceIds.gameFileMissing) }
    check(CacheSessions.markPendingChecked(activity.applicationContext, cacheKey, "ps2-ready")) {
        "Cache preparation lease expired"
    }
    return file
}
