/*
 * Converts one ROM list of the liked-ROM-lists query between JSON and Rom_list. fromJson matches
 * the keys id, name, description, date_created, roms_func and roms by position, reading the
 * scalars with built-in adapters and passing the nested roms_func object and roms array to
 * CountAdapter4 and RomsIdAdapter2. Only id must be present. toJson writes all six keys back in
 * the same order, with null values written as JSON null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityLikedRomListsQuery.Rom_list
import app.query2.GetCommunityLikedRomListsQuery.Rom
import app.query2.GetCommunityLikedRomListsQuery.Roms_func

object RomSetAdapter2 : Adapter<Rom_list> {
  /**
   * The when branches index into this list: for example "roms_func" is at 4 and "roms" at 5, so
   * the order here and the branch numbers must change together.
   */
  val RESPONSE_KEYS: List<String> =
      listOf("id", "name", "description", "date_created", "roms_func", "roms")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rom_list {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    // Left untyped; NullableAnyAdapter keeps whatever JSON value date_created holds.
    var dateCreated: Any? = null
    var romsFunc: Roms_func? = null
    var roms: List<Rom>? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // The roms_func value is a single nested object, or null.
        4 -> romsFunc = CountAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
        // Wrapped as obj, then list, then nullable: the whole array may be JSON null, giving null,
        // while each element is read as an object by RomsIdAdapter2.
        5 ->
            roms =
                RomsIdAdapter2.obj().list().nullable()
                    .fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }
    // missingField does not return, so id is non-null past this point; a missing name,
    // description, date_created, roms_func or roms stays null.
    if (id == null) {
      missingField(reader, "id")
    }
    // Arguments are passed by position and must follow the order of the Rom_list constructor
    // parameters.
    return Rom_list(id, name, description, dateCreated, romsFunc, roms)
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Rom_list,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)

    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

    writer.name("date_created")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)

    // Same wrapping as on the read side, so a null roms_func is written as JSON null.
    writer.name("roms_func")
    CountAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.roms_func)

    // The adapter chain matches the one used in fromJson, so a null roms list is written as JSON
    // null and a present list as an array of objects.
    writer.name("roms")
    RomsIdAdapter2.obj().list().nullable()
        .toJson(writer, customScalarAdapters, value.roms)
  }
}
