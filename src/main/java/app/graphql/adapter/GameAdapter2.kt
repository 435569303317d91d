package app.graphql.adapter

import app.query2.RomByIdQuery.Platform2
import app.query2.RomByIdQuery.RomCover2
import app.query2.RomByIdQuery.RomsById

/**
 * Converts RomsById across forty keys. Each branch number in a is that key's position in
 * RESPONSE_KEYS. Adding a field means extending the list, the when branches, the constructor call
 * and b together, keeping the same position in all four.
 */
internal object GameAdapter2 : P6.a_2<RomsById> {
  override fun a(reader: T6.f_2, customScalarAdapters: P6.A_2): RomsById {
    var id: String? = null
    var status: String? = null
    var titleEn: String? = null
    var titleFa: String? = null
    var descriptionFa: String? = null
    var platformId: String? = null
    var romUrl: String? = null
    var romNameOriginal: String? = null
    var fileNameOriginal: String? = null
    var userGroup: String? = null
    var publishedDate: Any? = null
    var romKey: String? = null
    var description: String? = null
    var communityRatingCount: Int? = null
    var communityRating: Double? = null
    var downloadCount: Any? = null
    var featured: Boolean? = null
    var descriptionShort: String? = null
    var notice: String? = null
    var specialBannerColor: String? = null
    var releaseDate: Any? = null
    var wikipedia: String? = null
    var releaseJalali: String? = null
    var cooperative: Boolean? = null
    var maxPlayers: Int? = null
    var regions: Any? = null
    var hardwareHacks: List<String?>? = null
    var publisher: String? = null
    var developer: String? = null
    var movieSq: String? = null
    var altNames: Any? = null
    var genres: Any? = null
    var size: Any? = null
    var multiDisc: Boolean? = null
    var discCount: Int? = null
    var splitSizes: List<String?>? = null
    var disabled: Boolean? = null
    var romCover: RomCover2? = null
    var screenshots: List<Any?>? = null
    var platform: Platform2? = null
    // Keys may arrive in any order. A repeated key overwrites the earlier value, and an absent key
    // leaves its field null. Any result outside 0 to 39 ends the loop.
    while (true) {
      when (reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> status = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> titleEn = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> titleFa = P6.b_2.i.a(reader, customScalarAdapters)
        4 -> descriptionFa = P6.b_2.i.a(reader, customScalarAdapters)
        5 -> platformId = P6.b_2.i.a(reader, customScalarAdapters)
        6 -> romUrl = P6.b_2.i.a(reader, customScalarAdapters)
        7 -> romNameOriginal = P6.b_2.i.a(reader,
            customScalarAdapters)
        8 -> fileNameOriginal = P6.b_2.i.a(reader,
            customScalarAdapters)
        9 -> userGroup = P6.b_2.i.a(reader, customScalarAdapters)
        // publishedDate, downloadCount, releaseDate, regions, altNames, genres and size all use
        // one adapter and are held as Any?, so readers of RomsById must check their runtime type
        // themselves.
        10 -> publishedDate = P6.b_2.m.a(reader, customScalarAdapters)
        11 -> romKey = P6.b_2.i.a(reader, customScalarAdapters)
        12 -> description = P6.b_2.i.a(reader, customScalarAdapters)
        13 -> communityRatingCount = P6.b_2.k.a(reader,
            customScalarAdapters)
        14 -> communityRating = P6.b_2.j.a(reader, customScalarAdapters)
        15 -> downloadCount = P6.b_2.m.a(reader, customScalarAdapters)
        16 -> featured = P6.b_2.l.a(reader, customScalarAdapters)
        17 -> descriptionShort = P6.b_2.i.a(reader,
            customScalarAdapters)
        18 -> notice = P6.b_2.i.a(reader, customScalarAdapters)
        19 -> specialBannerColor = P6.b_2.i.a(reader,
            customScalarAdapters)
        20 -> releaseDate = P6.b_2.m.a(reader, customScalarAdapters)
        21 -> wikipedia = P6.b_2.i.a(reader, customScalarAdapters)
        22 -> releaseJalali = P6.b_2.i.a(reader, customScalarAdapters)
        23 -> cooperative = P6.b_2.l.a(reader, customScalarAdapters)
        24 -> maxPlayers = P6.b_2.k.a(reader, customScalarAdapters)
        25 -> regions = P6.b_2.m.a(reader, customScalarAdapters)
        // hardwareHacks and splitSizes share one wrapped chain around the adapter used for the
        // plain string fields. Their type List<String?>? lets both the list and its entries be
        // null.
        26 -> hardwareHacks = P6.b_2.b(P6.b_2.a(P6.b_2.i)).a(reader, customScalarAdapters)
        27 -> publisher = P6.b_2.i.a(reader, customScalarAdapters)
        28 -> developer = P6.b_2.i.a(reader, customScalarAdapters)
        29 -> movieSq = P6.b_2.i.a(reader, customScalarAdapters)
        30 -> altNames = P6.b_2.m.a(reader, customScalarAdapters)
        31 -> genres = P6.b_2.m.a(reader, customScalarAdapters)
        32 -> size = P6.b_2.m.a(reader, customScalarAdapters)
        33 -> multiDisc = P6.b_2.l.a(reader, customScalarAdapters)
        34 -> discCount = P6.b_2.k.a(reader, customScalarAdapters)
        35 -> splitSizes = P6.b_2.b(P6.b_2.a(P6.b_2.i)).a(reader, customScalarAdapters)
        36 -> disabled = P6.b_2.l.a(reader, customScalarAdapters)
        37 -> romCover = P6.b_2.b(P6.b_2.d(AttachmentAdapter,
            false)).a(reader, customScalarAdapters)
        // Each screenshot element has its own wrapping around DirectusFilesIdAdapter, and the list
        // has an outer one. That is why both the list and its entries are nullable in List<Any?>?.
        38 -> screenshots = P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(DirectusFilesIdAdapter, false)))).a(reader, customScalarAdapters)
        39 -> platform = P6.b_2.b(P6.b_2.d(PlatformAdapter3,
            false)).a(reader, customScalarAdapters)
        else -> break
      }
    }
    // id is the only field checked here. The other thirty-nine may all be null in the returned
    // object.
    if (id == null) {
      P6.f_2.a(reader, "id")
    }
    return RomsById(
      id = id,
      status = status,
      titleEn = titleEn,
      titleFa = titleFa,
      descriptionFa = descriptionFa,
      platformId = platformId,
      romUrl = romUrl,
      romNameOriginal = romNameOriginal,
      fileNameOriginal = fileNameOriginal,
      userGroup = userGroup,
      publishedDate = publishedDate,
      romKey = romKey,
      description = description,
      communityRatingCount = communityRatingCount,
      communityRating = communityRating,
      downloadCount = downloadCount,
      featured = featured,
      descriptionShort = descriptionShort,
      notice = notice,
      specialBannerColor = specialBannerColor,
      releaseDate = releaseDate,
      wikipedia = wikipedia,
      releaseJalali = releaseJalali,
      cooperative = cooperative,
      maxPlayers = maxPlayers,
      regions = regions,
      hardwareHacks = hardwareHacks,
      publisher = publisher,
      developer = developer,
      movieSq = movieSq,
      altNames = altNames,
      genres = genres,
      size = size,
      multiDisc = multiDisc,
      discCount = discCount,
      splitSizes = splitSizes,
      disabled = disabled,
      romCover = romCover,
      screenshots = screenshots,
      platform = platform
    )
  }

  override fun b(
    writer: T6.g_2,
    customScalarAdapters: P6.A_2,
    `value`: RomsById,
  ) {
    // Every field is written, null or not, in RESPONSE_KEYS order. The adapter chain for each key
    // must stay identical to its branch in a.
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)
    writer.H("status")
    P6.b_2.i.b(writer, customScalarAdapters, value.status)
    writer.H("title_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleEn)
    writer.H("title_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleFa)
    writer.H("description_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.descriptionFa)
    writer.H("platform_id")
    P6.b_2.i.b(writer, customScalarAdapters, value.platformId)
    writer.H("rom_url")
    P6.b_2.i.b(writer, customScalarAdapters, value.romUrl)
    writer.H("rom_name_original")
    P6.b_2.i.b(writer, customScalarAdapters, value.romNameOriginal)
    writer.H("file_name_original")
    P6.b_2.i.b(writer, customScalarAdapters, value.fileNameOriginal)
    writer.H("user_group")
    P6.b_2.i.b(writer, customScalarAdapters, value.userGroup)
    writer.H("published_date")
    P6.b_2.m.b(writer, customScalarAdapters, value.publishedDate)
    writer.H("rom_key")
    P6.b_2.i.b(writer, customScalarAdapters, value.romKey)
    writer.H("description")
    P6.b_2.i.b(writer, customScalarAdapters, value.description)
    writer.H("community_rating_count")
    P6.b_2.k.b(writer, customScalarAdapters, value.communityRatingCount)
    writer.H("community_rating")
    P6.b_2.j.b(writer, customScalarAdapters, value.communityRating)
    writer.H("download_count")
    P6.b_2.m.b(writer, customScalarAdapters, value.downloadCount)
    writer.H("featured")
    P6.b_2.l.b(writer, customScalarAdapters, value.featured)
    writer.H("description_short")
    P6.b_2.i.b(writer, customScalarAdapters, value.descriptionShort)
    writer.H("notice")
    P6.b_2.i.b(writer, customScalarAdapters, value.notice)
    writer.H("special_banner_color")
    P6.b_2.i.b(writer, customScalarAdapters, value.specialBannerColor)
    writer.H("release_date")
    P6.b_2.m.b(writer, customScalarAdapters, value.releaseDate)
    writer.H("wikipedia")
    P6.b_2.i.b(writer, customScalarAdapters, value.wikipedia)
    writer.H("release_jalali")
    P6.b_2.i.b(writer, customScalarAdapters, value.releaseJalali)
    writer.H("cooperative")
    P6.b_2.l.b(writer, customScalarAdapters, value.cooperative)
    writer.H("max_players")
    P6.b_2.k.b(writer, customScalarAdapters, value.maxPlayers)
    writer.H("regions")
    P6.b_2.m.b(writer, customScalarAdapters, value.regions)
    writer.H("hardware_hacks")
    P6.b_2.b(P6.b_2.a(P6.b_2.i)).b(writer, customScalarAdapters, value.hardwareHacks)
    writer.H("publisher")
    P6.b_2.i.b(writer, customScalarAdapters, value.publisher)
    writer.H("developer")
    P6.b_2.i.b(writer, customScalarAdapters, value.developer)
    writer.H("movie_sq")
    P6.b_2.i.b(writer, customScalarAdapters, value.movieSq)
    writer.H("alt_names")
    P6.b_2.m.b(writer, customScalarAdapters, value.altNames)
    writer.H("genres")
    P6.b_2.m.b(writer, customScalarAdapters, value.genres)
    writer.H("size")
    P6.b_2.m.b(writer, customScalarAdapters, value.size)
    writer.H("multi_disc")
    P6.b_2.l.b(writer, customScalarAdapters, value.multiDisc)
    writer.H("disc_count")
    P6.b_2.k.b(writer, customScalarAdapters, value.discCount)
    writer.H("split_sizes")
    P6.b_2.b(P6.b_2.a(P6.b_2.i)).b(writer, customScalarAdapters, value.splitSizes)
    writer.H("disabled")
    P6.b_2.l.b(writer, customScalarAdapters, value.disabled)
    writer.H("rom_cover")
    P6.b_2.b(P6.b_2.d(AttachmentAdapter,
        false)).b(writer, customScalarAdapters, value.romCover)
    // Mirrors branch 38 nesting for nesting. Changing one side without the other breaks the round
    // trip for screenshots.
    writer.H("screenshots")
    P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(DirectusFilesIdAdapter, false)))).b(writer, customScalarAdapters, value.screenshots)
    writer.H("platform")
    P6.b_2.b(P6.b_2.d(PlatformAdapter3,
        false)).b(writer, customScalarAdapters, value.platform)
  }

  /**
   * Forty entries, indices 0 to 39. Example: "rom_cover" is entry 37, so branch 37 in a fills
   * romCover.
   */
  val RESPONSE_KEYS: List<String> = listOf(
    "id",
    "status",
    "title_en",
    "title_fa",
    "description_fa",
    "platform_id",
    "rom_url",
    "rom_name_original",
    "file_name_original",
    "user_group",
    "published_date",
    "rom_key",
    "description",
    "community_rating_count",
    "community_rating",
    "download_count",
    "featured",
    "description_short",
    "notice",
    "special_banner_color",
    "release_date",
    "wikipedia",
    "release_jalali",
    "cooperative",
    "max_players",
    "regions",
    "hardware_hacks",
    "publisher",
    "developer",
    "movie_sq",
    "alt_names",
    "genres",
    "size",
    "multi_disc",
    "disc_count",
    "split_sizes",
    "disabled",
    "rom_cover",
    "screenshots",
    "platform"
  )
}
