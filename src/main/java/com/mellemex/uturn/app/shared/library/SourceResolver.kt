/*
 * Locates the file behind a CatalogEntry's fileUri and reports whether it exists and how large it
 * is. content URIs are queried through DocumentFile. Any other URI is tried first as a local
 * pointer through Util.resolveLocalFile, then as the URI's path, then as fileName under a fallback
 * root. When the file cannot be measured, getSourceSize falls back to the entry's recorded
 * sizeBytes, clamped to zero.
 */
package com.mellemex.uturn.app.shared.library

import android.content.Context
import android.net.Uri
import app.zendetix.storageDirectory
import app.launch.Util
import app.model.CatalogEntry
import java.io.File

object SourceResolver {

    fun isPresent(context: Context, file: File, source: CatalogEntry): Boolean {
        return isSourceAvailable(context, source, file)
    }

    fun resolveFile(context: Context, source: CatalogEntry, fallbackRoot: File): File? {
        val uri = Uri.parse(source.fileUri)
        // content URIs have no direct File, so this returns null and the callers below query them
        // through DocumentFile instead.
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return null
        }
        val localPointerFile = Util.resolveLocalFile(context.applicationContext, source.fileUri)
        // The last fallback is returned even when it does not exist, so callers must check isFile.
        return localPointerFile?.takeIf { it.isFile }
            ?: uri.path?.takeIf { it.isNotBlank() }?.let(::File)?.takeIf { it.isFile }
            ?: File(fallbackRoot, source.fileName)
    }

    fun getSourceSize(
        context: Context,
        source: CatalogEntry,
        fallbackRoot: File = storageDirectory
    ): Long {
        val uri = Uri.parse(source.fileUri)
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            // A null document or a thrown exception falls back to the recorded sizeBytes.
            return runCatching {
                androidx.documentfile.provider.DocumentFile.fromSingleUri(context.applicationContext, uri)?.length()?.coerceAtLeast(0L)
            }.getOrNull() ?: source.sizeBytes.coerceAtLeast(0L)
        }
        return resolveFile(context, source, fallbackRoot)
            ?.takeIf { it.isFile }
            ?.length()
            ?.coerceAtLeast(0L)
            ?: source.sizeBytes.coerceAtLeast(0L)
    }

    fun isSourceAvailable(
        context: Context,
        source: CatalogEntry,
        fallbackRoot: File = storageDirectory
    ): Boolean {
        val uri = Uri.parse(source.fileUri)
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return runCatching {
                androidx.documentfile.provider.DocumentFile.fromSingleUri(context.applicationContext, uri)?.let { info ->
                    info.exists() && info.isFile
                } == true
            }.getOrDefault(false)
        }
        return resolveFile(context, source, fallbackRoot)?.isFile == true
    }

    fun collectFileNames(context: Context, sources: List<CatalogEntry>, fallbackRoot: File): Set<String> {
        // isPresent checks each entry against fallbackRoot, and the linked set keeps first-seen
        // order while dropping duplicate file names.
        return sources
            .asSequence()
            .filter { source -> isPresent(context, fallbackRoot, source) }
            .mapTo(linkedSetOf()) { it.fileName }
    }

    fun getUriSize(context: Context, fileUri: String, fallbackFileName: String, fallbackRoot: File = storageDirectory): Long {
        val uri = Uri.parse(fileUri)
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return runCatching {
                androidx.documentfile.provider.DocumentFile.fromSingleUri(context.applicationContext, uri)?.let { info ->
                    if (info.exists() && info.isFile) info.length().coerceAtLeast(0L) else null
                }
            }.getOrNull() ?: 0L
        }

        val localPointerFile = Util.resolveLocalFile(context.applicationContext, fileUri)
        val uriPathFile = uri.path?.takeIf { it.isNotBlank() }?.let(::File)
        val fallbackFile = File(fallbackRoot, fallbackFileName)
        // Unlike getSourceSize, this returns 0 rather than a recorded size when no candidate is a
        // file; candidates are checked in order and the first match wins.
        return sequenceOf(localPointerFile, uriPathFile, fallbackFile)
            .filterNotNull()
            .firstOrNull { it.isFile }
            ?.length()
            ?.coerceAtLeast(0L)
            ?: 0L
    }
}
