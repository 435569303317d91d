// Stand-in for the Zennonex download library's public DownloadModel: one download row as the app
// reads it (fields the app uses only).
package com.zennonex

data class DownloadModel(
    val id: Int,
    val url: String,
    val path: String,
    val fileName: String,
    val tag: String,
    val status: Status,
    val timeQueued: Long,
    val total: Long,
    val downloadedBytes: Long,
    val progress: Int,
    val speedInBytePerMs: Float,
    val eTag: String,
    val metaData: String,
    val notificationTitle: String,
    val notificationParameter: String,
    val failureReason: String,
    val lastModified: Long
)
