package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.missingField
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetHomeQuery

object GameSystemAdapter : Adapter<GetHomeQuery.OnBlockWeeklyFavorites> {
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title",
    "show_title",
    "roms",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlockWeeklyFavorites {
    var id: String? = null
    var title: String? = null
    var showTitle: Boolean? = null
    // Two levels of null: the list itself may be null or absent, and each entry may be null too.
    var roms: List<GetHomeQuery.Rom?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = Adapters.NullableStringAdapter.fromJson(reader,
        					     customScalarAdapters)
	2 -> showTitle = Adapters.NullableBooleanAdapter.fromJson(reader,
        						  customScalarAdapters)
	// The nesting mirrors the type of roms: the outer nullable is for the list and the inner one
	// for each element, so [rom, null] keeps its null slot.
	3 -> roms = Adapters.nullable(
	  Adapters.list(
	    Adapters.nullable(
	      Adapters.obj(RomDetailAdapter2,
        	     false
              )
          )
        )).fromJson(reader, customScalarAdapters)

	else -> break
      }
    }

    // Only "id" is required. title, show_title and roms may all be absent and stay null.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetHomeQuery.OnBlockWeeklyFavorites(
	id = id,
	title = title,
	showTitle = showTitle,
	roms = roms
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetHomeQuery.OnBlockWeeklyFavorites,
  ) {
    // Every field is written, nulls included, in the same order as RESPONSE_NAMES.
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("show_title")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.showTitle)
    writer.name("roms")
    Adapters.nullable(
      Adapters.list(
        Adapters.nullable(
  	  Adapters.obj(RomDetailAdapter2,
  						      false)
	)
      )).toJson(writer, customScalarAdapters, value.roms)
  }
}
