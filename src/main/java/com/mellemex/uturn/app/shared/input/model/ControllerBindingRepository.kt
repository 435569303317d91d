/*
 * Persists per-device controller bindings and overlays them on profile defaults. Overrides map an
 * action to a storage code, and 0 means the action is unbound. saveBindings writes the overrides
 * under a key built from the stable id. It also writes the merged result into two descriptor-keyed
 * entries: one holds key bindings only, the other key or axis details. loadStoredBindings reads
 * the stable-id entry first and migrates the descriptor-keyed entries only when that entry is
 * absent or fails to parse.
 */
package com.mellemex.uturn.app.shared.input.model

import com.mellemex.uturn.app.shared.input.BindingDetails
import com.mellemex.uturn.app.shared.input.InputKey
import com.mellemex.uturn.app.shared.input.RetroKey
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class ControllerBindingRepository(private val store: BindingStore) {

    private val json = Json { encodeDefaults = true }
    private val flatSerializer = MapSerializer(InputKey.serializer(), RetroKey.serializer())
    private val detailsSerializer = MapSerializer(Int.serializer(), BindingDetails.serializer())

    /**
     * Conflicts are checked on the effective set, so remaining defaults and stored overrides are
     * compared together.
     */
    fun detectConflicts(signature: DeviceSignature, capabilities: DeviceCapabilities): Map<PhysicalInput, List<RetroAction>> {
        val effective = effectiveBindings(signature, capabilities)
        return ConflictDetector.findConflicts(effective)
    }

    fun defaultBindings(signature: DeviceSignature, capabilities: DeviceCapabilities): BindingSet {
        return BindingSet(ControllerProfiles.resolveDefaults(signature, capabilities).bindings)
    }

    // The legacy key formats are keyed by the raw descriptor rather than the stable id.
    fun detailsKey(signature: DeviceSignature): String = "${DETAILS_BASE}_${signature.descriptor}"

    /**
     * Starts from the profile defaults and lets each stored code replace or clear one action; a
     * code that PhysicalInput.fromStorageCode cannot decode leaves the default in place.
     */
    fun effectiveBindings(signature: DeviceSignature, capabilities: DeviceCapabilities): BindingSet {
        val base = defaultBindings(signature, capabilities).bindings.toMutableMap()
        val stored = loadStoredBindings(signature)
        for ((action, code) in stored) {
            // A stored code of 0 clears the default binding for that action.
            if (code == 0) {
                base.remove(action)
            } else {
                PhysicalInput.fromStorageCode(code)?.let { base[action] = it }
            }
        }
        return BindingSet(base)
    }

    /**
     * Same overlay as effectiveBindings, but with caller-supplied overrides instead of stored
     * ones; saveBindings uses it before writing the descriptor-keyed entries.
     */
    fun mergeBindings(
        signature: DeviceSignature,
        capabilities: DeviceCapabilities,
        overrides: Map<RetroAction, Int>,
    ): BindingSet {
        val base = defaultBindings(signature, capabilities).bindings.toMutableMap()
        for ((action, code) in overrides) {
            if (code == 0) {
                base.remove(action)
            } else {
                PhysicalInput.fromStorageCode(code)?.let { base[action] = it }
            }
        }
        return BindingSet(base)
    }

    fun flatKey(signature: DeviceSignature): String = "${FLAT_BASE}_${signature.descriptor}"

    /**
     * Also true when only descriptor-keyed entries exist, because loading migrates them.
     */
    fun hasStoredBindings(signature: DeviceSignature): Boolean = loadStoredBindings(signature).isNotEmpty()

    fun loadStoredBindings(signature: DeviceSignature): Map<RetroAction, Int> {
        val existing = store.getString(storageKeyForSignature(signature))
        if (existing != null) {
            // Unparseable JSON becomes null here and falls through to migration instead of
            // throwing.
            val stored = runCatching { json.decodeFromString(StoredBindingSet.serializer(), existing) }.getOrNull()
            if (stored != null) {
                // Entries whose action id RetroAction.fromId does not recognise are dropped.
                return stored.entries
                    .mapNotNull { (actionId, code) -> RetroAction.fromId(actionId)?.let { it to code } }
                    .toMap()
            }
        }
        // The migrated result is returned as storage codes and is not written back here; the next
        // saveBindings stores it in the stable-id format.
        val migrated = BindingMigration.migrate(
            newFormat = null,
            detailsJson = store.getString(detailsKey(signature)),
            legacyJson = store.getString(flatKey(signature)),
        ) ?: return emptyMap()

        return migrated.bindings.mapValues { (_, input) -> input.storageCode }
    }

    fun storageKey(signature: DeviceSignature): String = storageKeyForSignature(signature)

    fun saveBindings(signature: DeviceSignature, capabilities: DeviceCapabilities, overrides: Map<RetroAction, Int>) {
        // The raw overrides, zeros included, go into the stable-id entry, so cleared actions stay
        // cleared after a reload.
        val storedV2 = overrides.mapKeys { (action, _) -> action.id }
        store.putString(
            key = storageKeyForSignature(signature),
            value = json.encodeToString(StoredBindingSet.serializer(), StoredBindingSet(entries = storedV2)),
        )
        // The two descriptor-keyed entries receive the merged effective set, not the overrides.
        val effective = mergeBindings(signature, capabilities, overrides)
        store.putString(flatKey(signature), json.encodeToString(flatSerializer, toFlatMap(effective)))
        store.putString(detailsKey(signature), json.encodeToString(detailsSerializer, toDetailsMap(effective)))
    }

    fun clearAllBindings() {
        val prefixes = listOf(V2_BASE, FLAT_BASE, DETAILS_BASE)
        // Matching by prefix removes the entries of every device, not just one.
        val matching = store.keys().filter { key -> prefixes.any { key.startsWith(it) } }
        for (key in matching) {
            store.remove(key)
        }
    }

    fun removeBindings(signature: DeviceSignature) {
        store.remove(storageKeyForSignature(signature))
        store.remove(flatKey(signature))
        store.remove(detailsKey(signature))
    }

    /**
     * Key bindings keep their key code with no second value; axis bindings store 0 as the key code
     * and their storage code as the second argument.
     */
    fun toDetailsMap(effective: BindingSet): Map<Int, BindingDetails> =
        effective.bindings.entries.associate { (action, input) ->
            action.id to when (input) {
                is PhysicalInput.Key -> BindingDetails(input.keyCode, null)
                is PhysicalInput.Axis -> BindingDetails(0, input.storageCode)
            }
        }

    /**
     * Axis bindings are skipped; if two actions share a key code, toMap keeps the later entry.
     */
    fun toFlatMap(effective: BindingSet): Map<InputKey, RetroKey> =
        effective.bindings.entries.mapNotNull { (action, input) ->
            if (input !is PhysicalInput.Key) return@mapNotNull null
            InputKey(input.keyCode) to RetroKey(action.id)
        }.toMap()

    /**
     * Storing 0 removes the action from the effective set even when a default exists; all three
     * entries are then rewritten.
     */
    fun removeBinding(signature: DeviceSignature, capabilities: DeviceCapabilities, action: RetroAction) {
        val current = loadStoredBindings(signature).toMutableMap()
        current[action] = 0
        val v2 = current
        saveBindings(signature, capabilities, v2)
    }

    /**
     * Read-modify-write of the stored overrides, so other actions keep their stored codes.
     */
    fun updateBinding(signature: DeviceSignature, capabilities: DeviceCapabilities, action: RetroAction, input: PhysicalInput) {
        val current = loadStoredBindings(signature).toMutableMap()
        current[action] = input.storageCode
        val v2 = current
        saveBindings(signature, capabilities, v2)
    }

    /**
     * With a blank descriptor this uses the vendor, product and name form, while flatKey and
     * detailsKey still embed the empty descriptor.
     */
    fun storageKeyForSignature(signature: DeviceSignature): String = "${V2_BASE}_${signature.stableId}"

    companion object {
        private const val DETAILS_BASE = "pref_key_gamepad_binding_details"
        private const val FLAT_BASE = "pref_key_gamepad_binding_key"
        private const val V2_BASE = "pref_key_gamepad_binding_v2"
    }
}
