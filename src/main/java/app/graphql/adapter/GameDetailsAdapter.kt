/*
 * Converts a platform record of the platforms query between JSON and Platform. fromJson loops over
 * the incoming keys, matches each one by its position in RESPONSE_KEYS, and parses it into a local
 * variable with the adapter that fits its type: strings, ints, untyped values, or nested image
 * objects handled by separate adapters. After the loop only id is checked for presence, and all
 * values are handed to Platform by position. toJson walks the same fields in the same order and
 * writes each key, null values included.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetPlatformsQuery.Banner
import app.query2.GetPlatformsQuery.Icon
import app.query2.GetPlatformsQuery.Platform
import app.query2.GetPlatformsQuery.Platform_image
import app.query2.GetPlatformsQuery.Platform_image_hd

object GameDetailsAdapter : Adapter<Platform> {
  /**
   * The when branches in fromJson use the index of each name in this list, 0 for "id" through 33
   * for "icon". A key added, removed or moved here needs the same change to the branch numbers,
   * otherwise values land in the wrong variables.
   */
  val RESPONSE_KEYS: List<String> =
      listOf(
          "id",
          "status",
          "platform_id",
          "display_name_fa",
          "display_name_en",
          "notice",
          "description_en",
          "description_fa",
          "release_date",
          "release_jalali",
          "developer",
          "manufacturer",
          "cpu",
          "cpu_fa",
          "memory",
          "memory_fa",
          "graphics",
          "graphics_fa",
          "sound",
          "sound_fa",
          "display",
          "display_fa",
          "media",
          "media_fa",
          "max_controllers",
          "alt_names",
          "mdb_games",
          "mdb_people",
          "mdb_companies",
          "mdb_years",
          "banner",
          "platform_image",
          "platform_image_hd",
          "icon",
      )

  /**
   * Each field begins as null and is filled only if its key appears in the input, so a missing
   * optional key leaves that Platform property null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Platform {
    var id: String? = null
    var status: String? = null
    var platformId: String? = null
    var displayNameFa: String? = null
    var displayNameEn: String? = null
    var notice: String? = null
    var descriptionEn: String? = null
    var descriptionFa: String? = null
    // Kept untyped because NullableAnyAdapter reads whatever JSON value is present, such as a
    // string, number, list or map, without converting it.
    var releaseDate: Any? = null
    var releaseJalali: String? = null
    var developer: String? = null
    var manufacturer: String? = null
    var cpu: String? = null
    var cpuFa: String? = null
    var memory: String? = null
    var memoryFa: String? = null
    var graphics: String? = null
    var graphicsFa: String? = null
    var sound: String? = null
    var soundFa: String? = null
    var display: String? = null
    var displayFa: String? = null
    var media: String? = null
    var mediaFa: String? = null
    var maxControllers: String? = null
    // Untyped for the same reason as releaseDate, so its shape is whatever the JSON holds.
    var altNames: Any? = null
    // The three counters go through NullableIntAdapter, so the input must give them as JSON
    // numbers; every other scalar here is read as a string.
    var mdbGames: Int? = null
    var mdbPeople: Int? = null
    var mdbCompanies: Int? = null
    var mdbYears: String? = null
    var banner: Banner? = null
    var platformImage: Platform_image? = null
    var platformImageHd: Platform_image_hd? = null
    var icon: Icon? = null

    // Input keys may come in any order; each pass parses one known key, and any result outside 0
    // to 33 ends the loop.
    loop@ while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // id is the only field read with the non-null StringAdapter, which matches the null check
        // after the loop.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> displayNameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> notice = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> descriptionEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> descriptionFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> releaseDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        9 -> releaseJalali = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> developer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        11 -> manufacturer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        12 -> cpu = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        13 -> cpuFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        14 -> memory = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        15 -> memoryFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        16 -> graphics = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        17 -> graphicsFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        18 -> sound = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        19 -> soundFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        20 -> display = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        21 -> displayFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        22 -> media = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        23 -> mediaFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        24 -> maxControllers = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        25 -> altNames = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        26 -> mdbGames = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        27 -> mdbPeople = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        28 -> mdbCompanies = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        29 -> mdbYears = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Each of the four image objects goes through its own adapter, wrapped with obj() so the
        // nested object is read between its own braces, and with nullable() so a JSON null gives
        // null.
        30 -> banner = DiskFileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // For example, the input key "platform_image" sits at index 31 in RESPONSE_KEYS, so it
        // reaches this branch and is parsed by FilenameDiskAdapter4.
        31 ->
            platformImage =
                FilenameDiskAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)

        32 ->
            platformImageHd =
                FileDiskAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

        33 -> icon = FilenameDiskAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // missingField does not return, so past this check id is non-null as Platform requires; none
    // of the other 33 fields is checked.
    if (id == null) {
      missingField(reader, "id")
    }
    // Arguments are passed by position, so this order must stay aligned with the parameter order
    // of the Platform constructor; two swapped String fields would still compile but mix up their
    // values.
    return Platform(
        id,
        status,
        platformId,
        displayNameFa,
        displayNameEn,
        notice,
        descriptionEn,
        descriptionFa,
        releaseDate,
        releaseJalali,
        developer,
        manufacturer,
        cpu,
        cpuFa,
        memory,
        memoryFa,
        graphics,
        graphicsFa,
        sound,
        soundFa,
        display,
        displayFa,
        media,
        mediaFa,
        maxControllers,
        altNames,
        mdbGames,
        mdbPeople,
        mdbCompanies,
        mdbYears,
        banner,
        platformImage,
        platformImageHd,
        icon,
    )
  }

  /**
   * Writes the fields in the same order as RESPONSE_KEYS, using the same adapter for each field as
   * fromJson, so the output can be read back by fromJson.
   */
  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Platform,
  ) {
    // Each value must follow its own name call, because the writer attaches a value to the name
    // written just before it.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)

    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)

    writer.name("display_name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)

    writer.name("display_name_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_en)

    writer.name("notice")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.notice)

    writer.name("description_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_en)

    writer.name("description_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_fa)

    // NullableAnyAdapter writes back whatever value fromJson stored, so release_date and alt_names
    // keep the shape they were read in.
    writer.name("release_date")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.release_date)

    writer.name("release_jalali")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.release_jalali)

    writer.name("developer")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.developer)

    writer.name("manufacturer")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.manufacturer)

    writer.name("cpu")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.cpu)

    writer.name("cpu_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.cpu_fa)

    writer.name("memory")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.memory)

    writer.name("memory_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.memory_fa)

    writer.name("graphics")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.graphics)

    writer.name("graphics_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.graphics_fa)

    writer.name("sound")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.sound)

    writer.name("sound_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.sound_fa)

    writer.name("display")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display)

    writer.name("display_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_fa)

    writer.name("media")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.media)

    writer.name("media_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.media_fa)

    writer.name("max_controllers")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.max_controllers)

    writer.name("alt_names")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.alt_names)

    // These counters are written as JSON numbers, matching NullableIntAdapter on the read side.
    writer.name("mdb_games")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdb_games)

    writer.name("mdb_people")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdb_people)

    writer.name("mdb_companies")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdb_companies)

    writer.name("mdb_years")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.mdb_years)

    // A null image object is written as JSON null under its key, not left out, and the same holds
    // for the three image fields after it.
    writer.name("banner")
    DiskFileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.banner)

    writer.name("platform_image")
    FilenameDiskAdapter4.obj().nullable()
        .toJson(writer, customScalarAdapters, value.platform_image)

    writer.name("platform_image_hd")
    FileDiskAdapter.obj().nullable()
        .toJson(writer, customScalarAdapters, value.platform_image_hd)

    writer.name("icon")
    FilenameDiskAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.icon)
  }
}
