/*
 * Maps one screenshot entry of the touch-skins query to GetTouchSkinsQuery.Screenshot and back,
 * passing its directus_files_id object to DiskFileAdapter2. Reading and writing happen inside an
 * object the caller has opened.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetTouchSkinsQuery

object DirectusFileAdapter : Adapter<GetTouchSkinsQuery.Screenshot> {
  val RESPONSE_NAMES: List<String> = listOf("directus_files_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTouchSkinsQuery.Screenshot {
    var directusFilesId: GetTouchSkinsQuery.Directus_files_id? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null and an absent key both leave directusFilesId null. A present object is
        // opened and closed by obj() before DiskFileAdapter2 reads its fields.
        0 -> directusFilesId = DiskFileAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetTouchSkinsQuery.Screenshot(
	directus_files_id = directusFilesId
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetTouchSkinsQuery.Screenshot,
  ) {
    writer.name("directus_files_id")
    DiskFileAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.directus_files_id)
  }
}
