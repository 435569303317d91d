package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.adapters.missingField
import app.query2.GetCommunityRomCommentsQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Reads and writes a RomsById object. id is required, while titleFa, titleEn and romCover may all
 * be null.
 */
object RomDetailAdapter4 : Adapter<GetCommunityRomCommentsQuery.RomsById> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.RomsById,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.RomsById {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var romCover: GetCommunityRomCommentsQuery.RomCover2? = null
    while(true) {
      // Indices 0 to 3 follow the order of RESPONSE_KEYS, so reordering that list without
      // renumbering these branches would put values in the wrong fields. Any other result ends the
      // loop.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = Adapters.StringAdapter.read(reader, customScalarAdapters)
        1 -> titleFa = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
        2 -> titleEn = Adapters.NullableStringAdapter.read(reader, customScalarAdapters)
        3 -> romCover = Adapters.nullable(Adapters.adapterOf(RomCover2Adapter)).read(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // A response without id goes to missingField instead of building the object.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetCommunityRomCommentsQuery.RomsById(
      id = id,
      titleFa = titleFa,
      titleEn = titleEn,
      romCover = romCover
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.RomsById,
  ) {
    writer.name("id")
    Adapters.StringAdapter.write(writer, customScalarAdapters, value.id)
    writer.name("title_fa")
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.titleFa)
    writer.name("title_en")
    Adapters.NullableStringAdapter.write(writer, customScalarAdapters, value.titleEn)
    writer.name("rom_cover")
    Adapters.nullable(Adapters.adapterOf(RomCover2Adapter)).write(writer, customScalarAdapters,
        value.romCover)
  }

  /**
   * Order must match the read branches above.
   */
  private val RESPONSE_KEYS: List<String> = listOf("id", "title_fa", "title_en", "rom_cover")
}
