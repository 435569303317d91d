/*
 * Persists LibraryImportDescriptor records in a private SharedPreferences file as JSON strings
 * keyed by the descriptor's file name. save serializes through toJson and writes with commit,
 * loadDescriptor parses back through toDescriptor, and remove deletes the key with apply. The
 * public methods are synchronized on the singleton, so their edits from different threads do not
 * interleave.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject

@Singleton
class LibraryImportDescriptorStore @Inject constructor(@ApplicationContext context: Context) {
    private val preferences = context.getSharedPreferences("library_import_descriptors.v1", Context.MODE_PRIVATE)

    @Synchronized
    fun save(descriptor: LibraryImportDescriptor) {
        // Keyed by fileName, so saving another descriptor with the same file name replaces the
        // earlier one; commit writes before returning and its boolean result is ignored.
        preferences.edit()
            .putString(descriptor.fileName, descriptor.toJson().toString())
            .commit()
    }

    @Synchronized
    fun loadDescriptor(fileName: String): LibraryImportDescriptor? {
        val raw = preferences.getString(fileName, null) ?: return null
        // Any parse error, such as a missing catalogId, romKey, fileName or platformId, is caught
        // and returned as null rather than thrown.
        return runCatching { JSONObject(raw).toDescriptor() }.getOrNull()
    }

    @Synchronized
    fun remove(fileName: String) {
        preferences.edit().remove(fileName).apply()
    }

    /**
     * hardwareHacks is wrapped in a JSONArray, and org.json's put removes a key whose value is
     * null, so null fields are simply absent from the stored text.
     */
    private fun LibraryImportDescriptor.toJson(): JSONObject {
        return JSONObject()
            .put("catalogId", catalogId)
            .put("romKey", romKey)
            .put("fileName", fileName)
            .put("fileNameOriginal", fileNameOriginal)
            .put("romNameOriginal", romNameOriginal)
            .put("titleEn", titleEn)
            .put("titleFa", titleFa)
            .put("platformId", platformId)
            .put("platformName", platformName)
            .put("userGroup", userGroup)
            .put("developer", developer)
            .put("coverId", coverId)
            .put("isMultiDisc", isMultiDisc)
            .put("discCount", discCount)
            .put("discNumber", discNumber)
            .put("publishedAtEpochMs", publishedAtEpochMs)
            .put("releaseMetadataResolved", releaseMetadataResolved)
            .put("releaseMetadataLegacyGrace", releaseMetadataLegacyGrace)
            .put("psxBiosRegion", psxBiosRegion)
            .put("psxRegionMetadataResolved", psxRegionMetadataResolved)
            .put("hardwareHacks", hardwareHacks?.let(::JSONArray))
            .put("hardwareMetadataResolved", hardwareMetadataResolved)
    }

    private fun JSONObject.toDescriptor(): LibraryImportDescriptor {
        // discCount is clamped to at least 1, so a stored 0 reads back as 1; discNumber and
        // publishedAtEpochMs become null unless present, non-null and positive.
        return LibraryImportDescriptor(
            catalogId = getString("catalogId"),
            romKey = getString("romKey"),
            fileName = getString("fileName"),
            fileNameOriginal = optNullableString("fileNameOriginal"),
            romNameOriginal = optNullableString("romNameOriginal"),
            titleEn = optString("titleEn"),
            titleFa = optString("titleFa"),
            platformId = getString("platformId"),
            platformName = optString("platformName"),
            userGroup = optString("userGroup"),
            developer = optNullableString("developer"),
            coverId = optNullableString("coverId"),
            isMultiDisc = optBoolean("isMultiDisc", false),
            discCount = optInt("discCount", 1).coerceAtLeast(1),
            discNumber = optInt("discNumber").takeIf { has("discNumber") && !isNull("discNumber") && it > 0 },
            publishedAtEpochMs = optLong("publishedAtEpochMs").takeIf { has("publishedAtEpochMs") && !isNull("publishedAtEpochMs") && it > 0L },
            releaseMetadataResolved = optBoolean("releaseMetadataResolved", false),
            releaseMetadataLegacyGrace = optBoolean("releaseMetadataLegacyGrace", false),
            psxBiosRegion = optNullableString("psxBiosRegion"),
            psxRegionMetadataResolved = optBoolean("psxRegionMetadataResolved", false),
            hardwareHacks = optJSONArray("hardwareHacks")?.let { array ->
                buildList(array.length()) {
                    // Non-string elements are skipped, so an array holding "a", 5 and null reads
                    // back as a list containing only "a".
                    for (index in 0 until array.length()) {
                        array.opt(index)
                            ?.takeIf { it is String }
                            ?.let { add(it.toString()) }
                    }
                }
            },
            hardwareMetadataResolved = optBoolean("hardwareMetadataResolved", false)
        )
    }

    private fun JSONObject.optNullableString(key: String): String? {
        // optString yields blank text for an absent key and the text "null" for a JSON null, and
        // both are mapped to Kotlin null here.
        return optString(key).takeIf { it.isNotBlank() && it != "null" }
    }

    companion object
}
