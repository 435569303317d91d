/*
 * Value holder pairing a fetched ImageSource with its MIME type and origin, compared by value
 * across those three fields.
 */
package app.resource

import decode.DataSource
import decode.ImageSource

/** The result of a [Fetcher]. */
class SourceResult(
    val source: ImageSource,
    val mimeType: String?,
    val dataSource: DataSource,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType hashes as 0, matching equals, which treats two null types as equal.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
