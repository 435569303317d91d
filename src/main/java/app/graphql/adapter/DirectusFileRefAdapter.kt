package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetMissingRomsQuery

/**
 * "directus_files_id" holds a nested object parsed by FileInfoAdapter2, not a plain id.
 */
object DirectusFileRefAdapter : Adapter<GetMissingRomsQuery.Screenshot> {
  val RESPONSE_NAMES: List<String> = listOf("directus_files_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMissingRomsQuery.Screenshot {
    var directusFilesId: GetMissingRomsQuery.DirectusFile? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A null or absent value gives a null directusFilesId rather than a parse failure.
        0 -> directusFilesId = Adapters.nullable(Adapters.obj(FileInfoAdapter2, false)).fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetMissingRomsQuery.Screenshot(
	directusFilesId = directusFilesId
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetMissingRomsQuery.Screenshot,
  ) {
    writer.name("directus_files_id")
    Adapters.nullable(Adapters.obj(FileInfoAdapter2,
    				   false)).toJson(writer, customScalarAdapters, value.directusFilesId)
  }
}
