/*
 * Handles the installation record returned by UpdateUserInstallationMutation. fromJson fills id,
 * installation_id and revoked_at from a reader already inside the object, which
 * UpdateUserInstallationsItemAdapter opens through obj(). toJson writes those three keys back in
 * the same order. Only id is required.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.UpdateUserInstallationMutation

object UserInstallationAdapter :
    Adapter<UpdateUserInstallationMutation.UpdateUserInstallationsItem> {
  /**
   * The JSON names are snake_case, while the model properties are installationId and revokedAt.
   * Renaming a key therefore means changing this list, the toJson names and the mapping below
   * together.
   */
  val RESPONSE_NAMES = listOf("id", "installation_id", "revoked_at")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUserInstallationMutation.UpdateUserInstallationsItem {
    var id: String? = null
    var installationId: String? = null
    // revokedAt is typed Any? and goes through NullableAnyAdapter, the same path used for published_date.
    var revokedAt: Any? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> installationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> revokedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // An absent installation_id or revoked_at becomes null on the model; only a missing id reaches
    // missingField.
    return UpdateUserInstallationMutation.UpdateUserInstallationsItem(
          id = id ?: missingField(reader, "id"),
          installationId = installationId,
          revokedAt = revokedAt,
        )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserInstallationMutation.UpdateUserInstallationsItem,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("installation_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.installationId)
    writer.name("revoked_at")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.revokedAt)
  }
}
