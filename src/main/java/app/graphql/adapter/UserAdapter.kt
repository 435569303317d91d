/*
 * Converts a user record of the comments preview query between JSON and
 * GetCommunityRomCommentsPreviewQuery.User_created. fromJson assigns values by their index in
 * RESPONSE_NAMES and hands the nested avatar to FileRefAdapter2. On the first non-matching result
 * from selectName it checks id and returns the record. toJson writes the four names in list order.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomCommentsPreviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object UserAdapter : Adapter<GetCommunityRomCommentsPreviewQuery.User_created> {
    /**
     * Index 3, avatar, is a nested object; indexes 0 to 2 are strings, of which only id is
     * required.
     */
    val RESPONSE_NAMES = listOf("id", "title", "user_group", "avatar")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsPreviewQuery.User_created {
        var id: String? = null
        var title: String? = null
        var group: String? = null
        var avatar: GetCommunityRomCommentsPreviewQuery.Avatar? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj() has FileRefAdapter2 read the avatar's own object, and nullable() turns a
                // JSON null avatar into null.
                3 -> avatar = FileRefAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // missingField throws when id never arrived, so the constructor below always
                    // gets a non-null id, while title, user_group and avatar may each be null.
                    // Example: {"id":"u1","avatar":null} gives User_created("u1", null, null,
                    // null).
                    if (id == null) { missingField(reader, "id") }
                    return GetCommunityRomCommentsPreviewQuery.User_created(id, title, group, avatar)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomCommentsPreviewQuery.User_created) {
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("user_group"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
        // avatar is written as JSON null or as a nested object through FileRefAdapter2.
        writer.name("avatar"); FileRefAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.avatar)
    }
}
