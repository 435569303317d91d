// Stand-in for the Zennonex download library's WorkUtil: the request and configs travel to
// DownloadWorker as JSON strings in its input data.
package com.zennonex.internal.utils

import com.google.gson.Gson
import com.zennonex.DownloadConfig
import com.zennonex.NotificationConfig
import com.zennonex.internal.download.DownloadRequest

object WorkUtil {
    private val gson = Gson()

    fun encode(value: Any): String = gson.toJson(value)

    fun decodeRequest(json: String): DownloadRequest? =
        runCatching { gson.fromJson(json, DownloadRequest::class.java) }.getOrNull()

    fun decodeConfig(json: String): DownloadConfig =
        runCatching { gson.fromJson(json, DownloadConfig::class.java) }.getOrNull() ?: DownloadConfig()

    fun decodeNotificationConfig(json: String): NotificationConfig =
        runCatching { gson.fromJson(json, NotificationConfig::class.java) }.getOrNull() ?: NotificationConfig()
}
