/*
 * Converts one liked-rom entry of the liked-roms query to GetCommunityLikedRomsQuery.Rom_like and
 * back. Only id is required. date_created is read untyped through NullableAnyAdapter, and rom is a
 * nested object handled by GameAdapter under obj() and nullable(), so a JSON null rom gives a
 * Rom_like with a null rom. fromJson gathers values until selectName leaves the 0 to 2 range, and
 * toJson writes id, date_created and rom in that order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomsQuery

object RomEntryAdapter : Adapter<GetCommunityLikedRomsQuery.Rom_like> {
    val FIELD_NAMES = listOf("id", "date_created", "rom")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomsQuery.Rom_like {
      var _id: String? = null
      // date_created is kept as Any? and not parsed into a date type, so any conversion is left to
      // whoever reads the Rom_like.
      var dateCreated: Any? = null
      var _rom: GetCommunityLikedRomsQuery.Rom? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          2 -> _rom = GameAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetCommunityLikedRomsQuery.Rom_like(
        id = _id ?: missingField(reader, "id"),
        date_created = dateCreated,
        rom = _rom
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomsQuery.Rom_like) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("date_created")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
      writer.name("rom")
      GameAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom)
    }
  }
