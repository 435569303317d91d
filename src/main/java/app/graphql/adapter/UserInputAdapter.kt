/*
 * Writes the variables of the community profile overview query: userId always, and viewerId only
 * when its Optional is Present.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.present
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object UserInputAdapter {
    fun writeInput(
        writer: JsonWriter,
        value: GetCommunityProfileOverviewQuery,
        customScalarAdapters: CustomScalarAdapters,
        formArray:kotlin.Boolean
    ) {
        writer.name("userId")
        StringAdapter.toJson(writer, customScalarAdapters, value.userId)
        // Optional.Absent leaves viewerId out of the JSON entirely, while Present(null) writes
        // "viewerId": null. present() unwraps the Present before the nullable string adapter
        // writes it.
        if (value.viewerId is Optional.Present) {
            writer.name("viewerId")
            NullableStringAdapter.present().toJson(writer, customScalarAdapters,
                    value.viewerId as com.apollographql.apollo.api.Optional.Present<String?>)
        }
    }
}
