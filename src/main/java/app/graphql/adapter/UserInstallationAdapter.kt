package app.graphql.adapter

import app.query2.UpdateUserInstallationMutation

object UserInstallationAdapter :
    P6.a_2<UpdateUserInstallationMutation.UpdateUserInstallationsItem> {
  val RESPONSE_NAMES = listOf("id", "installation_id", "revoked_at")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      UpdateUserInstallationMutation.UpdateUserInstallationsItem {
    var id: String? = null
    var installationId: String? = null
    // revokedAt is typed Any? and goes through P6.b_2.m, the same path used for published_date.
    var revokedAt: Any? = null

    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> installationId = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> revokedAt = P6.b_2.m.a(reader, customScalarAdapters)

        else -> break@loop
      }
    }

    // Only id falls back when absent. installation_id and revoked_at may stay null, and that null
    // is written back as is.
    return UpdateUserInstallationMutation.UpdateUserInstallationsItem(
          id = id ?: P6.f_2.a(reader, "id"),
          installationId = installationId,
          revokedAt = revokedAt,
        )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: UpdateUserInstallationMutation.UpdateUserInstallationsItem,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("installation_id")
    P6.b_2.i.b(writer, customScalarAdapters, value.installationId)
    writer.H("revoked_at")
    P6.b_2.m.b(writer, customScalarAdapters, value.revokedAt)
  }
}
