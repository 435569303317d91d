/*
 * Reads and writes GetCommunityProfileOverviewQuery.Following, pairing a required string id with
 * an optional nested user object decoded by UserInfoAdapter. fromJson accepts the keys in any
 * order and enforces only id. toJson always emits both keys, id first and then user.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityProfileOverviewQuery

@Suppress("unused")
object UserAdapter4 : Adapter<GetCommunityProfileOverviewQuery.Following> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityProfileOverviewQuery.Following {
        var id: String? = null
        var user: GetCommunityProfileOverviewQuery.User? = null

        while(true) {
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() lets user be JSON null or absent, and both give null. When user is an
                // object, obj() opens and closes it around UserInfoAdapter.
                1 -> user = UserInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // missingField throws, so an object holding only a null user fails, while one with id "7"
        // and no user yields Following("7", null).
        if(id == null) missingField(reader, "id")

        return GetCommunityProfileOverviewQuery.Following(id, user)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityProfileOverviewQuery.Following
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("user")
        UserInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }

    private val RESPONSE_FIELDS = listOf("id", "user")
}
