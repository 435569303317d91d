/*
 * Maps the current-rom object of the user rom-lists query to
 * GetCommunityUserRomListsQuery.CurrentRom, whose only field is a required string id. fromJson
 * works inside an object the caller has opened and fails when id is absent. toJson writes the id
 * back as a string.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityUserRomListsQuery

object IdOnlyAdapter6 : Adapter<GetCommunityUserRomListsQuery.CurrentRom> {
  val RESPONSE_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityUserRomListsQuery.CurrentRom {
    var currentRomId: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> currentRomId = StringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    // missingField throws, so a CurrentRom is never built without an id, and the smart cast lets
    // currentRomId pass as non-null.
    if (currentRomId == null) {
      missingField(reader, "id")
    }

    return GetCommunityUserRomListsQuery.CurrentRom(
	id = currentRomId
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityUserRomListsQuery.CurrentRom,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
