/*
 * Serialises the variables of GetCommunityRomCommentsQuery as five name-value pairs: romId,
 * romFilterId, viewerId, limit and offset. It opens no object itself, so the caller must already
 * have begun one on the writer. limit and offset go out as integers, and romFilterId goes through
 * AnyAdapter as whatever value it holds.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsQuery

public object RomPageQueryWriter {

  public fun write(
    writer: JsonWriter,
    `value`: GetCommunityRomCommentsQuery,
    customScalarAdapters: CustomScalarAdapters,
    stableFlag: Boolean,
  ) {
    writer.name("romId")
    StringAdapter.toJson(writer, customScalarAdapters, value.romId)
    writer.name("romFilterId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.romFilterId)
    writer.name("viewerId")
    StringAdapter.toJson(writer, customScalarAdapters, value.viewerId)
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}
