/*
 * Fetches cheat.zip from the cheat storage endpoint's mirrors on the IO dispatcher and writes it
 * to a temporary file with a 32 MiB cap. It then extracts and validates it through
 * ArchiveExtractor into a staging file and renames that over the live cheat.db. Mirrors are tried
 * in order. HTTP and I/O errors move on to the next one, while a rejected archive ends the sync
 * with a non-retryable failure.
 */
package app.bios2

import app.endpoint.EndpointRegistry
import com.mellemex.uturn.lib.network.UturnEndpointId
import app.storage3.StorageManager2
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * This constructor leaves directoriesManager null, so cheatDirectory, databaseFile and sync throw
 * from requireNotNull unless the StorageManager2 constructor was used.
 */
class GarranixCheatDatabaseManager internal constructor(
    private val clock: () -> Long = System::currentTimeMillis,
) {
    class CheatDbException(message: String) : Exception(message)

    private var directoriesManager: StorageManager2? = null

    constructor(directoriesManager: StorageManager2) : this() {
        this.directoriesManager = directoriesManager
    }

    sealed class SyncResult {
        object UpToDate : SyncResult()
        data class Updated(val syncedAt: Long) : SyncResult()
        data class Failure(val reason: String, val retryable: Boolean) : SyncResult()
    }

    fun cheatDirectory(): File = File(requireNotNull(directoriesManager).pspExternalDir, "PSP/Cheats")

    val databaseFile: File get() = File(cheatDirectory(), "cheat.db")

    /**
     * Fetches cheat.zip from the cheat storage mirrors, in order, and installs the one cheat.db it
     * holds. An installed database is kept unless [force] is set.
     */
    suspend fun sync(force: Boolean): SyncResult = withContext(Dispatchers.IO) {
        // UpToDate only means the file exists; its age and content are not checked.
        if (!force && databaseFile.isFile) return@withContext SyncResult.UpToDate
        val manager = requireNotNull(directoriesManager)
        val client = OkHttpClient()
        val archive = File(cheatDirectory().apply { mkdirs() }, "cheat.zip.part")
        // This default is returned only if no mirror URL resolves; otherwise each failing mirror
        // overwrites it, so the last failure wins.
        var failure = SyncResult.Failure("no_mirror", retryable = true)
        for (url in EndpointRegistry(manager.appContext).getEndpoint(UturnEndpointId.CHEAT_STORAGE).resolveAgainst("cheat.zip")) {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        failure = SyncResult.Failure("http_${response.code}", isRetryableStatus(response.code))
                        // Leaves this response only; the finally block deletes the archive and the
                        // loop tries the next mirror.
                        return@use
                    }
                    // A download over 32 MiB throws CheatDbException and is reported as
                    // non-retryable.
                    archive.outputStream().use { copyLimited(response.body!!.byteStream(), it, 33_554_432L) }
                    val staged = File(cheatDirectory(), "cheat.db.part")
                    ArchiveExtractor.extractCheatDb(archive, staged)
                    // A failed rename becomes an IOException, which is caught below, so the next
                    // mirror is tried.
                    if (!staged.renameTo(databaseFile)) throw IOException("rename_failed")
                    return@withContext SyncResult.Updated(clock())
                }
            } catch (e: CheatDbException) {
                // Bad archive content is not treated as transient, so the remaining mirrors are
                // skipped.
                return@withContext SyncResult.Failure(e.message.orEmpty(), retryable = false)
            } catch (e: IOException) {
                failure = SyncResult.Failure(e.message ?: "io_error", retryable = true)
            } finally {
                // Runs on every exit, including the returns above, so no cheat.zip.part is left
                // behind.
                archive.delete()
            }
        }
        failure
    }
}
