/*
 * Converts CreateUserInstallationMutation.Data to and from JSON. Its single field,
 * create_user_installations_item, is decoded and encoded by InstallationAdapter inside a nullable
 * object wrapper. There is no missingField check here, so an absent or null item does not fail and
 * simply gives a null field.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.CreateUserInstallationMutation
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object CreateUserInstallationsAdapter : Adapter<CreateUserInstallationMutation.Data> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateUserInstallationMutation.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUserInstallationMutation.Data {
    var createUserInstallationsItem: CreateUserInstallationMutation.CreateUserInstallationsItem? = null
    while(true) {
      // Index 0 is the only match. When selectName reports anything else, the loop ends and
      // whatever was read so far is used.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> createUserInstallationsItem =
            InstallationAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return CreateUserInstallationMutation.Data(
      createUserInstallationsItem = createUserInstallationsItem
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateUserInstallationMutation.Data,
  ) {
    // The key is written even when the value is null, so the output always contains it.
    writer.name("create_user_installations_item")
    InstallationAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.createUserInstallationsItem)
  }

  private val RESPONSE_KEYS: List<String> = listOf("create_user_installations_item")
}
