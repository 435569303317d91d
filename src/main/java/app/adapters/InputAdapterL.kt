package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.types.LocalSplitDiscResolver

/**
 * Every call throws: fromJson rejects LocalSplitDiscResolver in output position, and toJson never writes one.
 */
internal object InputAdapterL : Adapter<LocalSplitDiscResolver> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalSplitDiscResolver {
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LocalSplitDiscResolver,
    ) {
      // This input type is never constructed, so no value reaches here.
      throw NullPointerException()
    }
}
