package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.types.InputH

/**
 * Every call throws: fromJson rejects InputH in output position, and toJson never writes one.
 */
internal object InputAdapterH : Adapter<InputH> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InputH {
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InputH,
    ) {
      // This input type is never constructed, so no value reaches here.
      throw NullPointerException()
    }
}
