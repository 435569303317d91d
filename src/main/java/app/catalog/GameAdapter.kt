package app.catalog

import P6.A_2
import P6.a_2
import T6.f_2
import T6.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object GameAdapter : a_2<CatalogGame> {
  public override fun a(reader: f_2, customScalarAdapters: A_2):
      CatalogGame {
    var id: String? = null
    var titleEn: String? = null
    var titleFa: String? = null
    var description: String? = null
    var descriptionFa: String? = null
    var popularityScore: Int? = null
    var developer: String? = null
    var publisher: String? = null
    var releaseYear: Int? = null
    var genres: List<String?>? = null
    var languages: List<String?>? = null
    var originalFileName: String? = null
    var cover: CatalogGame.Cover? = null
    var icon: CatalogGame.Icon? = null
    var screenshots: List<CatalogGame.Screenshot?>? = null
    var defaultVariant: CatalogGame.DefaultVariant? = null
    // Branch numbers equal positions in RESPONSE_KEYS. For example, cover is 12 and
    // default_variant is 15, so a key inserted before them means renumbering every later branch.
    while(true) {
      when(reader.t2(RESPONSE_KEYS)) {
        0 -> id = P6.b_2.a.a(reader, customScalarAdapters)
        1 -> titleEn = P6.b_2.i.a(reader, customScalarAdapters)
        2 -> titleFa = P6.b_2.i.a(reader, customScalarAdapters)
        3 -> description = P6.b_2.i.a(reader, customScalarAdapters)
        4 -> descriptionFa = P6.b_2.i.a(reader, customScalarAdapters)
        5 -> popularityScore = P6.b_2.k.a(reader, customScalarAdapters)
        6 -> developer = P6.b_2.i.a(reader, customScalarAdapters)
        7 -> publisher = P6.b_2.i.a(reader, customScalarAdapters)
        8 -> releaseYear = P6.b_2.k.a(reader, customScalarAdapters)
        // genres and languages are nullable lists whose entries may also be null, as
        // List<String?>? allows.
        9 -> genres =
            P6.b_2.b(P6.b_2.a(P6.b_2.i)).a(reader,
            customScalarAdapters)
        10 -> languages =
            P6.b_2.b(P6.b_2.a(P6.b_2.i)).a(reader,
            customScalarAdapters)
        11 -> originalFileName = P6.b_2.i.a(reader,
            customScalarAdapters)
        // The nested adapter is wrapped the same way here and in b. Change both together, or
        // reading and writing diverge.
        12 -> cover = P6.b_2.b(P6.b_2.d(CoverAdapter, false, 1, null)).a(reader,
            customScalarAdapters)
        13 -> icon = P6.b_2.b(P6.b_2.d(IconAdapter, false, 1, null)).a(reader,
            customScalarAdapters)
        // Screenshots carry one more wrapper than cover: the list itself and each element can be
        // null, matching List<Screenshot?>?.
        14 -> screenshots =
            P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(ScreenshotAdapter, false, 1, null)))).a(reader,
            customScalarAdapters)
        15 -> defaultVariant = P6.b_2.b(P6.b_2.d(VariantAdapter, false, 1, null)).a(reader,
            customScalarAdapters)
        else -> break
      }
    }
    if (id == null) {
      // reports the missing field and never returns
      P6.f_2.a(reader, "id")
    }
    return CatalogGame(
      id = id,
      titleEn = titleEn,
      titleFa = titleFa,
      description = description,
      descriptionFa = descriptionFa,
      popularityScore = popularityScore,
      developer = developer,
      publisher = publisher,
      releaseYear = releaseYear,
      genres = genres,
      languages = languages,
      originalFileName = originalFileName,
      cover = cover,
      icon = icon,
      screenshots = screenshots,
      defaultVariant = defaultVariant,
    )
  }

  /**
   * Every key goes to the writer unconditionally, whether or not its value is null, in
   * RESPONSE_KEYS order.
   */
  public override fun b(
    writer: g_2,
    customScalarAdapters: A_2,
    `value`: CatalogGame,
  ) {
    writer.H("id")
    P6.b_2.a.b(writer, customScalarAdapters, value.id)

    writer.H("title_en")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleEn)

    writer.H("title_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.titleFa)

    writer.H("description")
    P6.b_2.i.b(writer, customScalarAdapters, value.description)

    writer.H("description_fa")
    P6.b_2.i.b(writer, customScalarAdapters, value.descriptionFa)

    writer.H("popularity_score")
    P6.b_2.k.b(writer, customScalarAdapters, value.popularityScore)

    writer.H("developer")
    P6.b_2.i.b(writer, customScalarAdapters, value.developer)

    writer.H("publisher")
    P6.b_2.i.b(writer, customScalarAdapters, value.publisher)

    writer.H("release_year")
    P6.b_2.k.b(writer, customScalarAdapters, value.releaseYear)

    writer.H("genres")
    P6.b_2.b(P6.b_2.a(P6.b_2.i)).b(writer,
        customScalarAdapters, value.genres)

    writer.H("languages")
    P6.b_2.b(P6.b_2.a(P6.b_2.i)).b(writer,
        customScalarAdapters, value.languages)

    writer.H("original_file_name")
    P6.b_2.i.b(writer, customScalarAdapters, value.originalFileName)

    writer.H("cover")
    P6.b_2.b(P6.b_2.d(CoverAdapter, false, 1, null)).b(writer, customScalarAdapters, value.cover)

    writer.H("icon")
    P6.b_2.b(P6.b_2.d(IconAdapter, false, 1, null)).b(writer, customScalarAdapters, value.icon)

    writer.H("screenshots")
    P6.b_2.b(P6.b_2.a(P6.b_2.b(P6.b_2.d(ScreenshotAdapter, false, 1, null)))).b(writer,
        customScalarAdapters, value.screenshots)

    writer.H("default_variant")
    P6.b_2.b(P6.b_2.d(VariantAdapter, false, 1, null)).b(writer, customScalarAdapters,
        value.defaultVariant)
  }

  /**
   * Sixteen keys with indices 0 to 15. These snake_case names must match the ones written in b
   * exactly.
   */
  @JvmField
  val RESPONSE_KEYS: List<String> = listOf("id",
      "title_en",
      "title_fa",
      "description",
      "description_fa",
      "popularity_score",
      "developer",
      "publisher",
      "release_year",
      "genres",
      "languages",
      "original_file_name",
      "cover",
      "icon",
      "screenshots",
      "default_variant")
}
