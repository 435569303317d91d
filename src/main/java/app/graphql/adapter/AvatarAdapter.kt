/*
 * Maps an avatar object to and from GetCommunityFollowersQuery.Avatar, carrying only
 * filename_disk. Both methods work inside an object that the caller opens and closes, and
 * UserAdapter5 does this through obj().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityFollowersQuery

object AvatarAdapter : Adapter<GetCommunityFollowersQuery.Avatar> {
  val RESPONSE_NAMES: List<String> = listOf("filename_disk")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityFollowersQuery.Avatar {
    var filenameDisk: String? = null

    // Reads until selectName stops returning 0. If filename_disk never appears or is null, the
    // Avatar gets null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetCommunityFollowersQuery.Avatar(
	filename_disk = filenameDisk
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityFollowersQuery.Avatar,
  ) {
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }
}
