package app.graphql.adapter

import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.adapters.InstallationInputAdapter
import app.query2.CreateUserInstallationMutation
import app.util.JsonWriter

object DataWriter {
  /**
   * Writes the mutation's data variable under "data". It is encoded by InstallationInputAdapter
   * with no nullable wrapper.
   */
  fun writeData(
    writer: JsonWriter,
    value: CreateUserInstallationMutation,
    customScalarAdapters: CustomScalarAdapters,
    hasTabCount: Boolean,
  ) {
    writer.name("data")
    Adapters.adapterOf(InstallationInputAdapter).write(writer, customScalarAdapters, value.data)
  }
}
