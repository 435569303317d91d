/*
 * Converts an icon record between JSON and J2meCatalogGame.Icon, mirroring the cover adapter field
 * for field by reading and writing only id and filename_disk. GameAdapter supplies the object
 * braces and null handling through obj().nullable(), so fromJson starts inside the object and
 * never sees a null icon.
 */
package app.catalog

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object IconAdapter : Adapter<J2meCatalogGame.Icon> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      J2meCatalogGame.Icon {
    var id: String? = null
    var filenameDisk: String? = null
    while(true) {
      // Index 0 is id and 1 is filename_disk, matching RESPONSE_KEYS; any other result ends the
      // loop.
      when(reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An object that has filename_disk but no id key fails here instead of producing an Icon.
    if (id == null) {
      // reports the missing field and never returns
      missingField(reader, "id")
    }
    return J2meCatalogGame.Icon(
      id = id,
      filename_disk = filenameDisk,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: J2meCatalogGame.Icon,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filename_disk)
  }

  @JvmField
  val RESPONSE_KEYS: List<String> = listOf("id",
      "filename_disk")
}
