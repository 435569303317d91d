/*
 * Reads and writes the avatar file object of GetCommunityRomListDetailQuery, which holds an id, an
 * optional disk filename and a download filename. fromJson collects the three fields in whatever
 * order the JSON gives them, then refuses to build the Avatar if a required one never arrived.
 * toJson writes them back in the fixed order of FILE_NAMES without opening an object, so the
 * braces are left to the caller.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomListDetailQuery

public object FileAdapter5 :
    Adapter<GetCommunityRomListDetailQuery.Avatar> {
  /**
   * The index of each name here is what selectName returns, and it matches branches 0 to 2 below.
   */
  public val FILE_NAMES: List<String> = listOf("id", "filename_disk",
      "filename_download")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityRomListDetailQuery.Avatar {
    var id: String? = null
    var filenameDisk: String? = null
    var filenameDownload: String? = null

    // Loops until selectName gives a value outside 0..2. A name seen twice keeps its last value.
    while (true) {
      when (reader.selectName(FILE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> filenameDisk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> filenameDownload = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and filename_download, both read through StringAdapter, are checked; filenameDisk, read
    // through NullableStringAdapter, may stay null.
    if (id == null) {
      missingField(reader, "id")
    }
    if (filenameDownload == null) {
      missingField(reader, "filename_download")
    }

    return GetCommunityRomListDetailQuery.Avatar(
        id = id,
        filenameDisk = filenameDisk,
        filenameDownload = filenameDownload
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomListDetailQuery.Avatar,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
