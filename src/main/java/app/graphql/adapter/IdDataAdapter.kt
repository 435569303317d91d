/*
 * Writes the two variables of UpdateUserInstallationMutation, id as a string and data as a nested
 * object, into a JSON object the caller has already opened.
 */
package app.graphql.adapter

import app.adapters.InstallationAdapter
import app.query2.UpdateUserInstallationMutation
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

object IdDataAdapter {
    fun writeIdData(writer: JsonWriter, value: UpdateUserInstallationMutation, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("data")
        // obj() wraps InstallationAdapter so that data is written as its own JSON object, with
        // begin and end markers, under the "data" key.
        InstallationAdapter.obj().toJson(writer, customScalarAdapters, value.data)
    }
}
