package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.query2.CreateUserInstallationMutation
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Response data of the create installation mutation. Its single field,
 * create_user_installations_item, is optional: no missingField check runs, so an absent key ends
 * as null.
 */
object CreateUserInstallationsAdapter : Adapter<CreateUserInstallationMutation.Data> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateUserInstallationMutation.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateUserInstallationMutation.Data {
    var createUserInstallationsItem: CreateUserInstallationMutation.CreateUserInstallationsItem? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // The returned item is decoded by InstallationAdapter inside a nullable wrapper.
        0 -> createUserInstallationsItem =
            Adapters.nullable(Adapters.adapterOf(InstallationAdapter)).read(reader,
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
    // This key must match RESPONSE_KEYS so that written output reads back into the same field.
    writer.name("create_user_installations_item")
    Adapters.nullable(Adapters.adapterOf(InstallationAdapter)).write(writer, customScalarAdapters,
        value.createUserInstallationsItem)
  }

  private val RESPONSE_KEYS: List<String> = listOf("create_user_installations_item")
}
