package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.types.GameMenuViewModel

/**
 * Every call throws: fromJson rejects GameMenuViewModel in output position, and toJson never writes one.
 */
internal object InputAdapterD : Adapter<GameMenuViewModel> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameMenuViewModel {
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GameMenuViewModel,
    ) {
      // This input type is never constructed, so no value reaches here.
      throw NullPointerException()
    }
}
