// Stand-in for the Zennonex download library's DownloadRequest: what to fetch and where; the id is
// derived from url, path and file name so the same request maps to the same row.
package com.zennonex.internal.download

data class DownloadRequest(
    val url: String,
    val path: String,
    val fileName: String,
    val notificationParameter: String = "",
    val notificationTitle: String = "",
    val tag: String = "",
    val id: Int = (url + path + fileName).hashCode(),
    val headers: HashMap<String, String> = HashMap(),
    val metaData: String = ""
)
