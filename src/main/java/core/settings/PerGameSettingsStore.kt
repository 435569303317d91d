package core.settings

import android.net.Uri
import app.model.Game
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.util.Locale

/**
 * Reads and writes per-game overrides kept in a `<rom>.uturn.json` sidecar next to
 * the game file, under a `string_overrides` section grouped by namespace.
 */
class PerGameSettingsStore {

    /**
     * Load the namespace map for [game]. Returns an empty map when the sidecar is
     * missing or the section has not been written.
     */
    fun loadStringOverrides(game: Game, namespace: String): Map<String, String> {
        val sidecar = readSidecar(game) ?: return emptyMap()
        val overrides = sidecar.optJSONObject(SIDECAR_KEY_STRING_OVERRIDES) ?: return emptyMap()
        val namespaceObj = overrides.optJSONObject(namespace) ?: return emptyMap()
        // optString turns non-string JSON values into their text form.
        return namespaceObj.keys().asSequence().associateWith { namespaceObj.optString(it) }
    }

    /**
     * Write or overwrite a single override under [namespace]. The sidecar is written
     * to a sibling tmp file and renamed; if the rename fails it is written directly.
     */
    fun saveStringOverride(game: Game, namespace: String, key: String, value: String) {
        // Non-file URIs give no sidecar, so the override is dropped without error.
        val sidecarFile = sidecarFile(game) ?: return
        // A missing or unparseable sidecar yields a fresh one holding only the version, so a
        // corrupt file is overwritten.
        val sidecar = readSidecar(game) ?: JSONObject().put(SIDECAR_VERSION_KEY, SIDECAR_VERSION)
        val overrides = sidecar.optJSONObject(SIDECAR_KEY_STRING_OVERRIDES)
            ?: JSONObject().also { sidecar.put(SIDECAR_KEY_STRING_OVERRIDES, it) }
        val namespaceObj = overrides.optJSONObject(namespace)
            ?: JSONObject().also { overrides.put(namespace, it) }
        namespaceObj.put(key, value)
        writeSidecar(sidecarFile, sidecar)
    }

    fun readSidecar(game: Game): JSONObject? {
        val file = sidecarFile(game) ?: return null
        if (!file.exists()) return null
        return try {
            val text = file.readText()
            JSONObject(text)
        } catch (throwable: Throwable) {
            Timber.w(throwable, "PerGameSettingsStore: failed to parse %s", file.absolutePath)
            null
        }
    }

    fun sidecarFile(game: Game): File? {
        // Lowercased so an upper-case FILE scheme still resolves.
        val scheme = Uri.parse(game.fileUri).scheme?.lowercase(Locale.ROOT)
        // Plain paths have no scheme; only file:// URIs can be resolved to a local file.
        val resolved = when (scheme) {
            null -> File(game.fileUri)
            "file" -> {
                val path = Uri.parse(game.fileUri).path ?: return null
                File(path)
            }
            else -> {
                Timber.d("PerGameSettingsStore: unsupported uri scheme for sidecar %s", scheme)
                return null
            }
        }
        // A path with no parent directory gets no sidecar. Only the last extension is replaced:
        // roms/game.zip gives roms/game.uturn.json.
        val parent = resolved.parentFile ?: return null
        val basename = resolved.name.substringBeforeLast(".", resolved.name)
        return File(parent, "$basename.$SIDECAR_EXTENSION")
    }

    fun writeSidecar(file: File, sidecar: JSONObject) {
        // Failures are only logged, so a save can silently not persist.
        try {
            file.parentFile?.mkdirs()
            // Writing a staging file first means a failed write leaves the existing sidecar
            // intact; if the rename fails, the target is written directly and staging removed.
            val staging = File(file.parentFile, file.name + ".tmp")
            staging.writeText(sidecar.toString(2))
            if (!staging.renameTo(file)) {
                file.writeText(sidecar.toString(2))
                staging.delete()
            }
        } catch (throwable: Throwable) {
            Timber.w(throwable, "PerGameSettingsStore: failed to write %s", file.absolutePath)
        }
    }

    companion object {
        const val SIDECAR_KEY_STRING_OVERRIDES = "string_overrides"
        const val SIDECAR_VERSION_KEY = "version"
        const val SIDECAR_VERSION = 1
        const val SIDECAR_EXTENSION = "uturn.json"

        /** Build the namespace identifier used to group per-core string overrides. */
        fun keyFor(systemId: String, coreName: String): String =
            "core_option.$systemId.$coreName"
    }
}
