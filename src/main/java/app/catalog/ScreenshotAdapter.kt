/*
 * Converts one screenshot entry between JSON and J2meCatalogGame.Screenshot, whose only field,
 * directus_files_id, is a nested file object handed to FileRefAdapter. GameAdapter calls it once
 * for each non-null element of the screenshots array.
 */
package app.catalog

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object ScreenshotAdapter : Adapter<J2meCatalogGame.Screenshot> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      J2meCatalogGame.Screenshot {
    var directusFilesId: J2meCatalogGame.Directus_files_id? = null
    while(true) {
      when(reader.selectName(RESPONSE_KEYS)) {
        0 -> directusFilesId = FileRefAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // No key is required here: an entry without directus_files_id, or with it set to JSON null,
    // still yields a Screenshot whose file reference is null.
    return J2meCatalogGame.Screenshot(
      directus_files_id = directusFilesId,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: J2meCatalogGame.Screenshot,
  ) {
    writer.name("directus_files_id")
    FileRefAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.directus_files_id)
  }

  @JvmField
  val RESPONSE_KEYS: List<String> = listOf("directus_files_id")
}
