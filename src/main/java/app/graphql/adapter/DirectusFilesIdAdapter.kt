/*
 * Reads and writes RomByIdQuery.Screenshot, whose only field, directus_files_id, is a nullable
 * object decoded by ArchiveFileAdapter. fromJson fills that field from the matching key and leaves
 * it null when the key is missing. writeValue always writes the key, as null when there is no
 * value.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.RomByIdQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DirectusFilesIdAdapter : Adapter<RomByIdQuery.Screenshot> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RomByIdQuery.Screenshot,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomByIdQuery.Screenshot {
    var directusFilesId: RomByIdQuery.DirectusFilesId? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // nullable() passes a JSON null through as null before obj() would try to open an object.
        0 -> directusFilesId = ArchiveFileAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return RomByIdQuery.Screenshot(
      directusFilesId = directusFilesId
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RomByIdQuery.Screenshot,
  ) {
    writer.name("directus_files_id")
    ArchiveFileAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.directusFilesId)
  }

  private val RESPONSE_KEYS: List<String> = listOf("directus_files_id")
}
