/*
 * Converts a rom entry of GetHomeQuery to and from Rom across seventeen fields. fromJson reads
 * each field by its index in RESPONSE_FIELDS and hands the nested cover to RomFileAdapter and the
 * screenshot list to FileIdAdapter, both wrapped with obj(). Only id is required; every other
 * field may be absent or null. toJson writes the fields back in list order under the same JSON
 * names. Changing a field means editing RESPONSE_FIELDS, the matching when branch, the Rom
 * constructor call and toJson together.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery.Rom
import app.query2.GetHomeQuery.Rom_cover
import app.query2.GetHomeQuery.Screenshot

object RomDetailsAdapter2 : Adapter<Rom> {
  /**
   * The when branches below use positions 0 to 16 of these names; for example, "community_rating"
   * is index 5 and is read into _community_rating through NullableDoubleAdapter.
   */
  val RESPONSE_FIELDS = listOf("id", "status", "title_en", "title_fa", "platform_id", "community_rating", "rom_url", "description", "community_rating_count", "user_group", "download_count", "featured", "description_short", "special_banner_color", "size", "rom_cover", "screenshots")

  const val VERSION = 8

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Rom {
    var _id: String? = null
    var _status: String? = null
    var _title_en: String? = null
    var _title_fa: String? = null
    var _platform_id: String? = null
    var _community_rating: Double? = null
    var _rom_url: String? = null
    var _description: String? = null
    var _community_rating_count: Int? = null
    var _user_group: String? = null
    // download_count and size pass through NullableAnyAdapter, so they keep whatever JSON value
    // the server returns, and code using them must check its runtime type before treating it as a
    // number.
    var _download_count: Any? = null
    // As a nullable Boolean, featured has three states: true, false, or null when the value is
    // absent or sent as null.
    var _featured: Boolean? = null
    var _description_short: String? = null
    var _special_banner_color: String? = null
    var _size: Any? = null
    var _rom_cover: Rom_cover? = null
    var _screenshots: List<Screenshot>? = null
    // Any result outside 0..16 ends the loop; fields never matched keep their null initial values.
    while (true) when (reader.selectName(RESPONSE_FIELDS)) {
      0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
      1 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      2 -> _title_en = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      3 -> _title_fa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      4 -> _platform_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      5 -> _community_rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
      6 -> _rom_url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      7 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      8 -> _community_rating_count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
      9 -> _user_group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      10 -> _download_count = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      11 -> _featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
      12 -> _description_short = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      13 -> _special_banner_color = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      14 -> _size = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
      // rom_cover is a nested object: obj() lets RomFileAdapter read its fields between the
      // braces, and nullable() turns a JSON null into a null Rom_cover.
      15 -> _rom_cover = RomFileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
      // The list may be null; its entries are the Screenshot objects GetHomeQuery declares, so screenshots
      // is typed List<Screenshot>?.
      16 -> _screenshots = FileIdAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
      else -> break
    }
    // id is the only required field; a rom without it aborts the read instead of producing a
    // partial Rom.
    if (_id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    }
    return Rom(
        id = _id,
        status = _status,
        title_en = _title_en,
        title_fa = _title_fa,
        platform_id = _platform_id,
        community_rating = _community_rating,
        rom_url = _rom_url,
        description = _description,
        community_rating_count = _community_rating_count,
        user_group = _user_group,
        download_count = _download_count,
        featured = _featured,
        description_short = _description_short,
        special_banner_color = _special_banner_color,
        size = _size,
        rom_cover = _rom_cover,
        screenshots = _screenshots)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Rom
  ) {
    // Nullable properties are still written by name with a null value, so the output always
    // carries all seventeen keys.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("community_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
    writer.name("rom_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("community_rating_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
    writer.name("download_count")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.download_count)
    writer.name("featured")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
    writer.name("description_short")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_short)
    writer.name("special_banner_color")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.special_banner_color)
    writer.name("size")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.size)
    writer.name("rom_cover")
    // A null rom_cover is written as a JSON null through nullable(), the same way fromJson reads
    // it.
    RomFileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
    writer.name("screenshots")
    FileIdAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.screenshots)
  }
}
