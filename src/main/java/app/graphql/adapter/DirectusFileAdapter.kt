package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetTouchSkinsQuery

/**
 * "directus_files_id" holds a nested object parsed by DiskFileAdapter2. An absent or null value
 * gives a null directusFilesId.
 */
object DirectusFileAdapter : Adapter<GetTouchSkinsQuery.Screenshot> {
  val RESPONSE_NAMES: List<String> = listOf("directus_files_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTouchSkinsQuery.Screenshot {
    var directusFilesId: GetTouchSkinsQuery.DirectusFilesId? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> directusFilesId = Adapters.nullable(Adapters.obj(DiskFileAdapter2, false)).fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetTouchSkinsQuery.Screenshot(
	directusFilesId = directusFilesId
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetTouchSkinsQuery.Screenshot,
  ) {
    // The key is always written, null included, so the output keeps the same shape as the parsed
    // input.
    writer.name("directus_files_id")
    Adapters.nullable(Adapters.obj(DiskFileAdapter2,
    				   false)).toJson(writer, customScalarAdapters, value.directusFilesId)
  }
}
