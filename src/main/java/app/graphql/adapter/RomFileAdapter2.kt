/*
 * Converts a profile avatar file record between JSON and GetCommunityProfileOverviewQuery.Avatar.
 * fromJson requires both id and filename_download, and allows filename_disk to be null or absent.
 * write emits all three fields in fixed order and leaves the enclosing braces to its caller.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import app.query2.GetCommunityProfileOverviewQuery

/**
 * Adapter for de/serializing a creator avatar file
 */
internal object RomFileAdapter2: Adapter<GetCommunityProfileOverviewQuery.Avatar> {
  /**
   * A key's index in this list selects its branch in fromJson, so the order matters.
   */
  val RESPONSE_KEYS: List<String> = listOf("id", "filename_disk", "filename_download")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Avatar {
    var id: String? = null
    var filename_disk: String? = null
    var filename_download: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> {
          id = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        1 -> {
          filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }
        2 -> {
          // filename_download uses the non-null StringAdapter, unlike filename_disk, so a JSON
          // null here fails while reading.
          filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }

    // Both checks throw through missingField, and id is checked first, so an object missing both
    // reports id. Example: {"id":"a","filename_disk":null} passes this check and fails on
    // filename_download.
    if (id == null) {
      missingField(reader, "id")
    }

    if (filename_download == null) {
      missingField(reader, "filename_download")
    }

    return GetCommunityProfileOverviewQuery.Avatar(
      id = id,
      filename_disk = filename_disk,
      filename_download = filename_download
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Avatar) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Avatar) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)

    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filename_download)
  }
}
