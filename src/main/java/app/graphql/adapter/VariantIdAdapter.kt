/*
 * Writes the variantId of a GetJ2meGameByVariantIdQuery to a JSON writer as a string field, name
 * first; the enclosing object must already be open.
 */
package app.graphql.adapter

import app.query2.GetJ2meGameByVariantIdQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

object VariantIdAdapter {
    fun writeVariantId(writer: JsonWriter, `value`: GetJ2meGameByVariantIdQuery, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        writer.name("variantId")
        StringAdapter.toJson(writer, customScalarAdapters, value.variantId)
    }
}
