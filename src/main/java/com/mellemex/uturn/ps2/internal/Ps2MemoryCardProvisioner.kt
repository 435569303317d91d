/*
 * Ensures two memory-card files exist in the memcards folder under the native data directory and
 * that the preferences enabling them hold fixed values. The public ensureDefaults adapts
 * SharedPreferences and NativeLibrary to the internal overload, which takes plain functions and a
 * NativeAccess instead. The internal overload creates the directory and rewrites the slot settings
 * if any differs. For each slot it then accepts a card the native layer reports info for, refuses
 * to touch an unrecognized existing file, and otherwise creates the card and reads it back.
 * Failures throw IllegalStateException.
 */
package com.mellemex.uturn.ps2.internal

import android.content.Context
import android.util.Log
import java.io.File
import xyz.calvevia.android.MemoryCardInfo
import xyz.calvevia.android.NativeLibrary

internal object Ps2MemoryCardProvisioner {
    private const val TAG = "UturnPs2MemoryCards"
    /**
     * Passed as the type and size arguments of createMemoryCard.
     */
    private const val FILE_CARD_TYPE = 1
    private const val PS2_8_MB_FILE_TYPE = 1

    internal data class Slot(val number: Int, val filename: String) {
        /**
         * For example, slot 2 gives MemoryCards/Slot2_Enable and MemoryCards/Slot2_Filename.
         */
        val enableKey = "MemoryCards/Slot${number}_Enable"
        val filenameKey = "MemoryCards/Slot${number}_Filename"
    }

    internal val slots = listOf(
        Slot(1, "Mcd001.ps2"),
        Slot(2, "Mcd002.ps2"),
    )

    /**
     * Creates the first two conventional PS2 8 MB memory cards and enables
     * their preference entries. Existing cards are never recreated or truncated;
     * if the native layer rejects an existing card, the file is preserved and
     * the caller receives a clear failure.
     */
    fun ensureDefaults(context: Context) {
        val preferences = Ps2Preferences.get(context)
        ensureDefaults(
            currentPreferences = preferences.all,
            persistPreferences = { values ->
                val editor = preferences.edit()
                for ((key, value) in values) {
                    // The map built by repairSlotPreferences holds only Boolean and String values;
                    // any other type throws.
                    when (value) {
                        is Boolean -> editor.putBoolean(key, value)
                        is String -> editor.putString(key, value)
                        else -> throw IllegalStateException("Unsupported PS2 memory-card preference type")
                    }
                }
                editor.commit()
            },
            memoryCardsDirectory = File(NativeLibrary.getDataDirectory(), "memcards"),
            nativeAccess = JniNativeAccess,
            log = { message -> Log.i(TAG, message) },
        )
    }

    internal fun ensureDefaults(
        currentPreferences: Map<String, Any?>,
        persistPreferences: (Map<String, Any?>) -> Boolean,
        memoryCardsDirectory: File,
        nativeAccess: NativeAccess,
        log: (String) -> Unit = {},
    ) {
        if (!memoryCardsDirectory.isDirectory && !memoryCardsDirectory.mkdirs()) {
            throw IllegalStateException(
                "Unable to create PS2 memory-card directory: $memoryCardsDirectory",
            )
        }

        // Settings are repaired before any card is checked, so a failed persist stops provisioning
        // before any native call.
        repairSlotPreferences(currentPreferences, persistPreferences, log)

        for (slot in slots) {
            val info = nativeAccess.getMemoryCardInfo(slot.filename)
            // Non-null info means the native layer recognizes the card, so it is only logged.
            if (info != null) {
                log(
                    "phase=memory_card_ready slot=${slot.number} file=${slot.filename} " +
                        "type=${info.k} file_type=${info.l} size=${info.m}",
                )
                continue
            }

            val existing = File(memoryCardsDirectory, slot.filename)
            // A file on disk that the native layer does not recognize is never overwritten;
            // provisioning throws here instead.
            check(!existing.exists()) {
                "PS2 memory card ${slot.filename} is not recognized; the existing file was preserved"
            }
            check(nativeAccess.createMemoryCard(slot.filename, FILE_CARD_TYPE, PS2_8_MB_FILE_TYPE)) {
                "Unable to create PS2 memory card ${slot.filename}"
            }
            // The card is read back after creation; a null result counts as a failed create.
            val createdInfo = nativeAccess.getMemoryCardInfo(slot.filename)
            check(createdInfo != null) {
                "PS2 memory card ${slot.filename} was created but could not be verified"
            }
            log("phase=memory_card_created slot=${slot.number} file=${slot.filename} size=8MB")
        }
    }

    private fun repairSlotPreferences(
        currentPreferences: Map<String, Any?>,
        persistPreferences: (Map<String, Any?>) -> Boolean,
        log: (String) -> Unit,
    ) {
        // Target values are both slots enabled with their default filenames plus folder
        // auto-management, five entries in all.
        val values = buildMap<String, Any?> {
            for (slot in slots) {
                put(slot.enableKey, true)
                put(slot.filenameKey, slot.filename)
            }
            put("EmuCore/McdFolderAutoManage", true)
        }
        // Rewrites all slot settings as soon as any of them differs.
        if (values.none { (key, value) -> currentPreferences[key] != value }) return
        // A false result, such as a failed commit, throws IllegalStateException.
        check(persistPreferences(values)) { "Unable to persist PS2 memory-card settings" }
        log("phase=memory_card_preferences repaired")
    }

    /**
     * Lets the internal ensureDefaults be given an implementation other than the JNI one.
     */
    internal interface NativeAccess {
        fun createMemoryCard(name: String, type: Int, size: Int): Boolean
        fun getMemoryCardInfo(name: String): MemoryCardInfo?
    }

    internal object JniNativeAccess : NativeAccess {
        override fun createMemoryCard(name: String, type: Int, size: Int): Boolean =
            NativeLibrary.createMemoryCard(name, type, size)

        override fun getMemoryCardInfo(name: String): MemoryCardInfo? =
            NativeLibrary.getMemoryCardInfo(name)
    }
}
