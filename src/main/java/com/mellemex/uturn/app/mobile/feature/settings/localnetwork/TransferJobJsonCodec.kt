/*
 * Converts transfer job lists to and from a versioned JSON object using Gson. toJson writes
 * "version" 1 and a "jobs" array. parseJobs accepts only version 1 and finds the jobs array. It
 * decodes each element on its own and keeps only jobs that pass isValidJob. Malformed input or any
 * exception returns an empty list instead of throwing.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class TransferJobJsonCodec(
    private val gson: Gson
) {
    /**
     * Element type for the list, so toJsonTree serializes each entry as a TransferJob.
     */
    private val listType: Type = TypeToken.getParameterized(
        List::class.java,
        LocalNetworkPeerManager.TransferJob::class.java
    ).type

    /**
     * The outer runCatching covers failures such as a non-numeric "version" (asInt throws) or
     * invalid JSON; both return an empty list.
     */
    fun parseJobs(json: String): List<LocalNetworkPeerManager.TransferJob> = runCatching {
        val root = gson.fromJson(json, com.google.gson.JsonObject::class.java) ?: return emptyList()
        val version = readVersion(root) ?: return emptyList()
        if (version != 1) return emptyList()
        val array = findJobsArray(root) ?: return emptyList()
        // Each element is decoded in its own runCatching, so one broken or invalid job is dropped
        // without losing the others.
        array.mapNotNull { element ->
            runCatching { gson.fromJson(element, LocalNetworkPeerManager.TransferJob::class.java) }
                .getOrNull()
                ?.takeIf(::isValidJob)
        }
    }.getOrDefault(emptyList())

    fun toJson(jobs: List<LocalNetworkPeerManager.TransferJob>): String {
        return JsonObject().apply {
            addProperty("version", 1)
            add("jobs", gson.toJsonTree(jobs, listType))
        }.toString()
    }

    /**
     * A job is kept only if all of these hold: its ids and file name are non-blank, each listed
     * field is non-null, byte counts and retryAttempt are at least 0, and retryLimit is at least
     * 1. Any exception during the check counts as invalid.
     */
    private fun isValidJob(job: LocalNetworkPeerManager.TransferJob): Boolean = runCatching {
        job.id.isNotBlank() &&
            job.peerId.isNotBlank() &&
            job.peerName != null &&
            job.direction != null &&
            job.status != null &&
            job.game != null &&
            job.game.fileUri != null &&
            job.game.fileName != null &&
            job.game.fileName.isNotBlank() &&
            job.game.titleFa != null &&
            job.game.titleEn != null &&
            job.game.systemId != null &&
            job.game.platformId != null &&
            job.game.platformTitleFa != null &&
            job.totalBytes >= 0L &&
            job.transferredBytes >= 0L &&
            job.retryAttempt >= 0 &&
            job.retryLimit > 0
    }.getOrDefault(false)

    private fun findJobsArray(root: JsonObject): JsonArray? {
        // If a "jobs" key exists but is not an array, the result is null and no fallback search is
        // done.
        root.get("jobs")?.let { return if (it.isJsonArray) it.asJsonArray else null }
        return root.entrySet().firstOrNull { (_, value) -> value.isJsonArray }?.value?.asJsonArray
    }

    private fun readVersion(root: JsonObject): Int? {
        // Without a "version" key, the first numeric value at the top level is used; for example,
        // {"v":1,"items":[...]} reads version 1 from "v".
        root.get("version")?.let { return it.asInt }
        return root.entrySet().firstNotNullOfOrNull { (_, value) ->
            value.takeIf { it.isNumericPrimitive() }?.asInt
        }
    }

    private companion object
}

private fun JsonElement.isNumericPrimitive(): Boolean =
    isJsonPrimitive && asJsonPrimitive.isNumber
