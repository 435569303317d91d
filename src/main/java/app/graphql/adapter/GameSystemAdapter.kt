/*
 * Maps a weekly-favorites block of the home query to GetHomeQuery.OnBlock_weekly_favorites and
 * back. fromJson gathers id, title, show_title and roms in whatever order the names arrive, then
 * requires id before building the block; the other three may be absent or null. Each rom entry is
 * delegated to RomDetailAdapter2. toJson writes all four keys in a fixed order, nulls included.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object GameSystemAdapter : Adapter<GetHomeQuery.OnBlock_weekly_favorites> {
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title",
    "show_title",
    "roms",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlock_weekly_favorites {
    var id: String? = null
    var title: String? = null
    var showTitle: Boolean? = null
    // The list itself may be null or absent; its entries are non-null, as GetHomeQuery declares.
    var roms: List<GetHomeQuery.Rom3>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader,
        					     customScalarAdapters)
	2 -> showTitle = NullableBooleanAdapter.fromJson(reader,
        						  customScalarAdapters)
	// The nesting mirrors the type of roms: the nullable is for the list; elements are non-null.
	3 -> roms = RomDetailAdapter2.obj().list().nullable().fromJson(reader, customScalarAdapters)

	else -> break
      }
    }

    // missingField does not return, so past this check id is non-null for the constructor. An id
    // given as JSON null is already rejected by StringAdapter.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetHomeQuery.OnBlock_weekly_favorites(
	id = id,
	title = title,
	show_title = showTitle,
	roms = roms
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.OnBlock_weekly_favorites,
  ) {
    // Example: id "7", title null, show_title true and roms null are written as
    // "id":"7","title":null,"show_title":true,"roms":null.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("show_title")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
    writer.name("roms")
    RomDetailAdapter2.obj().list().nullable().toJson(writer, customScalarAdapters, value.roms)
  }
}
