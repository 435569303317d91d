package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.JsonReader
import app.graphql.JsonWriter
import app.query2.GetHomeQuery

/**
 * Root data of the home query. home is its only field and may be null.
 */
object HomeAdapter : Adapter<GetHomeQuery.Data> {
  val FIELD_NAMES = listOf("home")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Data {
    var home: GetHomeQuery.Home? = null
    // Any index other than 0 ends the loop, so an absent home leaves null instead of being
    // reported.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> home = Adapters.nullable(BlocksAdapter.obj()).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetHomeQuery.Data(
      home = home
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Data) {
    writer.name("home")
    Adapters.nullable(BlocksAdapter.obj()).toJson(writer, customScalarAdapters, value.home)
  }
}
