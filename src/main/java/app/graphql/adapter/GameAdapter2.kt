/*
 * Decodes the rom object returned by RomByIdQuery into RomsById and encodes it back, mapping forty
 * snake_case response keys onto camelCase properties. fromJson runs over an object its caller has
 * already opened, stores each value in a local chosen by the key's index in RESPONSE_KEYS, and
 * then builds RomsById in one call. The nested cover, screenshots and platform objects go to
 * AttachmentAdapter, DirectusFilesIdAdapter and PlatformAdapter3. Only id is required. toJson
 * writes every key back in a fixed order, so a round trip keeps neither the input's key order nor
 * the difference between an absent key and an explicit null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.RomByIdQuery.Platform
import app.query2.RomByIdQuery.RomCover
import app.query2.RomByIdQuery.RomsById

/**
 * Holds no mutable state of its own; its only field is the read-only key list, and all parse state
 * lives in fromJson's locals.
 */
internal object GameAdapter2 : Adapter<RomsById> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomsById {
    // Every local starts null, so a key missing from the input leaves its property null; only id
    // is checked after the loop.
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
    // Fields read with NullableAnyAdapter (publishedDate, downloadCount, releaseDate, regions,
    // altNames, genres, size) keep the JSON value as the reader produced it, such as a string,
    // number, map or list, without any date or number conversion.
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
    // hardwareHacks and splitSizes allow both a null list and null entries, so ["a", null] and
    // null are both accepted.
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
    var romCover: RomCover? = null
    var screenshots: List<Any?>? = null
    var platform: Platform? = null
    // selectName returns the index of the next listed key, skipping unlisted keys and their
    // values, and returns -1 once the object ends, which falls to else and breaks. Input order is
    // free, and a repeated key keeps its last value: {"title_en":"A","id":"9","title_en":"B"}
    // gives titleEn = "B".
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> descriptionFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> romNameOriginal = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        8 -> fileNameOriginal = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        9 -> userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        10 -> publishedDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        11 -> romKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        12 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        13 -> communityRatingCount = NullableIntAdapter.fromJson(reader,
            customScalarAdapters)
        14 -> communityRating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        15 -> downloadCount = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        16 -> featured = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        17 -> descriptionShort = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        18 -> notice = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        19 -> specialBannerColor = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        20 -> releaseDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        21 -> wikipedia = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        22 -> releaseJalali = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        23 -> cooperative = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        24 -> maxPlayers = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        25 -> regions = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // list() reads a JSON array element by element with NullableStringAdapter, and the outer
        // nullable() lets the whole field be JSON null.
        26 -> hardwareHacks = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        27 -> publisher = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        28 -> developer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        29 -> movieSq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        30 -> altNames = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        31 -> genres = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        32 -> size = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        33 -> multiDisc = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        34 -> discCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        35 -> splitSizes = NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
        36 -> disabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        // obj() wraps AttachmentAdapter so that the nested rom_cover object is opened and closed
        // around it, and nullable() accepts a null cover.
        37 -> romCover = AttachmentAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        // The wrappers apply from the inside out: each array element is an object read by
        // DirectusFilesIdAdapter, each element may be null, the elements form a list, and the list
        // itself may be null. For example, [{...}, null] gives a two-item list whose second item
        // is null.
        38 -> screenshots = DirectusFilesIdAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        39 -> platform = PlatformAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id is enforced. missingField throws, which is also what lets id pass as non-null to
    // RomsById below; every other key may be absent, and its property then stays null.
    if (id == null) {
      missingField(reader, "id")
    }
    // Named arguments pair each local with its property, so the argument order here does not need
    // to follow RESPONSE_KEYS.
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

  /**
   * Writes all forty keys in RESPONSE_KEYS order, including nulls as JSON null, inside an object
   * the caller must begin and end. Property names and written keys differ in style, so titleEn
   * goes out as title_en.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RomsById,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleEn)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleFa)
    writer.name("description_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.descriptionFa)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
    writer.name("rom_url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.romUrl)
    writer.name("rom_name_original")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.romNameOriginal)
    writer.name("file_name_original")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.fileNameOriginal)
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.userGroup)
    writer.name("published_date")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.publishedDate)
    writer.name("rom_key")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.romKey)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("community_rating_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.communityRatingCount)
    writer.name("community_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.communityRating)
    writer.name("download_count")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.downloadCount)
    writer.name("featured")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.featured)
    writer.name("description_short")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.descriptionShort)
    writer.name("notice")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.notice)
    writer.name("special_banner_color")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.specialBannerColor)
    writer.name("release_date")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.releaseDate)
    writer.name("wikipedia")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.wikipedia)
    writer.name("release_jalali")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.releaseJalali)
    writer.name("cooperative")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.cooperative)
    writer.name("max_players")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxPlayers)
    writer.name("regions")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.regions)
    writer.name("hardware_hacks")
    // The cast sets the static element type for the list adapter. Because generics are erased, at
    // run time it checks only that the value is a List or null.
    NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.hardwareHacks as List<String?>?)
    writer.name("publisher")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.publisher)
    writer.name("developer")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.developer)
    writer.name("movie_sq")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.movieSq)
    writer.name("alt_names")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.altNames)
    writer.name("genres")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.genres)
    writer.name("size")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.size)
    writer.name("multi_disc")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiDisc)
    writer.name("disc_count")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.discCount)
    writer.name("split_sizes")
    NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.splitSizes as List<String?>?)
    writer.name("disabled")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disabled)
    writer.name("rom_cover")
    AttachmentAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.romCover)
    writer.name("screenshots")
    // This erased cast hands the screenshot elements to DirectusFilesIdAdapter under that
    // adapter's element type; at run time only the list itself is checked.
    DirectusFilesIdAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.screenshots as List<app.query2.RomByIdQuery.Screenshot?>?)
    writer.name("platform")
    PlatformAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
  }

  /**
   * Index order is a contract with fromJson's when branches; for example, rom_cover must stay at
   * index 37 for AttachmentAdapter to receive it. A new field needs an entry here at index 40
   * together with branch 40, a local, a constructor argument and a write in toJson.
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
