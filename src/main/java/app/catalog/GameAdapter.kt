/*
 * Reads and writes a whole catalog game, J2meCatalogGame, as JSON. Scalar fields go through the
 * library's string and int adapters, while cover, icon, screenshots and default_variant are handed
 * to CoverAdapter, IconAdapter, ScreenshotAdapter and VariantAdapter. Each nested adapter is
 * wrapped in obj() to open and close its object and in nullable() so a JSON null yields a null
 * property. fromJson fills one local per key in any input order and builds the object once the
 * loop ends; toJson writes every key back in RESPONSE_KEYS order. Like the nested adapters, this
 * one does not open its own object.
 */
package app.catalog

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
public object GameAdapter : Adapter<J2meCatalogGame> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      J2meCatalogGame {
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
    var cover: J2meCatalogGame.Cover? = null
    var icon: J2meCatalogGame.Icon? = null
    var screenshots: List<J2meCatalogGame.Screenshot?>? = null
    var defaultVariant: J2meCatalogGame.Default_variant? = null
    while(true) {
      // The branch numbers are positions in RESPONSE_KEYS, so adding or reordering a key means
      // changing both together; a mismatch would read a value into the wrong variable.
      when(reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> descriptionFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> popularityScore = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        6 -> developer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> publisher = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> releaseYear = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // The outer nullable() lets the whole genres value be JSON null; list() then reads an
        // array whose elements may each be null, so ["rpg", null] becomes listOf("rpg", null).
        9 -> genres =
            NullableStringAdapter.list().nullable().fromJson(reader,
            customScalarAdapters)
        10 -> languages =
            NullableStringAdapter.list().nullable().fromJson(reader,
            customScalarAdapters)
        11 -> originalFileName = NullableStringAdapter.fromJson(reader,
            customScalarAdapters)
        12 -> cover = CoverAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        13 -> icon = IconAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        // The outermost nullable() accepts a null array, list() walks its elements, and the inner
        // nullable() and obj() let each element be null or an object read by ScreenshotAdapter, so
        // [null, {...}] yields a two-item list starting with null.
        14 -> screenshots =
            ScreenshotAdapter.obj().nullable().list().nullable().fromJson(reader,
            customScalarAdapters)
        15 -> defaultVariant = VariantAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Only id is required; every other field may be absent and stays null, but a missing id key
    // stops the read before any J2meCatalogGame is built.
    if (id == null) {
      // reports the missing field and never returns
      missingField(reader, "id")
    }
    return J2meCatalogGame(
      id = id,
      title_en = titleEn,
      title_fa = titleFa,
      description = description,
      description_fa = descriptionFa,
      popularity_score = popularityScore,
      developer = developer,
      publisher = publisher,
      release_year = releaseYear,
      genres = genres,
      languages = languages,
      original_file_name = originalFileName,
      cover = cover,
      icon = icon,
      screenshots = screenshots,
      default_variant = defaultVariant,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: J2meCatalogGame,
  ) {
    // Null properties are written as JSON null, not skipped, so the output always carries all
    // sixteen keys.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)

    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)

    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

    writer.name("description_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_fa)

    writer.name("popularity_score")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.popularity_score)

    writer.name("developer")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.developer)

    writer.name("publisher")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.publisher)

    writer.name("release_year")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.release_year)

    writer.name("genres")
    NullableStringAdapter.list().nullable().toJson(writer,
        customScalarAdapters, value.genres)

    writer.name("languages")
    NullableStringAdapter.list().nullable().toJson(writer,
        customScalarAdapters, value.languages)

    writer.name("original_file_name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.original_file_name)

    writer.name("cover")
    CoverAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.cover)

    writer.name("icon")
    IconAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.icon)

    writer.name("screenshots")
    ScreenshotAdapter.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.screenshots)

    writer.name("default_variant")
    VariantAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.default_variant)
  }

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
