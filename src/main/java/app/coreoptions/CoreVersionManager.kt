/*
 * Tracks which version directory under the cores root is active for each core type, and finds a
 * usable core binary. Versions are directory names inside coresDir, and the active mapping lives
 * in ActiveCoreStore keyed by the core's folderName. resolveCoreFile searches the candidate
 * versions and writes back the one it settles on. pruneInactiveVersions deletes older complete
 * directories that no mapping points at. PCSX2 is always reported as not installed and never
 * resolved.
 */
package app.coreoptions

import javax.inject.Inject
import javax.inject.Singleton
import app.storage3.StorageManager2
import cores.CoreType
import timber.log.Timber
import java.io.File

@Singleton
class CoreVersionManager @Inject constructor(private val directoriesManager: StorageManager2) {
    fun isInstalled(coreId: CoreType): Boolean =
        coreId != CoreType.PCSX2 && ActiveCoreStore.containsCoreFile(directoriesManager.coresDir, coreId.fileName)
    fun saveActiveVersion(coreId: CoreType, version: String) =
        ActiveCoreStore.writeActiveVersion(directoriesManager.coresDir, coreId.folderName, version)
    fun getActiveVersion(coreType: CoreType): String? =
        readActiveVersions(directoriesManager.coresDir).getProperty(coreType.folderName)

    fun pruneInactiveVersions() {
        val root = directoriesManager.coresDir
        // Every value in the mapping, for any core, protects its directory from pruning.
        val active = readActiveVersions(root).values.map(Any::toString).toSet()
        root.listFiles()
            ?.filter { it.isVisibleDirectory && it.name !in active }
            ?.filter { directory -> CoreType.entries.any { type ->
                val spec = CoreArtifactSpec.create(type)
                // A directory counts as complete if the binary of any core type in it passes
                // CoreIntegrity.verify, with the spec's version replaced by the directory name.
                CoreIntegrity.verify(File(directory, spec.fileName), spec.copy(version = directory.name))
            } }
            ?.sortedWith(NewestFirstComparator())
            // Keep only the newest complete inactive version; remove the rest.
            ?.drop(1)
            ?.forEach { directory ->
                runCatching { directory.deleteRecursively() }.onFailure {
                    Timber.w(it, "Unable to remove inactive core version %s", directory.name)
                }
            }
    }

    fun resolveCoreFile(coreId: CoreType): File? {
        if (coreId == CoreType.PCSX2) return null
        val spec = CoreArtifactSpec.create(coreId)
        val root = directoriesManager.coresDir
        // Candidates come in this order: the mapped version, then this build's release tag, then
        // every visible directory newest-first by modification time. Duplicates are dropped, and
        // FAKE08 is limited to its exact tag.
        val candidates = buildList {
            // The active mapping is tried first; it is updated below when a different
            // complete version is found.
            getActiveVersion(coreId)?.let(::add)
            add(spec.version)
            root.listFiles()?.asSequence().orEmpty().filter { it.isVisibleDirectory }
                .sortedWith(NewestFirstCoreComparator()).mapTo(this) { it.name }
        }.asSequence().distinct().filter(spec::acceptsInstalledVersion).toList()
        val resolved = candidates.firstNotNullOfOrNull { version ->
            val file = File(File(root, version), spec.fileName)
            file.takeIf { CoreIntegrity.verify(it, spec.copy(version = it.parentFile!!.name)) }
        } ?: return null
        val version = resolved.parentFile!!.name
        if (getActiveVersion(coreId) != version) {
            // A failed write is only logged, so the verified file is still returned and the next
            // call will try to save again.
            runCatching { saveActiveVersion(coreId, version) }
                .onFailure { Timber.w(it, "Unable to persist resolved core version for %s", coreId.folderName) }
        }
        return resolved
    }

    private fun readActiveVersions(root: File) = ActiveCoreStore.readProperties(root)

    private class NewestFirstComparator : Comparator<File> {
        override fun compare(left: File, right: File) =
            compareValues(right.lastModified(), left.lastModified())
    }

    private class NewestFirstCoreComparator : Comparator<File> {
        override fun compare(left: File, right: File) =
            compareValues(right.lastModified(), left.lastModified())
    }

    private val File.isVisibleDirectory: Boolean
        get() = isDirectory && !name.startsWith(".")
}
