/*
 * Turns stored binding text into a BindingSet, trying a current format first and then two older
 * JSON layouts. Each path decodes a map, converts entries through RetroAction.fromOrdinal and
 * PhysicalInput.fromStorageCode, and skips entries either call rejects, so partly unreadable data
 * still yields the rest.
 */
package com.mellemex.uturn.app.shared.input.model

import com.mellemex.uturn.app.shared.input.BindingDetails
import com.mellemex.uturn.app.shared.input.InputKey
import com.mellemex.uturn.app.shared.input.RetroKey
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object BindingMigration {
    /**
     * Fields not declared in the target classes are skipped rather than failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val storedSerializer = StoredBindingSet.serializer()

    fun parseStoredSet(text: String?): BindingSet? {
        if (text.isNullOrBlank()) return null
        // Any decode error becomes null, so callers see malformed text the same way as missing
        // text.
        val stored = runCatching { json.decodeFromString(storedSerializer, text) }
            .getOrNull() ?: return null
        return fromRawMap(stored.entries)
    }

    /**
     * Sources are tried in order and the first yielding at least one binding wins; e.g. a
     * new-format set with no valid entries falls through to the details JSON. Null means no source
     * produced any binding.
     */
    fun migrate(newFormat: String?, detailsJson: String?, legacyJson: String?): BindingSet? {
        parseStoredSet(newFormat)?.let {
            if (it.bindings.isNotEmpty()) return it
        }

        if (!detailsJson.isNullOrBlank()) {
            val details = runCatching { json.decodeFromString(detailsSerializer, detailsJson) }
                .getOrNull()
            if (details != null) {
                val converted = fromDetailsMap(details)
                if (converted.bindings.isNotEmpty()) return converted
            }
        }

        if (!legacyJson.isNullOrBlank()) {
            val legacy = runCatching { json.decodeFromString(legacySerializer, legacyJson) }
                .getOrNull()
            if (legacy != null) {
                val converted = fromLegacyMap(legacy)
                if (converted.bindings.isNotEmpty()) return converted
            }
        }

        return null
    }

    fun fromDetailsMap(map: Map<Int, BindingDetails>): BindingSet {
        val result = mutableMapOf<RetroAction, PhysicalInput>()
        for ((actionCode, details) in map) {
            val action = RetroAction.fromOrdinal(actionCode) ?: continue
            // An axis code, when present, takes precedence over the plain key code.
            val code = details.axisKeyCode ?: details.keyCode
            val input = PhysicalInput.fromStorageCode(code) ?: continue
            result[action] = input
        }
        return BindingSet(result)
    }

    fun fromLegacyMap(map: Map<InputKey, RetroKey>): BindingSet {
        val result = mutableMapOf<RetroAction, PhysicalInput>()
        for ((inputKey, retroKey) in map) {
            // The legacy map runs from physical key to action, so the RetroKey value holds the
            // action ordinal and the InputKey holds the input code.
            val action = RetroAction.fromOrdinal(retroKey.keyCode) ?: continue
            val input = PhysicalInput.fromStorageCode(inputKey.keyCode) ?: continue
            result[action] = input
        }
        return BindingSet(result)
    }

    fun fromRawMap(entries: Map<Int, Int>): BindingSet {
        val result = mutableMapOf<RetroAction, PhysicalInput>()
        for ((actionCode, stableCode) in entries) {
            val action = RetroAction.fromOrdinal(actionCode) ?: continue
            val input = PhysicalInput.fromStorageCode(stableCode) ?: continue
            result[action] = input
        }
        return BindingSet(result)
    }

    private val detailsSerializer =
        MapSerializer(Int.serializer(), BindingDetails.serializer())

    private val legacySerializer =
        MapSerializer(InputKey.serializer(), RetroKey.serializer())
}
