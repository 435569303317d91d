/*
 * Converts one comment object of GetCommunityProfileOverviewQuery between JSON and the Comment
 * class. fromJson stores each field in a local as its name arrives, in any order, and builds
 * Comment once the loop stops. toJson writes all seven fields in FIELD_NAMES order, including null
 * values. Neither method opens or closes the JSON object, so the reader or writer must already be
 * inside it; the obj() wrapper used elsewhere in these adapters does that step.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object CommentAdapter3 : com.apollographql.apollo.api.Adapter<GetCommunityProfileOverviewQuery.Comment> {
    /**
     * Each name's position in this list is its branch number in fromJson, so reordering or
     * inserting a name means renumbering the when branches as well.
     */
    val FIELD_NAMES = listOf("id",
            "body",
            "content_type",
            "content_data",
            "status",
            "date_created",
            "rom")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Comment {
        var id: String? = null
        var body: String? = null
        var contentType: String? = null
        var contentData: Any? = null
        var status: String? = null
        var dateCreated: Any? = null
        var rom: GetCommunityProfileOverviewQuery.Rom2? = null
        while (true) {
            // If a name appears twice, the later value overwrites the earlier one. Any result
            // outside 0 to 6 ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> body = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> contentType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // content_data and date_created go through NullableAnyAdapter, so they keep
                // whatever JSON value arrives as an untyped value rather than a parsed class.
                3 -> contentData = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                6 -> rom = TitledItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id and body are required. If either one never arrived, missingField stops parsing
        // with an error naming that field, while the other five fields simply stay null.
        return GetCommunityProfileOverviewQuery.Comment(
                id = id ?: missingField(reader, "id"),
                body = body ?: missingField(reader, "body"),
                content_type = contentType,
                content_data = contentData,
                status = status,
                date_created = dateCreated,
                rom = rom
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetCommunityProfileOverviewQuery.Comment) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("body")
        StringAdapter.toJson(writer, customScalarAdapters, value.body)
        writer.name("content_type")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.content_type)
        writer.name("content_data")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.content_data)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
        writer.name("rom")
        TitledItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom)
    }
}
