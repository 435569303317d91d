/*
 * Converts the rom object nested in GetCommunityProfileCommentsQuery, which carries an id plus
 * title_fa and title_en, both optional. fromJson accepts the keys in any order and fails through
 * missingField when id never appears. toJson writes id, title_fa and title_en in that order as
 * bare name-value pairs inside an object the caller opens.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileCommentsQuery

public object LocalizedTitleAdapter : Adapter<GetCommunityProfileCommentsQuery.Rom> {
  public val TITLE_NAMES: List<String> = listOf("id", "title_fa", "title_en")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileCommentsQuery.Rom {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null

    // Each pass consumes one recognised key. For example, {"title_en":"X","id":"7"} sets titleEn
    // on index 2 and then id on index 0, and the loop ends when selectName returns no listed
    // index.
    while (true) {
      when (reader.selectName(TITLE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    if (id == null) {
      missingField(reader, "id")
    }

    return GetCommunityProfileCommentsQuery.Rom(
        id = id,
        title_fa = titleFa,
        title_en = titleEn
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileCommentsQuery.Rom) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
  }
}
