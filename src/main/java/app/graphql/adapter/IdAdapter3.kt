/*
 * Decodes and encodes a user reference of the comment metadata query that carries only a string
 * id. fromJson scans the open object for "id" and stops as soon as selectName returns anything
 * other than 0. toJson writes that single key.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityCommentMetadataQuery.User

internal object IdAdapter3 : Adapter<User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): User {
        // This stays null only when no "id" key arrived, because StringAdapter produces a non-null
        // String.
        var id: String? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // id is the single required field and falls back to missingField when its key was never seen.
        return User(
            id = id ?: missingField(reader, "id")
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: User,
    ) {
        writer.name("id")
        // Written through the non-null StringAdapter, matching the adapter used on the read side.
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
