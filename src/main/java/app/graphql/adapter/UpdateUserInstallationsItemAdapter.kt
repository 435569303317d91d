/*
 * Reads and writes the result data of UpdateUserInstallationMutation. Its only key,
 * update_user_installations_item, holds a nullable object that UserInstallationAdapter parses and
 * writes, wrapped in obj() and nullable().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.UpdateUserInstallationMutation

object UpdateUserInstallationsItemAdapter : Adapter<UpdateUserInstallationMutation.Data> {
  val RESPONSE_NAMES = listOf("update_user_installations_item")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateUserInstallationMutation.Data {
    var updateUserInstallationsItem: UpdateUserInstallationMutation.UpdateUserInstallationsItem? =
        null

    // If the response lacks the key or sends null, the item stays null and Data is still returned,
    // since no missingField check is made.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
            updateUserInstallationsItem =
                UserInstallationAdapter.obj().nullable().fromJson(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    return UpdateUserInstallationMutation.Data(
        updateUserInstallationsItem = updateUserInstallationsItem
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateUserInstallationMutation.Data,
  ) {
    // The key is always written, with JSON null when the item is null.
    writer.name("update_user_installations_item")
    UserInstallationAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.updateUserInstallationsItem)
  }
}
