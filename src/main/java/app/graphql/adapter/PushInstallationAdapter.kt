/*
 * Converts the installation record of GetUserInstallationQuery between JSON and UserInstallation.
 * fromJson fills one local for each key in RESPONSE_NAMES, then insists only on id. toJson writes
 * all eight keys in list order, nulls included. The nested user_created object goes through
 * IdOnlyAdapter, and revoked_at is handled by NullableAnyAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetUserInstallationQuery

internal object PushInstallationAdapter : Adapter<GetUserInstallationQuery.UserInstallation> {
  /**
   * The position of each name in this list is the index that the when branches in fromJson match,
   * so reordering or inserting a name must be mirrored in those branches.
   */
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "installation_id",
    "push_token",
    "notification_permission",
    "app_version",
    "build_number",
    "revoked_at",
    "user_created"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserInstallationQuery.UserInstallation {
    var id: String? = null
    var installationId: String? = null
    var pushToken: String? = null
    var notificationPermission: String? = null
    var appVersion: String? = null
    var buildNumber: String? = null
    // revoked_at is read with NullableAnyAdapter, so it holds the decoded JSON value as it
    // arrives, with no conversion to a specific type.
    var revokedAt: Any? = null
    var userCreated: GetUserInstallationQuery.InstallationOwner? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // id uses the non-null StringAdapter, which cannot accept a JSON null, so an explicit null
        // id fails here rather than at the missingField check.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> installationId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> pushToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> notificationPermission = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> appVersion = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> buildNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> revokedAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // user_created may be null or an object: nullable() handles the null, and otherwise obj()
        // hands the nested object to IdOnlyAdapter.
        7 -> userCreated = IdOnlyAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id is enforced, and the other seven fields stay null when their keys are absent, so
    // {"id":"a"} yields a UserInstallation with only id set.
    return GetUserInstallationQuery.UserInstallation(
      id = id ?: missingField(reader, "id"),
      installationId = installationId,
      pushToken = pushToken,
      notificationPermission = notificationPermission,
      appVersion = appVersion,
      buildNumber = buildNumber,
      revokedAt = revokedAt,
      userCreated = userCreated
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUserInstallationQuery.UserInstallation) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("installation_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.installationId)
    writer.name("push_token")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.pushToken)
    writer.name("notification_permission")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.notificationPermission)
    writer.name("app_version")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.appVersion)
    writer.name("build_number")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.buildNumber)
    writer.name("revoked_at")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.revokedAt)
    writer.name("user_created")
    IdOnlyAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.userCreated)
  }
}
