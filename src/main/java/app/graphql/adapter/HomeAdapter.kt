/*
 * Acts as the top-level data adapter for the home query. It reads the single key home, hands the
 * nested object to BlocksAdapter through obj() and nullable(), and builds GetHomeQuery.Data;
 * toJson writes the same single key.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

object HomeAdapter : Adapter<GetHomeQuery.Data> {
  val FIELD_NAMES = listOf("home")
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Data {
    var home: GetHomeQuery.Home? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // A missing or null home is not an error and leaves home as null.
        0 -> home = BlocksAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetHomeQuery.Data(
      home = home
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Data) {
    writer.name("home")
    BlocksAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.home)
  }
}
