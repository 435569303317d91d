/*
 * Reads and writes the data of GetCommunityRomListDetailQuery: an optional entry under
 * "rom_lists_by_id" plus two required lists, currentViewerLike and likesCount. Each value goes to
 * its element adapter wrapped by obj(). The entry is also wrapped by nullable(), and the lists by
 * list(). The JSON key rom_lists_by_id maps to the property romListsById in both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import app.query2.GetCommunityRomListDetailQuery

/**
 * Adapter for de/serializing the response data of GetCommunityRomListDetailQuery
 */
internal object RomListsAdapter2: Adapter<GetCommunityRomListDetailQuery.Data> {
  val RESPONSE_KEYS: List<String> = listOf("rom_lists_by_id", "currentViewerLike", "likesCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomListDetailQuery.Data {
    var romListsById: GetCommunityRomListDetailQuery.RomListsById? = null
    var currentViewerLike: List<GetCommunityRomListDetailQuery.CurrentViewerLike>? = null
    var likesCount: List<GetCommunityRomListDetailQuery.LikesCount>? = null

    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> {
          // Either a JSON null or a missing key leaves romListsById null, and no missingField
          // check follows for it.
          romListsById = NamedEntityAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        }
        1 -> {
          // currentViewerLike is required but may be an empty list, and its elements are non-null
          // objects.
          currentViewerLike = IdOnlyAdapter3.obj().list().fromJson(reader, customScalarAdapters)
        }
        2 -> {
          likesCount = CommentCountAdapter.obj().list().fromJson(reader, customScalarAdapters)
        }
        else -> break
      }
    }

    // Each list is checked separately through missingField, which throws, with currentViewerLike
    // checked first.
    if (currentViewerLike == null) {
      missingField(reader, "currentViewerLike")
    }

    if (likesCount == null) {
      missingField(reader, "likesCount")
    }

    return GetCommunityRomListDetailQuery.Data(
      romListsById = romListsById,
      currentViewerLike = currentViewerLike,
      likesCount = likesCount
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomListDetailQuery.Data) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomListDetailQuery.Data) {
    // write uses the JSON key rather than the property name, so its output reads back through
    // fromJson.
    writer.name("rom_lists_by_id")
    NamedEntityAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.romListsById)

    writer.name("currentViewerLike")
    IdOnlyAdapter3.obj().list().toJson(writer, customScalarAdapters, value.currentViewerLike)

    writer.name("likesCount")
    CommentCountAdapter.obj().list().toJson(writer, customScalarAdapters, value.likesCount)
  }
}
