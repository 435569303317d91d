// Stand-in for the Zennonex download library's file-name helpers (partial, legacy and URL-derived
// names, and the path check before a name becomes a File).
package com.zennonex.internal.utils

import java.io.File
import java.net.URLDecoder

object DownloadFileNames {
    fun normalize(fileName: String): String = File(fileName.trim()).name

    /** The partial transfer replaces everything from the first dot with ".bt" ("a.b.zip" -> "a.bt"). */
    fun partialFileName(fileName: String): String = normalize(fileName).substringBefore('.') + ".bt"

    /** Older partials replaced only the last extension ("a.b.zip" -> "a.b.bt"). */
    fun legacyFileName(fileName: String): String = normalize(fileName).substringBeforeLast('.') + ".bt"

    fun fileNameFromUrl(url: String): String =
        URLDecoder.decode(url.substringBefore('?').substringBefore('#').substringAfterLast('/'), "UTF-8")

    /** Throws when [fileName] would leave [path] (a separator or a parent step in it). */
    fun validate(path: String, fileName: String) {
        val dir = File(path).canonicalFile
        val target = File(dir, fileName).canonicalFile
        require(fileName.isNotBlank() && target.parentFile == dir) { "Invalid file name: $fileName" }
    }
}
