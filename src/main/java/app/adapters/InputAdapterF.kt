package app.adapters

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.types.InputF

/**
 * Every call throws: fromJson rejects InputF in output position, and toJson never writes one.
 */
internal object InputAdapterF : Adapter<InputF> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InputF {
      throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: InputF,
    ) {
      // This input type is never constructed, so no value reaches here.
      throw NullPointerException()
    }
}
