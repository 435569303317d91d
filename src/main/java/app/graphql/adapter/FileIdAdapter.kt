/*
 * Reads and writes one screenshot entry of the home query, which wraps a single directus_files_id
 * object decoded by FileRefAdapter4. The obj() wrapper supplies the object braces and nullable()
 * lets the reference be JSON null, in which case the screenshot holds a null reference instead of
 * failing.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object FileIdAdapter : Adapter<GetHomeQuery.Screenshot> {
    val FIELD_NAMES = listOf("directus_files_id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Screenshot {
      var directusFilesId: GetHomeQuery.Directus_files_id? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          // No key here is required, so an empty object yields a Screenshot with a null reference.
          0 -> directusFilesId = FileRefAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetHomeQuery.Screenshot(
        directus_files_id = directusFilesId
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Screenshot) {
      writer.name("directus_files_id")
      FileRefAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.directus_files_id)
    }
  }
