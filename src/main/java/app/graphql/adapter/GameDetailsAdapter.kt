package app.graphql.adapter

import app.query2.GetPlatformsQuery.Banner
import app.query2.GetPlatformsQuery.Icon
import app.query2.GetPlatformsQuery.Platform2
import app.query2.GetPlatformsQuery.PlatformImage
import app.query2.GetPlatformsQuery.PlatformImageHd

/**
 * Converts a platform object to and from its response form. The reader and the writer use the same
 * 34 keys.
 */
object GameDetailsAdapter : P6.a_2<Platform2> {
  /**
   * A key's position in this list is the number its reader branch matches, so reordering or
   * inserting keys means renumbering the branches. For example, "banner" is at index 30 and branch
   * 30 fills banner.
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
   * Every field starts null and stays null unless its key is read. A response without "cpu" yields
   * a Platform2 whose cpu is null.
   */
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): Platform2 {
    var id: String? = null
    var status: String? = null
    var platformId: String? = null
    var displayNameFa: String? = null
    var displayNameEn: String? = null
    var notice: String? = null
    var descriptionEn: String? = null
    var descriptionFa: String? = null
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
    var altNames: Any? = null
    var mdbGames: Int? = null
    var mdbPeople: Int? = null
    var mdbCompanies: Int? = null
    var mdbYears: String? = null
    var banner: Banner? = null
    var platformImage: PlatformImage? = null
    var platformImageHd: PlatformImageHd? = null
    var icon: Icon? = null

    // Each pass reads one key. A repeated key overwrites the earlier value, so the last occurrence
    // wins. Any result outside 0..33 ends the loop.
    loop@ while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> status = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> platformId = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> displayNameFa = P6.b_2.i.a(reader, customScalarAdapters)
        4 -> displayNameEn = P6.b_2.i.a(reader, customScalarAdapters)
        5 -> notice = P6.b_2.i.a(reader, customScalarAdapters)
        6 -> descriptionEn = P6.b_2.i.a(reader, customScalarAdapters)
        7 -> descriptionFa = P6.b_2.i.a(reader, customScalarAdapters)
        // release_date and alt_names (branch 25) use the same helper and are held as Any?, unlike
        // the String fields around them.
        8 -> releaseDate = P6.b_2.m.a(reader, customScalarAdapters)
        9 -> releaseJalali = P6.b_2.i.a(reader, customScalarAdapters)
        10 -> developer = P6.b_2.i.a(reader, customScalarAdapters)
        11 -> manufacturer = P6.b_2.i.a(reader, customScalarAdapters)
        12 -> cpu = P6.b_2.i.a(reader, customScalarAdapters)
        13 -> cpuFa = P6.b_2.i.a(reader, customScalarAdapters)
        14 -> memory = P6.b_2.i.a(reader, customScalarAdapters)
        15 -> memoryFa = P6.b_2.i.a(reader, customScalarAdapters)
        16 -> graphics = P6.b_2.i.a(reader, customScalarAdapters)
        17 -> graphicsFa = P6.b_2.i.a(reader, customScalarAdapters)
        18 -> sound = P6.b_2.i.a(reader, customScalarAdapters)
        19 -> soundFa = P6.b_2.i.a(reader, customScalarAdapters)
        20 -> display = P6.b_2.i.a(reader, customScalarAdapters)
        21 -> displayFa = P6.b_2.i.a(reader, customScalarAdapters)
        22 -> media = P6.b_2.i.a(reader, customScalarAdapters)
        23 -> mediaFa = P6.b_2.i.a(reader, customScalarAdapters)
        24 -> maxControllers = P6.b_2.i.a(reader, customScalarAdapters)
        25 -> altNames = P6.b_2.m.a(reader, customScalarAdapters)
        // The mdb counts in branches 26 to 28 are Int?, while mdb_years at 29 stays a String.
        26 -> mdbGames = P6.b_2.k.a(reader, customScalarAdapters)
        27 -> mdbPeople = P6.b_2.k.a(reader, customScalarAdapters)
        28 -> mdbCompanies = P6.b_2.k.a(reader, customScalarAdapters)
        29 -> mdbYears = P6.b_2.i.a(reader, customScalarAdapters)
        // Branches 30 to 33 each use a different nested adapter. Swapping two of them would decode
        // a key into the wrong image type.
        30 -> banner = P6.b_2.b(P6.b_2.d(DiskFileAdapter, false, 1, null)).a(reader, customScalarAdapters)
        31 ->
            platformImage =
                P6.b_2.b(P6.b_2.d(FilenameDiskAdapter4, false, 1, null)).a(reader, customScalarAdapters)

        32 ->
            platformImageHd =
                P6.b_2.b(P6.b_2.d(FileDiskAdapter, false, 1, null)).a(reader, customScalarAdapters)

        33 -> icon = P6.b_2.b(P6.b_2.d(FilenameDiskAdapter3, false, 1, null)).a(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // Only id is checked after the loop, and every other field may be absent.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    // Arguments are positional and follow RESPONSE_KEYS order. Moving one here without moving it
    // in Platform2 would silently swap values of the same type, such as cpu and cpuFa.
    return Platform2(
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
   * Writes every field, nulls included, in RESPONSE_KEYS order. Each literal key must match that
   * list exactly for the output to read back through a().
   */
  override fun b(
      writer: T6.g_2,
      customScalarAdapters: P6.A_2,
      value: Platform2,
  ) {
    // Each key is written before its value. Reversing the pair would attach each value to the
    // wrong key.
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)

    writer.H("status")
    P6.b_2.i.b(writer, customScalarAdapters, value.status)

    writer.H("platform_id")
    P6.b_2.i.b(writer, customScalarAdapters, value.platformId)

    writer.H("display_name_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.displayNameFa)

    writer.H("display_name_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.displayNameEn)

    writer.H("notice")
    P6.b_2.i.b(writer, customScalarAdapters, value.notice)

    writer.H("description_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.descriptionEn)

    writer.H("description_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.descriptionFa)

    writer.H("release_date")
    P6.b_2.m.b(writer, customScalarAdapters, value.releaseDate)

    writer.H("release_jalali")
    P6.b_2.i.b(writer, customScalarAdapters, value.releaseJalali)

    writer.H("developer")
    P6.b_2.i.b(writer, customScalarAdapters, value.developer)

    writer.H("manufacturer")
    P6.b_2.i.b(writer, customScalarAdapters, value.manufacturer)

    writer.H("cpu")
    P6.b_2.i.b(writer, customScalarAdapters, value.cpu)

    writer.H("cpu_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.cpuFa)

    writer.H("memory")
    P6.b_2.i.b(writer, customScalarAdapters, value.memory)

    writer.H("memory_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.memoryFa)

    writer.H("graphics")
    P6.b_2.i.b(writer, customScalarAdapters, value.graphics)

    writer.H("graphics_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.graphicsFa)

    writer.H("sound")
    P6.b_2.i.b(writer, customScalarAdapters, value.sound)

    writer.H("sound_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.soundFa)

    writer.H("display")
    P6.b_2.i.b(writer, customScalarAdapters, value.display)

    writer.H("display_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.displayFa)

    writer.H("media")
    P6.b_2.i.b(writer, customScalarAdapters, value.media)

    writer.H("media_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.mediaFa)

    writer.H("max_controllers")
    P6.b_2.i.b(writer, customScalarAdapters, value.maxControllers)

    writer.H("alt_names")
    P6.b_2.m.b(writer, customScalarAdapters, value.altNames)

    writer.H("mdb_games")
    P6.b_2.k.b(writer, customScalarAdapters, value.mdbGames)

    writer.H("mdb_people")
    P6.b_2.k.b(writer, customScalarAdapters, value.mdbPeople)

    writer.H("mdb_companies")
    P6.b_2.k.b(writer, customScalarAdapters, value.mdbCompanies)

    writer.H("mdb_years")
    P6.b_2.i.b(writer, customScalarAdapters, value.mdbYears)

    // These nested adapters must match the ones used for the same keys in a(), or the written
    // output would not read back.
    writer.H("banner")
    P6.b_2.b(P6.b_2.d(DiskFileAdapter, false, 1, null)).b(writer, customScalarAdapters, value.banner)

    writer.H("platform_image")
    P6.b_2.b(P6.b_2.d(FilenameDiskAdapter4, false, 1, null))
        .b(writer, customScalarAdapters, value.platformImage)

    writer.H("platform_image_hd")
    P6.b_2.b(P6.b_2.d(FileDiskAdapter, false, 1, null))
        .b(writer, customScalarAdapters, value.platformImageHd)

    writer.H("icon")
    P6.b_2.b(P6.b_2.d(FilenameDiskAdapter3, false, 1, null)).b(writer, customScalarAdapters, value.icon)
  }
}
