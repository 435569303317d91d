/*
 * Writes the romId, romFilterId and limit variables of GetCommunityRomCommentsPreviewQuery, in
 * that order, into a JSON object the caller has opened.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomCommentsPreviewQuery
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object RomQueryWriter {
    fun writeRomQuery(writer: JsonWriter, value: GetCommunityRomCommentsPreviewQuery, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        writer.name("romId")
        StringAdapter.toJson(writer, customScalarAdapters, value.romId)
        writer.name("romFilterId")
        // romFilterId is untyped, so AnyAdapter writes whatever value it holds, such as a string,
        // number, map or list, as the matching JSON value.
        AnyAdapter.toJson(writer, customScalarAdapters, value.romFilterId)
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    }
}
