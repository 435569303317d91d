/*
 * Converts one comment of the tickets query between JSON and Comment: a required id and body plus
 * a date_created value of any JSON shape. fromJson reads keys from an object its caller has
 * already opened and checks the two required strings once no further known key turns up. toJson
 * writes the same three keys in the same order and leaves the braces to the caller.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityTicketsQuery.Comment

internal object CommentAdapter4 : Adapter<Comment> {
    /**
     * Positions matter: index 0, 1 and 2 select the when branches below, so reordering this list
     * changes which variable each key fills.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "body", "date_created")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Comment {
        var commentId: String? = null
        var body: String? = null
        var dateCreated: Any? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> commentId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> body = StringAdapter.fromJson(reader, customScalarAdapters)
                // date_created has no date type here; whatever JSON value it holds, null included,
                // is stored as an untyped Any?.
                2 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> {
                    // Only an absent key can leave these null, because StringAdapter yields a
                    // non-null String. For {"body":"hi"} the id check calls missingField, which
                    // throws, so no Comment is returned.
                    if (commentId == null) {
                        missingField(reader, "id")
                    }
                    if (body == null) {
                        missingField(reader, "body")
                    }
                    return Comment(
                        id = commentId,
                        body = body,
                        dateCreated = dateCreated,
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Comment,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("body")
        StringAdapter.toJson(writer, customScalarAdapters, value.body)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
    }
}
