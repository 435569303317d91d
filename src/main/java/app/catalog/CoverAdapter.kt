/*
 * Converts a cover record between JSON and J2meCatalogGame.Cover, reading and writing only id and
 * filename_disk. Neither method opens or closes an object: GameAdapter wraps this adapter in
 * obj(), which supplies the braces, so fromJson expects a reader already positioned inside the
 * object.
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
public object CoverAdapter : Adapter<J2meCatalogGame.Cover> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      J2meCatalogGame.Cover {
    var id: String? = null
    var filenameDisk: String? = null
    while(true) {
      // The returned index must line up with the order of RESPONSE_KEYS; any other result,
      // including the end of the object, hits the else branch and ends the loop.
      when(reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Past this block the compiler treats id as non-null, which the constructor's non-null id
    // parameter requires.
    if (id == null) {
      // reports the missing field and never returns
      missingField(reader, "id")
    }
    return J2meCatalogGame.Cover(
      id = id,
      filename_disk = filenameDisk,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: J2meCatalogGame.Cover,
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
