package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.query2.GetCommunityProfileCommentsQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Maps Count, whose single id is a nullable Int. Unlike the String ids in other adapters, it is
 * neither required nor checked with missingField.
 */
object IdAdapter : Adapter<GetCommunityProfileCommentsQuery.Count> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Count,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileCommentsQuery.Count {
    var id: Int? = null
    while(true) {
      // Only index 0 is handled; any other selectName result ends the loop.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = Adapters.NullableIntAdapter.read(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCommunityProfileCommentsQuery.Count(
      id = id
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Count,
  ) {
    writer.name("id")
    Adapters.NullableIntAdapter.write(writer, customScalarAdapters, value.id)
  }

  private val RESPONSE_KEYS: List<String> = listOf("id")
}
