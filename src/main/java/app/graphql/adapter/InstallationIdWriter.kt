package app.graphql.adapter

import app.query2.GetUserInstallationQuery

/**
 * Writes the variables of [GetUserInstallationQuery].
 */
public object InstallationIdWriter {
  public fun writeInstallationId(
    writer: JsonWriter,
    value: GetUserInstallationQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // installationId is written as a non-null string, so this variable is always present.
    writer.name("installationId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.installationId)
  }
}
