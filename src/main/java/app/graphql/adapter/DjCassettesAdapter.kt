/*
 * Turns the GetDjCassetteByIdQuery response data into the model and back; it holds one nullable
 * field, dj_cassettes_by_id, and hands that object's body to MixAdapter wrapped by obj() and
 * nullable().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetDjCassetteByIdQuery

object DjCassettesAdapter : Adapter<GetDjCassetteByIdQuery.Data> {
  val RESPONSE_NAMES = listOf("dj_cassettes_by_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetDjCassetteByIdQuery.Data {
    var djCassette: GetDjCassetteByIdQuery.Dj_cassettes_by_id? = null

    // The loop reads names until selectName returns anything other than 0. If the key never
    // appears, the cassette stays null and Data is still built, because no missingField check
    // applies here.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
            djCassette = MixAdapter.obj().nullable().fromJson(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    return GetDjCassetteByIdQuery.Data(
        dj_cassettes_by_id = djCassette
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetDjCassetteByIdQuery.Data,
  ) {
    writer.name("dj_cassettes_by_id")
    MixAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.dj_cassettes_by_id)
  }
}
