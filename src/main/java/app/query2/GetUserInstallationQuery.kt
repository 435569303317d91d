/*
 * Builds the GetUserInstallation GraphQL query, which looks up installation records by one
 * installation id. InstallationIdWriter writes that id as the only variable. The shared
 * UserInstallationsAdapter decodes the reply into UserInstallationsData, and the nested classes
 * mirror the selected fields down to the owner's id. The companion's adapter and dataField are
 * created once and reused by every instance. Equality and hashing depend only on installationId.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.InstallationIdWriter
import app.graphql.adapter.UserInstallationsAdapter
import app.query.QueryFields
import app.query3.UserInstallationsQuery

class GetUserInstallationQuery(
  val installationId: String,
) : Query<GetUserInstallationQuery.UserInstallationsData> {
  override fun name() = "GetUserInstallation"

  override fun rootField(): CompiledField = dataField

  /**
   * This constant stays the same whatever installationId is passed.
   */
  override fun id() = "c0cb2ca9872bb0ac52016df8face252d39e8ee2e6f19f646f3df18e9e8607678"

  override fun document() = queryText()

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // The writer receives the whole query object and reads the variable from it. withDefaults is
    // forwarded unchanged under the writer's own parameter name.
    InstallationIdWriter.writeInstallationId(
      writer = writer,
      value = this,
      customScalarAdapters = customScalarAdapters,
      withDefaultValues = withDefaults,
    )
  }

  override fun adapter(): Adapter<GetUserInstallationQuery.UserInstallationsData> = Companion.adapter

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetUserInstallationQuery) return false
    // installationId is the only variable, so two queries for the same id are equal.
    if (installationId != other.installationId) return false

    return true
  }

  /**
   * Uses the same single field as equals, so equal queries always share a hash.
   */
  override fun hashCode(): Int = installationId.hashCode()

  override fun toString(): String = "GetUserInstallationQuery(installationId=$installationId)"

  /**
   * The query asks for at most one row with limit 1, so the list normally has zero or one entry.
   * It is empty when no installation has the given id.
   */
  class UserInstallationsData(val userInstallations: List<UserInstallation>) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UserInstallationsData) return false
      if (userInstallations != other.userInstallations) return false

      return true
    }

    override fun hashCode(): Int = userInstallations.hashCode()

    override fun toString(): String = "Data(user_installations=$userInstallations)"
  }

  /**
   * Only id is non-null. revokedAt is typed Any?, so its equality and hash depend on the runtime
   * object the adapter supplies.
   */
  class UserInstallation(
    val id: String,
    val installationId: String?,
    val pushToken: String?,
    val notificationPermission: String?,
    val appVersion: String?,
    val buildNumber: String?,
    val revokedAt: Any?,
    val userCreated: InstallationOwner?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UserInstallation) return false
      if (id != other.id) return false
      if (installationId != other.installationId) return false
      if (pushToken != other.pushToken) return false
      if (notificationPermission != other.notificationPermission) return false
      if (appVersion != other.appVersion) return false
      if (buildNumber != other.buildNumber) return false
      if (revokedAt != other.revokedAt) return false
      if (userCreated != other.userCreated) return false

      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + installationId.hashCode()
      result = 31 * result + pushToken.hashCode()
      result = 31 * result + notificationPermission.hashCode()
      result = 31 * result + appVersion.hashCode()
      result = 31 * result + buildNumber.hashCode()
      result = 31 * result + revokedAt.hashCode()
      // A null owner contributes 0 through Kotlin's Any?.hashCode() extension, which avoids a
      // NullPointerException.
      result = 31 * result + userCreated.hashCode()
      return result
    }

    override fun toString(): String =
      "User_installation(id=$id, installation_id=$installationId, push_token=$pushToken, notification_permission=$notificationPermission, app_version=$appVersion, build_number=$buildNumber, revoked_at=$revokedAt, user_created=$userCreated)"
  }

  /**
   * Only the owner's id is selected, so this carries no other user data.
   */
  class InstallationOwner(val id: String) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is InstallationOwner) return false
      if (id != other.id) return false

      return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "User_created(id=$id)"
  }

  companion object {
    private val adapter: Adapter<GetUserInstallationQuery.UserInstallationsData> = UserInstallationsAdapter.obj()

    /**
     * The selection set comes from UserInstallationsQuery, not from queryText, so both must change
     * together when fields are added or removed.
     */
    private val dataField: CompiledField =
      CompiledField.Builder("data", QueryFields.queryTable)
        .selections(UserInstallationsQuery.userInstallationsQuery)
        .build()

    /**
     * The match on installation_id is exact (_eq). limit 1 stops the server from returning more
     * than one row even if several rows share the id.
     */
    fun queryText() =
      "query GetUserInstallation(\$installationId: String!) { user_installations(filter: { installation_id: { _eq: \$installationId }  } , limit: 1) { id installation_id push_token notification_permission app_version build_number revoked_at user_created { id } } }"
  }
}
