/*
 * Converts one rom entry of GetRomsQuery between JSON and Rom, covering 24 keys that range from
 * ids and titles to download data, disc layout and two nested objects. fromJson walks the keys of
 * the current object and routes each one, by its index in FIELD_NAMES, into a local variable. It
 * builds the Rom once the object is exhausted, and toJson writes all 24 keys back in list order.
 * The nested platform and rom_cover objects go to StatusAdapter and FileEntryAdapter3, each
 * wrapped by obj() for the braces and by nullable() for JSON null. Only id is required.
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
import app.query2.GetRomsQuery.Platform
import app.query2.GetRomsQuery.Rom
import app.query2.GetRomsQuery.Rom_cover

object RomDetailsAdapter5 : Adapter<Rom> {
  /**
   * Positions here are the numbers that the when in fromJson matches, from 0 for id through 23 for
   * rom_cover. Inserting or reordering a name without renumbering the branches sends values to the
   * wrong fields.
   */
  val FIELD_NAMES: List<String> = listOf(
      "id",
      "status",
      "title_fa",
      "title_en",
      "platform_id",
      "community_rating",
      "community_rating_count",
      "download_count",
      "view_count",
      "user_group",
      "published_date",
      "regions",
      "hardware_hacks",
      "rom_url",
      "rom_key",
      "file_name_original",
      "rom_name_original",
      "multi_disc",
      "disc_count",
      "split_sizes",
      "disabled",
      "platform",
      "size",
      "rom_cover")


  /**
   * Every variable starts as null, so a key that is absent from the response yields null in the
   * matching Rom property.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rom {
    var id: String? = null
    var status: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var platformId: String? = null
    var communityRating: Double? = null
    var communityRatingCount: Int? = null
    var downloadCount: Any? = null
    var viewCount: Any? = null
    var userGroup: String? = null
    var publishedDate: Any? = null
    var regions: Any? = null
    var hardwareHacks: List<String?>? = null
    var romUrl: String? = null
    var romKey: String? = null
    var fileNameOriginal: String? = null
    var romNameOriginal: String? = null
    var multiDisc: Boolean? = null
    var discCount: Int? = null
    var splitSizes: List<String?>? = null
    var disabled: Boolean? = null
    var platform: Platform? = null
    var size: Any? = null
    var romCover: Rom_cover? = null

    // The loop runs until selectName gives an index outside 0..23. Each branch only assigns, so if
    // a key occurs twice the later value replaces the earlier one.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // community_rating is read as a Double, so an integer such as 4 in the JSON arrives as
        // 4.0.
        5 -> communityRating =
          NullableDoubleAdapter.fromJson(reader, customScalarAdapters)

        6 -> communityRatingCount =
          NullableIntAdapter.fromJson(reader, customScalarAdapters)

        // download_count, view_count, published_date, regions and size go through
        // NullableAnyAdapter. It keeps the JSON value in a general form (a number, string,
        // boolean, list or map) rather than a fixed Kotlin type, so callers must check the type
        // before use.
        7 -> downloadCount = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        8 -> viewCount = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        9 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> publishedDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        11 -> regions = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // hardware_hacks is nullable at two levels. The whole key may be null, which gives a null
        // list, and each item may be null, so ["a", null] becomes a two-item list whose second
        // item is null.
        12 -> hardwareHacks = NullableStringAdapter.list().nullable().
        fromJson(reader, customScalarAdapters)

        13 -> romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        14 -> romKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)

        15 -> fileNameOriginal =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        16 -> romNameOriginal =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        17 -> multiDisc =
          NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

        18 -> discCount =
          NullableIntAdapter.fromJson(reader, customScalarAdapters)

        // split_sizes has the same two-level nullability as hardware_hacks.
        19 -> splitSizes =
          NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)

        20 -> disabled =
          NullableBooleanAdapter.fromJson(reader, customScalarAdapters)

        // platform is an object. obj() makes StatusAdapter run inside the object's own braces, and
        // nullable() turns a JSON null into a null Platform instead of failing.
        21 -> platform =
          StatusAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

        22 -> size = NullableAnyAdapter.fromJson(reader, customScalarAdapters)

        // rom_cover uses FileEntryAdapter3 in the same way, so its id and filename_download are
        // required only when the object itself is present.
        23 -> romCover =
          FileEntryAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    // A missing id is reported through missingField and then thrown, so no Rom is
    // ever built without one.
    if (id == null) {
      missingField(reader, "id")
      throw MissingValueException()
    } else {
      // All 24 locals go straight into the constructor; nothing is defaulted or converted at this
      // step.
      return Rom(
          id = id,
          status = status,
          title_fa = titleFa,
          title_en = titleEn,
          platform_id = platformId,
          community_rating = communityRating,
          community_rating_count = communityRatingCount,
          download_count = downloadCount,
          view_count = viewCount,
          user_group = userGroup,
          published_date = publishedDate,
          regions = regions,
          hardware_hacks = hardwareHacks,
          rom_url = romUrl,
          rom_key = romKey,
          file_name_original = fileNameOriginal,
          rom_name_original = romNameOriginal,
          multi_disc = multiDisc,
          disc_count = discCount,
          split_sizes = splitSizes,
          disabled = disabled,
          platform = platform,
          size = size,
          rom_cover = romCover
      )
    }
  }

  /**
   * Writes every key, nulls included, in the order of FIELD_NAMES. A Rom read from a response that
   * lacked some keys therefore comes back with all 24 keys, the absent ones as null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rom) {
    // Like fromJson, this writes only names and values, so the caller must already have opened the
    // surrounding object.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("community_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
    writer.name("community_rating_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
    writer.name("download_count")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.download_count)
    writer.name("view_count")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.view_count)
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
    writer.name("published_date")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.published_date)
    writer.name("regions")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.regions)
    writer.name("hardware_hacks")
    NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.hardware_hacks as List<String?>?)
    writer.name("rom_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
    writer.name("rom_key")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_key)
    writer.name("file_name_original")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.file_name_original)
    writer.name("rom_name_original")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_name_original)
    writer.name("multi_disc")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multi_disc)
    writer.name("disc_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.disc_count)
    writer.name("split_sizes")
    NullableStringAdapter.list().nullable()
      .toJson(writer, customScalarAdapters, value.split_sizes as List<String?>?)

    writer.name("disabled")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabled)
    writer.name("platform")
    // A null platform is written as JSON null; otherwise StatusAdapter writes its fields inside
    // braces opened by obj().
    StatusAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
    writer.name("size")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.size)
    writer.name("rom_cover")
    FileEntryAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
  }
}
