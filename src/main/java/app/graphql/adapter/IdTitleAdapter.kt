package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.adapters.missingField
import app.query2.GetCommunityRomCommentsQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Maps UserCreated1. id is a required String, and title is an optional one.
 */
object IdTitleAdapter : Adapter<GetCommunityRomCommentsQuery.UserCreated1> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.UserCreated1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.UserCreated1 {
    var id: String? = null
    var title: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // id uses the non-null StringAdapter with no nullable wrapper. Its absence is caught only
        // by the check after the loop.
        0 -> id = Adapters.StringAdapter.read(reader, customScalarAdapters)
        1 -> title = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
        else -> break
      }
    }
    // Reached when the id key never appeared. title may still be null without error.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetCommunityRomCommentsQuery.UserCreated1(
      id = id,
      title = title
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.UserCreated1,
  ) {
    writer.name("id")
    Adapters.StringAdapter.write(writer, customScalarAdapters, value.id)
    writer.name("title")
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.title)
  }

  private val RESPONSE_KEYS: List<String> = listOf("id", "title")
}
