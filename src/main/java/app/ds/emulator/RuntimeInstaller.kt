/*
 * Checks the embedded DS runtime and prepares the user storage it runs against, then returns the
 * directories and cheat database that EmulationSession.start needs. prepare checks the runtime
 * layout and seeds the user directory with any missing bundled files. It then creates the fixed
 * subdirectories, installs a writable cheat database and configures the path cache. A failed step
 * throws IllegalStateException through check, or IOException, so a returned PreparedRuntime means
 * every check passed.
 */
package app.ds.emulator

import android.content.Context
import app.bios2.EmbeddedDsRuntime
import com.aldetro.drastic.filesystem.DraSticPathCache
import java.io.File
import java.io.IOException
import app.storage3.StorageManager2

object RuntimeInstaller {
    data class PreparedRuntime(val nativeDirectory: File, val cheatDatabase: File, val userDirectory: File)

    @Throws(IOException::class)
    fun prepare(context: Context): PreparedRuntime {
        val storageManager = StorageManager2(context.applicationContext)
        val validation = EmbeddedDsRuntime.validateRuntime(storageManager)
        /**
         * check fails unless validation returned Valid.
         */
        check(validation is EmbeddedDsRuntime.ValidationResult.Valid) {
            "فایل‌های لازم موتور جدید نینتندو دی‌اس آماده نیستند."
        }
        val runtimeRoot = EmbeddedDsRuntime.activeDirectory(storageManager)
        val embeddedRoot = File(context.filesDir, "embedded-ds")
        val drasticDirectory = EmbeddedDsRuntime.drasticDirectory(runtimeRoot)
        val libraryDirectory = EmbeddedDsRuntime.libDirectory(runtimeRoot)
        val bundledUser = File(embeddedRoot, "User")
        val userDirectory = storageManager.dsStorageDir
        check(drasticDirectory.isDirectory) { "فایل‌های موتور جدید نینتندو دی‌اس ناقص هستند." }
        check(libraryDirectory.isDirectory) { "فایل‌های موتور جدید نینتندو دی‌اس ناقص هستند." }
        val bundledCheatDb = File(drasticDirectory, "usrcheat.dat")
        check(bundledCheatDb.isFile && bundledCheatDb.length() > 0L) {
            "پایگاه کدهای تقلب موتور جدید نینتندو دی‌اس آماده نیست."
        }
        /**
         * mkdirs runs only when the directory is missing, and check fails if the directory still
         * cannot be created.
         */
        check(userDirectory.isDirectory || userDirectory.mkdirs()) { "Unable to prepare DS public storage" }
        /**
         * Existing user files are never overwritten, so edited user files survive each call.
         */
        copyMissingFiles(bundledUser, userDirectory)
        /**
         * The DraStic folder under the embedded root is deleted on every call.
         */
        File(embeddedRoot, "DraStic").deleteRecursively()
        listOf("backup", "config", "savestates", "slot2", "users").forEach { name ->
            val directory = File(userDirectory, name)
            check(directory.isDirectory || directory.mkdirs()) {
                "Unable to prepare DS public directory: ${directory.absolutePath}"
            }
        }
        val cheatDb = installCheatDatabase(bundledCheatDb, userDirectory)
        /**
         * The path cache is configured only after every user directory exists.
         */
        DraSticPathCache.configure(context.applicationContext, drasticDirectory, userDirectory)
        return PreparedRuntime(libraryDirectory, cheatDb, userDirectory)
    }

    /**
     * A valid cheat database must start with exactly these bytes.
     */
    private val cheatMarker = "R4 CheatCode".toByteArray()

    @Throws(IOException::class)
    private fun installCheatDatabase(source: File, userDirectory: File): File {
        val target = File(userDirectory, "usrcheat.dat")
        // The target is kept only when it has the bundled file's exact length and starts with the
        // marker; otherwise it is replaced.
        if (!isValidCheatDb(target, source.length())) {
            // The copy goes to a temp file and is checked before the old target is deleted, so a
            // bad copy never removes the existing file.
            val temp = File(userDirectory, "usrcheat.dat.installing")
            temp.delete()
            source.copyTo(temp, overwrite = true)
            check(isValidCheatDb(temp, source.length())) {
                "Unable to prepare writable DS cheat database"
            }
            if (target.exists()) {
                check(target.delete()) { "Unable to replace invalid DS cheat database" }
            }
            check(temp.renameTo(target)) { "Unable to install DS cheat database" }
        }
        check(target.canWrite()) { "DS cheat database is not writable" }
        return target
    }

    private fun isValidCheatDb(file: File, expectedLength: Long): Boolean {
        if (!file.isFile || file.length() != expectedLength) return false
        val prefix = ByteArray(cheatMarker.size)
        // A read error gives -1 and fails the check. A short first read also fails, even if the
        // file would match.
        val read = runCatching {
            file.inputStream().buffered().use { input -> input.read(prefix) }
        }.getOrDefault(-1)
        return read == cheatMarker.size && prefix.contentEquals(cheatMarker)
    }

    private fun copyMissingFiles(source: File, target: File) {
        if (!source.isDirectory) return
        // Each file's path relative to the source is rebuilt under the target, e.g.
        // User/config/a.cfg becomes userDirectory/config/a.cfg. A failed copy is skipped silently.
        source.walkTopDown().filter(File::isFile).forEach { file ->
            val nested = File(target, file.relativeTo(source).path)
            if (!nested.exists()) {
                nested.parentFile?.mkdirs()
                runCatching { file.copyTo(nested, overwrite = false) }
            }
        }
    }
}
