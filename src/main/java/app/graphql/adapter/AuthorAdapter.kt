/*
 * Converts the author object of the community profile overview query between JSON and
 * User_created. fromJson reads the keys id, title and avatar in any order and delegates avatar to
 * RomFileAdapter2, which is wrapped to read a nested object that may be null. toJson writes the
 * same three keys back in a fixed order. Only id is required.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityProfileOverviewQuery.Avatar
import app.query2.GetCommunityProfileOverviewQuery.User_created

object AuthorAdapter : Adapter<User_created> {
  /**
   * selectName returns a position in this list, so the when branches 0 to 2 below depend on this
   * exact order; reordering the list without renumbering the branches would send values into the
   * wrong fields.
   */
  val RESPONSE_KEYS: List<String> = listOf("id", "title", "avatar")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): User_created {
    var id: String? = null
    var title: String? = null
    var avatar: Avatar? = null

    // Keys may arrive in any order, so each pass handles whichever known key comes next; any other
    // result from selectName ends the loop.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> avatar = RomFileAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // missingField never returns normally, so past this check id is known to be non-null and can
    // be passed to User_created; a missing title or avatar simply stays null.
    if (id == null) {
      missingField(reader, "id")
    }
    return User_created(id, title, avatar)
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: User_created,
  ) {
    // Every key is written even when its value is null, so a null title or avatar appears as an
    // explicit JSON null rather than being left out.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("avatar")
    RomFileAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.avatar)
  }
}
