package app.graphql.adapter

import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.Optional
import app.graphql.json.JsonWriter
import app.query2.GetCommunityProfileOverviewQuery

object UserInputAdapter {
    fun writeInput(
        writer: JsonWriter,
        value: GetCommunityProfileOverviewQuery,
        customScalarAdapters: CustomScalarAdapters,
        formArray:kotlin.Boolean
    ) {
        writer.name("userId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId)
        // An Absent viewerId omits the key entirely. Present(null) still writes "viewerId": null,
        // so the two cases reach the server differently.
        if (value.viewerId is Optional.Present) {
            writer.name("viewerId")
            Adapters.optional(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
                    value.viewerId)
        }
    }
}
