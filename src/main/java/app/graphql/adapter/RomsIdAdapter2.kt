package app.graphql.adapter

import app.query2.GetCommunityLikedRomListsQuery

internal object RomsIdAdapter2 : Adapter<GetCommunityLikedRomListsQuery.Rom> {
  val RESPONSE_NAMES: List<String> =
      listOf("roms_id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityLikedRomListsQuery.Rom {
    var romsId: GetCommunityLikedRomListsQuery.RomsId? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // roms_id may be null or absent, which gives romsId = null; a non-null object is parsed by
        // RomSummaryAdapter6.
        0 -> romsId = Adapters.nullable(Adapters.obj(RomSummaryAdapter6)).fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    return GetCommunityLikedRomListsQuery.Rom(
        romsId = romsId
    )
  }

  /**
   * The "roms_id" key is always written, with null when romsId is null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityLikedRomListsQuery.Rom) {
    writer.name("roms_id")
    Adapters.nullable(Adapters.obj(RomSummaryAdapter6)).toJson(writer, customScalarAdapters, value.romsId)
  }
}
