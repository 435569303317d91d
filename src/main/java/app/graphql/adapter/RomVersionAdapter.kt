/*
 * Converts an update-service entry of UpdateServiceQuery to and from UpdateServiceItem. The JSON
 * keys are snake_case while the properties are camelCase, so fromJson and toJson each map names by
 * hand, for example version_code to versionCode. Only id is required; the rest are nullable, with
 * date_updated and market kept as untyped values. Reading collects fields by their RESPONSE_FIELDS
 * index, checks id, then builds the item; writing emits all nine keys in list order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.UpdateServiceQuery.UpdateServiceItem

object RomVersionAdapter : Adapter<UpdateServiceItem> {
  /**
   * Positions here drive the when branches: "version_code" is index 4, so a 4 from selectName
   * reads an Int into _version_code.
   */
  val RESPONSE_FIELDS = listOf("id", "status", "date_updated", "version_name", "version_code", "description", "download_url", "download_type", "market")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): UpdateServiceItem {
    var _id: String? = null
    var _status: String? = null
    var _date_updated: Any? = null
    var _version_name: String? = null
    // Held as a nullable Int, so an omitted or null version_code stays null rather than defaulting
    // to 0.
    var _version_code: Int? = null
    var _description: String? = null
    var _download_url: String? = null
    var _download_type: String? = null
    // Like date_updated, market goes through NullableAnyAdapter unchanged, so its type depends on
    // the JSON value received.
    var _market: Any? = null
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      2 -> _date_updated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      3 -> _version_name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      4 -> _version_code = NullableIntAdapter.fromJson(reader, customScalarAdapters)
      5 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      6 -> _download_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      7 -> _download_type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      8 -> _market = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      else -> break
    }
    if (_id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }
    // Named arguments bridge the two naming styles; since most locals share the type String?,
    // swapping two of them here would still compile but would silently put values in the wrong
    // properties.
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

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateServiceItem
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    // The keys written here must be the snake_case names from RESPONSE_FIELDS, not the property
    // names, so that fromJson can read a written item back.
    writer.name("date_updated")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateUpdated)
    writer.name("version_name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.versionName)
    writer.name("version_code")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.versionCode)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("download_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadUrl)
    writer.name("download_type")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadType)
    writer.name("market")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.market)
  }
}
