// Stand-in for the Zennonex download library's DownloadEntity: one row of its downloads table.
package com.zennonex.internal.database

data class DownloadEntity(
    val id: Int,
    val url: String,
    val path: String,
    val fileName: String,
    val tag: String = "",
    val headersJson: String = "{}",
    val timeQueued: Long = System.currentTimeMillis(),
    val status: String,
    val totalBytes: Long = 0L,
    val downloadedBytes: Long = 0L,
    val speedInBytePerMs: Float = 0f,
    val uuid: String = "",
    val lastModified: Long = System.currentTimeMillis(),
    val eTag: String = "",
    val userAction: String,
    val metaData: String = "",
    val failureReason: String = "",
    val notificationTitle: String = "",
    val notificationParameter: String = ""
)
