/*
 * Maps one screenshot entry of GetHomeTouchSkinsQuery, an object holding only directus_files_id,
 * and FilenameDiskVariantAdapter parses and writes that field's content. GameAdapter3 uses this
 * adapter for each element of the screenshots list.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetHomeTouchSkinsQuery

public object FileIdAdapter2 : Adapter<GetHomeTouchSkinsQuery.Screenshot> {
  public val FILE_ID_NAMES: List<String> = listOf("directus_files_id")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeTouchSkinsQuery.Screenshot {
    var directusFilesId: GetHomeTouchSkinsQuery.Directus_files_id? = null

    while (true) {
      when (reader.selectName(FILE_ID_NAMES)) {
        // obj().nullable() accepts either a nested object or a JSON null. A null file reference
        // still yields a Screenshot, with directusFilesId null, and a missing key gives the same
        // result.
        0 -> directusFilesId = FilenameDiskVariantAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetHomeTouchSkinsQuery.Screenshot(
        directus_files_id = directusFilesId
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeTouchSkinsQuery.Screenshot) {
    writer.name("directus_files_id")
    FilenameDiskVariantAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.directus_files_id)
  }
}
