package app.graphql.adapter

import app.query2.CreateUserInstallationMutation.CreateUserInstallationsItem

/**
 * Converts the item returned after creating a user installation. id is checked after reading;
 * installation_id is not checked and may be null.
 */
object InstallationAdapter : P6.a_2<CreateUserInstallationsItem> {
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      CreateUserInstallationsItem {
    var id: String? = null
    var installationId: String? = null
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> installationId = P6.b_2.i.a(reader, customScalarAdapters)
        else -> break
      }
    }
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    return CreateUserInstallationsItem(
      id = id,
      installationId = installationId
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: CreateUserInstallationsItem,
  ) {
    // Key names and order match RESPONSE_KEYS, so output from b lines up with what a expects.
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("installation_id")
    P6.b_2.i.b(writer, customScalarAdapters, value.installationId)
  }

  val RESPONSE_KEYS: List<String> = listOf(
    "id",
    "installation_id"
  )
}
