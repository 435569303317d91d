/*
 * Maps the RomCover2 object of GetCommunityRomListDetailQuery to and from JSON. It translates the
 * snake_case keys filename_disk and filename_download into the camelCase properties filenameDisk
 * and filenameDownload. fromJson reads the keys into nullable locals, fails through missingField
 * when id or filename_download never appeared, and then builds the model. write emits the three
 * keys back under their JSON names in RESPONSE_KEYS order, and toJson forwards to it.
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

object FileRefAdapter5 : Adapter<GetCommunityRomListDetailQuery.RomCover2> {

  /**
   * These strings are JSON names, not property names; branch 1 fills filenameDisk and branch 2
   * fills filenameDownload.
   */
  val RESPONSE_KEYS = listOf("id", "filename_disk", "filename_download")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomListDetailQuery.RomCover2) {
    write(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomListDetailQuery.RomCover2 {
    var _id: String? = null
    var _filename_disk: String? = null
    var _filename_download: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _filename_disk = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _filename_download = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val id = _id
    if (id == null) {
      missingField(reader, "id")
      throw kotlin.NoWhenBranchMatchedException()
    }
    val filename_download = _filename_download
    if (filename_download == null) {
      missingField(reader, "filename_download")
      throw kotlin.NoWhenBranchMatchedException()
    }
    // The snake_case locals are passed to camelCase parameters here, so renaming a JSON key means
    // changing RESPONSE_KEYS, the when branches and write together.
    return GetCommunityRomListDetailQuery.RomCover2(
      id = id,
      filenameDisk = _filename_disk,
      filenameDownload = filename_download,
    )
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomListDetailQuery.RomCover2) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("filename_disk")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.filenameDisk)
    writer.name("filename_download")
    StringAdapter.toJson(writer, customScalarAdapters, value.filenameDownload)
  }
}
