package graphql

import app.query.QueryFields
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

/**
 * The like a user holds on one ROM, if any: at most one rom_likes row of that user and ROM.
 */
data class RomLikeStateQuery(
    val userId: String,
    val romId: String,
) : Query<RomLikeStateQuery.Data> {
    override fun id(): String = OPERATION_NAME

    override fun document(): String = QUERY_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        writer.name("userId").value(userId)
        writer.name("romId").value(romId)
    }

    override fun adapter(): Adapter<Data> = DataAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder("data", QueryFields.queryTable).build()

    data class Data(val likes: List<Like>) : Query.Data

    data class Like(val id: String)

    private object DataAdapter : Adapter<Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var likes: List<Like>? = null
            while (true) {
                when (reader.selectName(listOf("likes"))) {
                    0 -> {
                        val list = mutableListOf<Like>()
                        reader.beginArray()
                        while (reader.hasNext()) {
                            var id: String? = null
                            reader.beginObject()
                            while (true) {
                                when (reader.selectName(listOf("id"))) {
                                    0 -> id = reader.nextString()
                                    else -> break
                                }
                            }
                            reader.endObject()
                            list += Like(id ?: missingField(reader, "id"))
                        }
                        reader.endArray()
                        likes = list
                    }
                    else -> break
                }
            }
            return Data(likes ?: missingField(reader, "likes"))
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("likes").beginArray()
            value.likes.forEach { writer.beginObject().name("id").value(it.id).endObject() }
            writer.endArray()
        }
    }

    companion object {
        const val OPERATION_NAME: String = "RomLikeState"

        val QUERY_DOCUMENT: String =
            "query RomLikeState(\$userId: ID!, \$romId: ID!) { likes: rom_likes(limit: 1, filter: { user_created: { id: { _eq: \$userId } } rom: { id: { _eq: \$romId } } }) { id } }"
    }
}
