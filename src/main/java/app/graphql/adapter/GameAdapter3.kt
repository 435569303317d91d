/*
 * Converts one touch skin record of GetHomeTouchSkinsQuery between JSON and Touch_skin. fromJson
 * fills eight local variables as their names arrive, requires only id, and then builds the record.
 * Nested values are delegated: the platform goes to PlatformAdapter4 and each screenshot to
 * FileIdAdapter2. toJson writes the same eight keys in GAME_NAMES order and relies on the caller
 * to open and close the enclosing object.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetHomeTouchSkinsQuery

public object GameAdapter3 :
    Adapter<GetHomeTouchSkinsQuery.Touch_skin> {
  /**
   * The order here fixes the indexes 0 to 7 handled below. Inserting a name in the middle would
   * shift every later branch.
   */
  public val GAME_NAMES: List<String> = listOf("id", "skin_id", "name_en",
      "name_fa", "author", "date_created", "platform_id", "screenshots")



  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetHomeTouchSkinsQuery.Touch_skin {
    var id: String? = null
    var skinId: String? = null
    var nameEn: String? = null
    var nameFa: String? = null
    var author: String? = null
    // date_created is kept as the untyped value from NullableAnyAdapter, so a string, number or
    // map from the server passes through unconverted.
    var dateCreated: Any? = null
    var platform: GetHomeTouchSkinsQuery.Platform_id? = null
    var screenshots: List<GetHomeTouchSkinsQuery.Screenshot?>? = null

    while (true) {
      when (reader.selectName(GAME_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> skinId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> nameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> nameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        6 -> platform = PlatformAdapter4.obj().nullable().fromJson(reader,
            customScalarAdapters)
        // Read the chain from the inside out: each element may be a screenshot object or null, and
        // the whole array may be null. For example, [null, {...}] gives a list of two with a null
        // first entry.
        7 -> screenshots = FileIdAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id is required. Every other field stays null when absent.
    if (id == null) {
      missingField(reader, "id")
    }

    return GetHomeTouchSkinsQuery.Touch_skin(
        id = id,
        skin_id = skinId,
        name_en = nameEn,
        name_fa = nameFa,
        author = author,
        date_created = dateCreated,
        platform_id = platform,
        screenshots = screenshots
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      `value`: GetHomeTouchSkinsQuery.Touch_skin) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("skin_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.skin_id)
    writer.name("name_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name_en)
    writer.name("name_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name_fa)
    writer.name("author")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)
    writer.name("date_created")
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
    writer.name("platform_id")
    PlatformAdapter4.obj().nullable().toJson(writer,
        customScalarAdapters, value.platform_id)
    writer.name("screenshots")
    FileIdAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.screenshots)
  }
}
