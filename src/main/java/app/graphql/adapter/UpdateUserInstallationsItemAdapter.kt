package app.graphql.adapter

import app.query2.UpdateUserInstallationMutation

/**
 * Root of the mutation result. The item stays null when update_user_installations_item is absent,
 * because no fallback is applied here.
 */
object UpdateUserInstallationsItemAdapter : P6.a_2<UpdateUserInstallationMutation.Data> {
  val RESPONSE_NAMES = listOf("update_user_installations_item")

  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2):
      UpdateUserInstallationMutation.Data {
    var updateUserInstallationsItem: UpdateUserInstallationMutation.UpdateUserInstallationsItem? =
        null

    // Reads fields until t2 returns an index other than 0. A repeated key overwrites the earlier
    // value.
    loop@ while (true) {
      when (reader.t2(RESPONSE_NAMES)) {
        0 ->
            updateUserInstallationsItem =
                P6.b_2.b(P6.b_2.d(UserInstallationAdapter, false)).a(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    return UpdateUserInstallationMutation.Data(
        updateUserInstallationsItem = updateUserInstallationsItem
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: UpdateUserInstallationMutation.Data,
  ) {
    writer.H("update_user_installations_item")
    P6.b_2.b(P6.b_2.d(UserInstallationAdapter, false)).b(writer, customScalarAdapters,
        value.updateUserInstallationsItem)
  }
}
