/*
 * Parses and writes one liked ROM entry of GetCommunityLikedRomsQuery. Only id must be present;
 * the other eight keys are optional scalars or nested objects. The nested platform and rom_cover
 * objects go through DisplayNameAdapter2 and AttachmentFileAdapter2, each wrapped by
 * obj().nullable(). A required-field failure inside rom_cover therefore propagates out of this
 * adapter, even though the cover itself may be null.
 */
package app.graphql.adapter

import app.query2.GetCommunityLikedRomsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object GameAdapter : Adapter<GetCommunityLikedRomsQuery.Rom> {
  /**
   * Index order must line up with the when branches in fromJson: 0 is id, 5 is community_rating,
   * and 7 and 8 are the nested objects.
   */
  val FIELD_NAMES: List<String> = listOf(
    "id",
    "title_fa",
    "title_en",
    "platform_id",
    "status",
    "community_rating",
    "user_group",
    "platform",
    "rom_cover"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomsQuery.Rom {
    var id: String? = null
    var title_fa: String? = null
    var title_en: String? = null
    var platform_id: String? = null
    var status: String? = null
    var community_rating: Double? = null
    var user_group: String? = null
    var platform: GetCommunityLikedRomsQuery.Platform? = null
    var rom_cover: GetCommunityLikedRomsQuery.Rom_cover? = null
    // Keys may arrive in any order, and each one fills its own variable; any key not seen before
    // selectName returns a value outside 0..8 leaves its variable null.
    loop@while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title_fa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> title_en = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> platform_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // NullableDoubleAdapter reads any JSON number, so a rating of 4 is stored as 4.0.
        5 -> community_rating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        6 -> user_group = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // DisplayNameAdapter2 parses the platform object; obj() supplies the object braces it
        // relies on, and nullable() maps a JSON null to null.
        7 -> platform = DisplayNameAdapter2.obj().nullable().fromJson(reader,
            customScalarAdapters)
        // A rom_cover that is present but lacks id or filename_download throws inside
        // AttachmentFileAdapter2 and aborts the whole Rom, while "rom_cover": null just leaves
        // rom_cover null.
        8 -> rom_cover = AttachmentFileAdapter2.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break@loop
      }
    }
    // Example: {"id":"r12","title_en":"X"} yields a Rom with only id and title_en set and every
    // other field null.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetCommunityLikedRomsQuery.Rom(
      id = id,
      title_fa = title_fa,
      title_en = title_en,
      platform_id = platform_id,
      status = status,
      community_rating = community_rating,
      user_group = user_group,
      platform = platform,
      rom_cover = rom_cover
    )
  }

  /**
   * All nine keys are written in FIELD_NAMES order, nulls included, so the output always carries
   * the full key set that fromJson reads.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityLikedRomsQuery.Rom,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("platform_id")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    writer.name("status")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    writer.name("community_rating")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
    writer.name("user_group")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
    writer.name("platform")
    DisplayNameAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.platform)
    writer.name("rom_cover")
    AttachmentFileAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_cover)
  }
}
