/*
 * Builds the top-level data of GetCommunityRomCommentsPreviewQuery from JSON and writes it back.
 * It holds a nullable roms_by_id object handled by RomAdapter and a required comments list whose
 * elements go through CommentAdapter. fromJson reads both keys in whatever order they arrive,
 * while toJson writes roms_by_id first and then comments.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityRomCommentsPreviewQuery

object RomDetailsAdapter3 : Adapter<GetCommunityRomCommentsPreviewQuery.Data> {
  val RESPONSE_NAMES = listOf("roms_by_id", "comments")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityRomCommentsPreviewQuery.Data {
    var romsById: GetCommunityRomCommentsPreviewQuery.Roms_by_id? = null
    var comments: List<GetCommunityRomCommentsPreviewQuery.Comment>? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
            romsById = RomAdapter.obj().nullable().fromJson(reader,
                customScalarAdapters)

        // list() reads a JSON array by running the wrapped obj() adapter once per element. An
        // empty array therefore gives an empty list, which is not null and passes the missingField
        // check below.
        1 ->
            comments = CommentAdapter.obj().list().fromJson(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    // comments falls back through missingField when absent, but romsById may stay null.
    return GetCommunityRomCommentsPreviewQuery.Data(
          roms_by_id = romsById,
          comments = comments ?: missingField(reader, "comments"),
        )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsPreviewQuery.Data,
  ) {
    writer.name("roms_by_id")
    RomAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.roms_by_id)
    writer.name("comments")
    CommentAdapter.obj().nullable().list().toJson(writer, customScalarAdapters,
        value.comments)
  }
}
