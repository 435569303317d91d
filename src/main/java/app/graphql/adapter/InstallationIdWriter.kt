/*
 * Serializes the operation variables of GetUserInstallationQuery, which consist of one required
 * string.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter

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
    // Only the name and value are written here, so the caller must already have opened the
    // enclosing JSON object.
    writer.name("installationId")
    StringAdapter.toJson(writer, customScalarAdapters, value.installationId)
  }
}
