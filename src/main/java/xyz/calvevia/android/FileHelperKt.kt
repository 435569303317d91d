/*
 * Decodes the first row of a content-provider stat query into a FileHelper.StatResult for
 * statFile; the JvmName annotation fixes the generated class name as FileHelperKt.
 */
@file:JvmName("FileHelperKt")

package xyz.calvevia.android

import android.database.Cursor
import android.provider.OpenableColumns

private const val CONTENT_COLUMN_LAST_MODIFIED = "last_modified"
private const val CONTENT_COLUMN_MIME_TYPE = "mime_type"
/**
 * Matching this MIME type is the only way a content entry gets the directory flag.
 */
private const val CONTENT_DIRECTORY_MIME_TYPE = "vnd.android.document/directory"

fun statResultFromCursor(cursor: Cursor): FileHelper.StatResult? {
    // A missing row, or a size that is absent, null or negative, yields null, which sends statFile
    // to its descriptor fallback; a missing last_modified or mime_type just defaults to 0 and no
    // flags.
    if (!cursor.moveToFirst()) return null
    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
    if (sizeIndex < 0 || cursor.isNull(sizeIndex)) return null
    val size = cursor.getLong(sizeIndex)
    if (size < 0L) return null
    val modifiedIndex = cursor.getColumnIndex(CONTENT_COLUMN_LAST_MODIFIED)
    val modifiedTime = if (modifiedIndex >= 0 && !cursor.isNull(modifiedIndex)) cursor.getLong(modifiedIndex) else 0L
    val mimeIndex = cursor.getColumnIndex(CONTENT_COLUMN_MIME_TYPE)
    val mimeType = if (mimeIndex >= 0 && !cursor.isNull(mimeIndex)) cursor.getString(mimeIndex) else null
    val flags = if (mimeType == CONTENT_DIRECTORY_MIME_TYPE) FileHelper.FILESYSTEM_FILE_ATTRIBUTE_DIRECTORY else 0
    return FileHelper.StatResult(size, modifiedTime, flags)
}
