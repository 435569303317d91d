/*
 * Converts one followed user, GetCommunityFollowingQuery.User, to and from JSON with the fields
 * "id", "title" and "avatar". The id is a required string, the title an optional string, and the
 * avatar a nested object that FilenameDiskAdapter reads and writes. UserEntryAdapter wraps this
 * adapter as obj(false).nullable() for its "user" field, so the braces and the null case of the
 * user are handled there.
 */
package app.graphql.adapter

import app.query2.GetCommunityFollowingQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object IdTitleAvatarAdapter : Adapter<GetCommunityFollowingQuery.User> {
    private val keys = listOf("id", "title", "avatar")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityFollowingQuery.User {
        var id: String? = null
        var title: String? = null
        var avatar: GetCommunityFollowingQuery.Avatar? = null
        while (true) {
            when (reader.selectName(keys)) {
                // StringAdapter takes no null, so a JSON null id fails here rather than reaching
                // the missingField check below.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // false.obj() reads the avatar's braces around FilenameDiskAdapter, and nullable()
                // turns a JSON null into a null avatar.
                2 -> avatar = FilenameDiskAdapter.obj(false)
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the id never appeared, missingField stops the parse with an error naming "id". The
        // title and avatar may stay null.
        return GetCommunityFollowingQuery.User(
            id = id ?: missingField(reader, "id"),
            title = title,
            avatar = avatar
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityFollowingQuery.User) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityFollowingQuery.User) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("avatar")
        FilenameDiskAdapter.obj(false)
            .nullable()
            .toJson(writer, customScalarAdapters, value.avatar)
    }
}
