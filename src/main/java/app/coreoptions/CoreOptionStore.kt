/*
 * Reads, checks, merges and writes emulator core option values kept in SharedPreferences. It uses
 * three kinds of key: per-system "cv_<id>_" core variable keys, fixed global prefixes for N64 and
 * PCSX settings, and hashed per-game prefixes. loadResolvedOptions layers maps with Map plus, so
 * later layers win on the same key. writeSettings checks every value before any edit and commits
 * synchronously. quarantineInvalidOptions saves and removes wrongly typed values, because
 * readOptionPairs throws on them.
 */
package app.coreoptions

import dagger.Lazy
import android.content.SharedPreferences
import app.coreoptions.SettingsAccess.Stored
import java.io.File
import java.io.FileOutputStream
import java.security.InvalidParameterException
import java.util.LinkedHashSet
import java.util.Properties
import app.core.CoreResponse
import app.systems.GameSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoreOptionStore(private val sharedPreferences: Lazy<SharedPreferences>) {

    // Stored option values that are neither String nor Boolean are written to a properties file and then removed.
    suspend fun quarantineInvalidOptions(system: GameSystem, core: CoreResponse, dir: File): Boolean = withContext(Dispatchers.IO) {
        // Builds the set of full preference keys for this core. For example, option "x" on system
        // "psx" becomes "cv_psx_x".
        val systemKeys = (core.options + core.hiddenOptions).mapTo(LinkedHashSet<String>()) { option -> prefixKey(option.key, system.id) }
        val preferencesInstance = sharedPreferences.get()
        val invalidEntries = preferencesInstance.all.filter { (key, value) -> key in systemKeys && value !is String && value !is Boolean }
        // Returns false when nothing is wrong; otherwise the result is the commit result.
        if (invalidEntries.isEmpty()) return@withContext false

        dir.mkdirs()
        // Keeps only letters and digits in the file name part, so "n64/x" becomes "n64x".
        val safeSystemId = system.id.filter(Char::isLetterOrDigit)
        val quarantineFile = File(dir, "core-settings-$safeSystemId-${System.currentTimeMillis()}.properties")
        // Each value is saved with its runtime class name; an Integer 3 is written as
        // "java.lang.Integer:3".
        val properties = Properties().apply { invalidEntries.forEach { (key, value) -> setProperty(key, "${value?.javaClass?.name}:$value") } }
        FileOutputStream(quarantineFile).use { stream -> properties.store(stream, "Quarantined invalid core option types") }

        // The keys are removed only after the file is stored. If writing the file throws, the
        // preferences stay as they were.
        preferencesInstance.edit().apply { invalidEntries.keys.forEach { remove(it) } }.commit()
    }

    suspend fun loadResolvedOptions(system: GameSystem, core: CoreResponse, game: String? = null): List<CoreVariable> {
        // On duplicate keys the right-hand map wins, so stored per-system values replace the
        // core's own variables.
        val supported = toOptionMap(core.variables) + toOptionMap(readOptionPairs(system, core))
        if (system == GameSystem.N64) {
            val global = readN64Settings().values
            val gameSpecific = game?.let { readGameSettings(it).values }.orEmpty()
            // Global values come before game values, so a game setting overrides the global one.
            // sanitize sees the fully merged map.
            return toPairList(EmulatorOptions.sanitize(supported + (global + gameSpecific)))
        }
        // Global and then per-game non-N64 settings are applied only for a supported core with a game.
        if (SettingsRegistry.isPcsxRearmed(core.coreType) && game != null) return toPairList(supported + readSettings(false).values + readPcsxGameValues(game))
        // Other systems, or PCSX without a game, get only the core variables and stored per-system
        // values.
        return toPairList(supported)
    }

    suspend fun readOptionPairs(system: GameSystem, core: CoreResponse): List<CoreVariable> = withContext(Dispatchers.IO) {
        val systemKeys = (core.options + core.hiddenOptions).map { prefixKey(it.key, system.id) }
        // Booleans map to "enabled" or "disabled". Any other type throws, which is what
        // quarantineInvalidOptions prevents.
        sharedPreferences.get().all.filterKeys { it in systemKeys }.map { CoreVariable(stripSystemPrefix(it.key, system.id), when (val value = it.value) { is Boolean -> if (value) "enabled" else "disabled"; is String -> value; else -> throw InvalidParameterException("Invalid setting in SharedPreferences") }) }
    }

    // Writes either to the game's prefix or, when saveGlobally is set, to the global prefix while dropping the game's own values.
    fun writeSettings(n64: Boolean, gameKey: String, values: Map<String, String>, profile: String, saveGlobally: Boolean, resetGameOverrides: Boolean): Boolean {
        // Fails with IllegalArgumentException before any edit, so a bad entry leaves the stored
        // settings unchanged.
        require(values.all { (key, value) -> if (key == "presentation") value in EmulatorOptions.screenFilters else if (n64) EmulatorOptions.isValidValue(key, value) else SettingsRegistry.isValidChoice(key, value) })
        require(profile == "custom" || profile in if (n64) EmulatorOptions.presetNames else SettingsRegistry.presets)
        val prefix = if (n64) SettingsAccess.hashKey(gameKey) else SettingsKeys.hashKey(gameKey)
        val target = if (saveGlobally) (if (n64) "n64_global_v1_" else "pcsx_global_v1_") else prefix
        sharedPreferences.get().edit().apply {
            // Removes every key under the game prefix, including its profile. The set of keys
            // comes from the committed preferences, not from this editor.
            if (resetGameOverrides) sharedPreferences.get().all.keys.filter { it.startsWith(prefix) }.forEach { remove(it) }
            // Saving globally also drops the game's own copy of each key, so the new global value
            // is not hidden by it.
            values.forEach { (key, value) -> putString(target + key, value); if (saveGlobally) remove(prefix + key) }
            putString(target + "profile", profile)
            // Keeps a game-level profile marker when the game's other overrides are kept.
            if (saveGlobally && !resetGameOverrides) putString(prefix + "profile", "custom")
        }.let { return it.commit() }
    }

    fun resolveProfile(n64: Boolean, gameKey: String): String {
        // For non-N64 there is no per-game profile, so the lookup always falls through to the
        // global profile.
        val override = if (n64) readGameSettings(gameKey).profile else "inherit"
        if (override != "inherit") return override
        return readSettings(n64).profile
    }

    fun readGameSettings(gameKey: String): Stored {
        val prefix = SettingsAccess.hashKey(gameKey)
        val values = sharedPreferences.get().all
        // Missing or invalid profile and presentation values become "inherit". Values are read
        // only for keys listed in EmulatorOptions.allOptions.
        return Stored(
            profile = (values["${prefix}profile"] as? String)?.takeIf { it == "custom" || it in EmulatorOptions.presetNames } ?: "inherit",
            presentation = (values["${prefix}presentation"] as? String)?.takeIf { it in EmulatorOptions.screenFilters } ?: "inherit",
            values = EmulatorOptions.allOptions.mapNotNull { option -> (values["${prefix}${option.key}"] as? String)?.takeIf { EmulatorOptions.isValidValue(option.key, it) }?.let(option.key::to) }.toMap(),
        )
    }

    fun readN64Settings(): Stored = readSettings(true)

    private fun readPcsxGameValues(gameKey: String): Map<String, String> {
        val prefix = SettingsKeys.hashKey(gameKey)
        return sharedPreferences.get().all.mapNotNull { (key, value) ->
            val option = key.removePrefix(prefix)
            // Keys outside the game prefix, non-String values and invalid choices are dropped.
            if (!key.startsWith(prefix) || value !is String || !SettingsRegistry.isValidChoice(option, value)) null else option to value
        }.toMap()
    }

    fun readSettings(n64: Boolean): Stored {
        val prefix = if (n64) "n64_global_v1_" else "pcsx_global_v1_"
        val values = sharedPreferences.get().all
        val profiles = if (n64) EmulatorOptions.presetNames else SettingsRegistry.presets
        // Every key under the global prefix is stripped and then checked. The second mapNotNull
        // drops the entries whose check failed.
        return Stored(
            profile = (values[prefix + "profile"] as? String)?.takeIf { it == "custom" || it in profiles } ?: "inherit",
            presentation = (values[prefix + "presentation"] as? String)?.takeIf { it in EmulatorOptions.screenFilters } ?: "inherit",
            values = values.mapNotNull { (key, value) -> if (!key.startsWith(prefix) || value !is String) null else key.removePrefix(prefix).let { option -> option to value.takeIf { if (n64) EmulatorOptions.isValidValue(option, it) else SettingsRegistry.isValidChoice(option, it) } } }.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
        )
    }

    fun toPairList(map: Map<String, String>): List<CoreVariable> = map.map { (k, v) -> CoreVariable(k, v) }

    /**
     * associate keeps the last value when a key repeats.
     */
    fun toOptionMap(pairs: List<CoreVariable>): Map<String, String> = pairs.associate { (key, value) -> key to value }

    companion object {
        fun prefixKey(retroVariableName: String, systemID: String): String = systemPrefix(systemID) + retroVariableName

        /**
         * replace strips every occurrence of the prefix, not just the leading one.
         */
        fun stripSystemPrefix(sharedPreferencesKey: String, systemID: String): String = sharedPreferencesKey.replace(systemPrefix(systemID), "")

        fun systemPrefix(systemID: String): String = "cv_${systemID}_"
    }
}
