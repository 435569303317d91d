package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.JsonReader
import app.graphql.JsonWriter
import app.query2.GetHomeQuery

/**
 * Screenshot entry wrapping a single file reference. directus_files_id may be null, so a
 * screenshot without a file still parses.
 */
object FileIdAdapter : Adapter<GetHomeQuery.Screenshot> {
    val FIELD_NAMES = listOf("directus_files_id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Screenshot {
      var directusFilesId: GetHomeQuery.DirectusFilesId? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> directusFilesId = Adapters.nullable(FileRefAdapter4.obj()).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetHomeQuery.Screenshot(
        directusFilesId = directusFilesId
      )
    }

    /**
     * The nested object is written through FileRefAdapter4, the same adapter used to read it.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Screenshot) {
      writer.name("directus_files_id")
      Adapters.nullable(FileRefAdapter4.obj()).toJson(writer, customScalarAdapters, value.directusFilesId)
    }
  }
