package app.graphql.adapter

import app.query2.GetHomeQuery

/**
 * The placeholder block carries nothing but its id.
 */
object IdAdapter4 : Adapter<GetHomeQuery.OnBlockTouchSkinsPlaceholder> {
    private val RESPONSE_KEYS = listOf("id")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.OnBlockTouchSkinsPlaceholder {
        var _id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without an id no placeholder is built, and missingField is called instead.
        return GetHomeQuery.OnBlockTouchSkinsPlaceholder(
            id = _id ?: missingField(reader, "id")
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.OnBlockTouchSkinsPlaceholder
    ) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
