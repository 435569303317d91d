/*
 * Serializes the installation mutation's variables by writing the data key and encoding value.data
 * as a JSON object through InstallationInputAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CustomScalarAdapters
import app.adapters.InstallationInputAdapter
import app.query2.CreateUserInstallationMutation
import com.apollographql.apollo.api.json.JsonWriter

object DataWriter {
  fun writeData(
    writer: JsonWriter,
    value: CreateUserInstallationMutation,
    customScalarAdapters: CustomScalarAdapters,
    hasTabCount: Boolean,
  ) {
    // The caller must already have a JSON object open for this name.
    writer.name("data")
    InstallationInputAdapter.obj().toJson(writer, customScalarAdapters, value.data)
  }
}
