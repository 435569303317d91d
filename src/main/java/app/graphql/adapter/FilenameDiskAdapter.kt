/*
 * Converts an avatar JSON object holding one optional key, filename_disk, to
 * GetCommunityFollowingQuery.Avatar and back, matching keys against RESPONSE_KEYS until none
 * remain.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.NullableStringAdapter

import app.query2.GetCommunityFollowingQuery

object FilenameDiskAdapter : Adapter<GetCommunityFollowingQuery.Avatar> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityFollowingQuery.Avatar {
        var filenameDisk: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // With no required field, an empty object still yields an Avatar whose filename_disk is
        // null.
        return GetCommunityFollowingQuery.Avatar(
                filename_disk = filenameDisk
        )
    }

    /**
     * A null filename_disk is written as JSON null, so the key stays present.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityFollowingQuery.Avatar) {
        writer.name("filename_disk")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
    }

    val RESPONSE_KEYS = listOf("filename_disk")
}
