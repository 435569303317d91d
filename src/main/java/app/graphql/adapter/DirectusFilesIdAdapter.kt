package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.query2.RomByIdQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Maps Screenshot, whose only field, directus_files_id, is an object decoded by
 * ArchiveFileAdapter.
 */
object DirectusFilesIdAdapter : Adapter<RomByIdQuery.Screenshot> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RomByIdQuery.Screenshot,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomByIdQuery.Screenshot {
    var directusFilesId: RomByIdQuery.DirectusFilesId? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // The nullable wrapper allows a null value here. No missingField check follows, so an
        // absent key also gives null.
        0 -> directusFilesId = Adapters.nullable(Adapters.adapterOf(ArchiveFileAdapter)).read(reader,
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
    Adapters.nullable(Adapters.adapterOf(ArchiveFileAdapter)).write(writer, customScalarAdapters,
        value.directusFilesId)
  }

  private val RESPONSE_KEYS: List<String> = listOf("directus_files_id")
}
