/*
 * Converts the UserCreated object of GetCommunityRomListDetailQuery between JSON and Kotlin. It
 * has a required string id, an optional title and an optional avatar object. The avatar goes to
 * FileAdapter5 wrapped with obj() and nullable(), so the avatar's own fields are parsed there
 * while this adapter walks only the three outer names.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomListDetailQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object UserAdapter2 : Adapter<GetCommunityRomListDetailQuery.UserCreated> {
    val FIELD_NAMES = listOf("id", "title", "avatar")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomListDetailQuery.UserCreated {
      var id: String? = null
      var title: String? = null
      var avatar: GetCommunityRomListDetailQuery.Avatar? = null

      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null avatar is stored as null rather than failing, and an absent avatar key
          // also leaves it null.
          2 -> avatar = FileAdapter5.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id goes through missingField, so the object still builds when title or avatar is
      // missing.
      return GetCommunityRomListDetailQuery.UserCreated(
        id ?: missingField(reader, "id"),
        title,
        avatar
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomListDetailQuery.UserCreated) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("avatar")
      FileAdapter5.obj().nullable().toJson(writer, customScalarAdapters, value.avatar)
    }
}
