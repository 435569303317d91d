/*
 * Reads and writes the item returned by CreateUserInstallationMutation, pairing a required id with
 * an optional installation_id that Kotlin holds as installationId.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.CreateUserInstallationMutation.CreateUserInstallationsItem

object InstallationAdapter : Adapter<CreateUserInstallationsItem> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CreateUserInstallationsItem {
    var id: String? = null
    var installationId: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> installationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // missingField throws, so a response item without id fails the parse. For example, {"id":"3"}
    // gives CreateUserInstallationsItem(id = "3", installationId = null).
    if (id == null) {
      missingField(reader, "id")
    }
    return CreateUserInstallationsItem(
      id = id,
      installationId = installationId
    )
  }

  /**
   * Emits both keys, writing installation_id as JSON null when it is unset, and leaves opening and
   * closing the object to the caller.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateUserInstallationsItem,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("installation_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.installationId)
  }

  /**
   * Positions 0 and 1 here are the branch numbers in fromJson, so the two lists must stay in step.
   */
  val RESPONSE_KEYS: List<String> = listOf(
    "id",
    "installation_id"
  )
}
