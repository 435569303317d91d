/*
 * Does for GetMissingRomsQuery.Screenshot what DirectusFileAdapter does for the touch-skins query,
 * except that the nested directus_files_id object goes through FileInfoAdapter2. The reader must
 * already be inside the screenshot object, and toJson writes only the one name/value pair.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetMissingRomsQuery

object DirectusFileRefAdapter : Adapter<GetMissingRomsQuery.Screenshot> {
  val RESPONSE_NAMES: List<String> = listOf("directus_files_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMissingRomsQuery.Screenshot {
    var directusFilesId: GetMissingRomsQuery.Directus_files_id? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> directusFilesId = FileInfoAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetMissingRomsQuery.Screenshot(
	directus_files_id = directusFilesId
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetMissingRomsQuery.Screenshot,
  ) {
    writer.name("directus_files_id")
    // A null directus_files_id is written as JSON null, so the key is always present in the
    // output.
    FileInfoAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.directus_files_id)
  }
}
