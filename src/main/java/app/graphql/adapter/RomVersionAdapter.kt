package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonReader
import app.graphql.api.JsonWriter
import app.graphql.api.MissingFieldException
import app.graphql.api.ReaderErrors
import app.query2.UpdateServiceQuery.UpdateServiceItem

/**
 * Maps an update service item. Only "id" is required; the version, download and market fields are
 * left null when absent.
 */
object RomVersionAdapter : Adapter<UpdateServiceItem> {
  /**
   * Positions here are the indexes matched in read: "version_code" is 4 and "market" is 8.
   */
  val RESPONSE_FIELDS = listOf("id", "status", "date_updated", "version_name", "version_code", "description", "download_url", "download_type", "market")

  const val VERSION = 8

  override fun read(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): UpdateServiceItem {
    var _id: String? = null
    var _status: String? = null
    // date_updated and market go through NullableAnyAdapter, so this adapter does not fix their
    // runtime type and callers must check it.
    var _date_updated: Any? = null
    var _version_name: String? = null
    // version_code is a nullable Int, so any comparison must handle a missing code separately from
    // 0.
    var _version_code: Int? = null
    var _description: String? = null
    var _download_url: String? = null
    var _download_type: String? = null
    var _market: Any? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _status = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      2 -> _date_updated = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      3 -> _version_name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      4 -> _version_code = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
      5 -> _description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      6 -> _download_url = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      7 -> _download_type = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
      8 -> _market = Adapters.NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    // Validation runs after the loop, so a missing id stops the read even when every other field
    // arrived.
    if (_id == null) {
      ReaderErrors.missingValue(reader, "id")
      throw MissingFieldException()
    }
    return UpdateServiceItem(
        id = _id,
        status = _status,
        dateUpdated = _date_updated,
        versionName = _version_name,
        versionCode = _version_code,
        description = _description,
        downloadUrl = _download_url,
        downloadType = _download_type,
        market = _market)
  }

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateServiceItem
  ) {
    // Field names are repeated here as literals. They must stay equal to RESPONSE_FIELDS for
    // written output to read back.
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("date_updated")
    Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateUpdated)
    writer.name("version_name")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.versionName)
    writer.name("version_code")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.versionCode)
    writer.name("description")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("download_url")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadUrl)
    writer.name("download_type")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadType)
    writer.name("market")
    Adapters.NullableAnyAdapter.toJson(writer, customScalarAdapters, value.market)
  }
}
