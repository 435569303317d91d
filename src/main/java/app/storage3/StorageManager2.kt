package app.storage3

import android.content.Context
import app.endpoint.EndpointUrls2
import app.endpoint.FailoverHealthTracker
import app.zendetix.storageDirectory
import java.io.File

/**
 * The app's directories under one storage root (games, cores, BIOS, saves, touch skins, PICO-8
 * carts...), the move of that root away from the legacy shared folder, and the endpoint settings
 * and mirror health the downloaders use with them.
 */
class StorageManager2(context: Context) {
    private val appContext = context.applicationContext
    private val endpoints by lazy { EndpointUrls2(appContext) }
    private val health by lazy { FailoverHealthTracker(appContext) }

    /** Root of all app data: the app's external files folder, else its internal files folder. */
    fun getStorageRoot(): File = (appContext.getExternalFilesDir(null) ?: appContext.filesDir).also(File::mkdirs)

    @get:JvmName("storageRootDir")
    val storageRoot: File get() = getStorageRoot()

    /** The legacy shared folder older versions downloaded into. */
    fun getDownloadsStorageRoot(): File = storageDirectory

    fun getSystemDir(): File = dir("system")

    @get:JvmName("systemDirectory")
    val systemDir: File get() = getSystemDir()

    fun getBiosDir(): File = getSystemDir()

    @get:JvmName("coresDirectory")
    val coresDir: File get() = dir("cores")

    fun getSaveDir(): File = dir("saves")

    fun getPspExternalDir(): File = dir("psp")

    fun getLaunchRecoveryDir(): File = dir("launch-recovery")

    fun getPicoGamesDir(): File = dir("pico8/carts")

    fun getTouchSkinsDir(): File = dir("touch-skins")

    @get:JvmName("touchSkinsDirectory")
    val touchSkinsDir: File get() = getTouchSkinsDir()

    fun getTouchControlsDir(): File = dir("touch-controls")

    fun getSettingsStoreCopy(): EndpointUrls2 = endpoints

    fun settingsStoreCopy(): EndpointUrls2 = endpoints

    fun getProgressReporterCopy(): FailoverHealthTracker = health

    fun progressReporterCopy(): FailoverHealthTracker = health

    /** True while the legacy shared folder still holds files that belong under the storage root. */
    fun needsStorageRootMigration(): Boolean {
        val legacy = getDownloadsStorageRoot()
        return legacy.canonicalPath != getStorageRoot().canonicalPath && !legacy.listFiles().isNullOrEmpty()
    }

    fun needsMigration(): Boolean = needsStorageRootMigration()

    /** Moves the legacy folder's content under the storage root; files already there are kept. */
    internal fun migrateStorageRoot(): ProviderResult {
        val legacy = getDownloadsStorageRoot()
        val root = getStorageRoot()
        return try {
            legacy.listFiles().orEmpty().forEach { entry ->
                val target = File(root, entry.name)
                if (!target.exists()) {
                    if (!entry.renameTo(target)) {
                        entry.copyRecursively(target, overwrite = false)
                        entry.deleteRecursively()
                    }
                }
            }
            ProviderResult.Success
        } catch (error: Exception) {
            ProviderResult.Failure(error.message ?: error.javaClass.simpleName)
        }
    }

    /** Puts a .nomedia marker in the storage root so galleries skip game art; false when it fails. */
    fun migrateNomediaMarkers(): Boolean = runCatching {
        val marker = File(getStorageRoot(), ".nomedia")
        marker.exists() || marker.createNewFile()
    }.getOrDefault(false)

    private fun dir(path: String): File = File(getStorageRoot(), path).also(File::mkdirs)
}
