package app.graphql.adapter

import app.graphql.runtime.Adapter
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.JsonReader
import app.graphql.runtime.JsonWriter
import app.graphql.runtime.ResponseConditions
import app.query2.GetHomeQuery

/**
 * Adapter for resolving GraphQL union/interface types
 */
internal object HomeBlocksAdapter: Adapter<GetHomeQuery.Item> {
  /**
   * Only __typename is read in the first pass. Every other field is left for the fragment
   * adapters, which read after a rewind.
   */
  val RESPONSE_KEYS: List<String> = listOf("__typename")

  /**
   * Reads __typename, then tests one type condition per block kind. For each match, the reader is
   * rewound and that fragment's adapter parses the same object from its start. A block whose
   * __typename matches no condition yields an Item with every fragment null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Item {
    var __typename: String? = null
    // Any result other than index 0 ends the scan. After that, only __typename has been taken from
    // the object.
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without __typename no type condition can be evaluated, so parsing stops here instead of
    // guessing a fragment.
    if (__typename == null) throw IllegalStateException("__typename was not found")

    // Each check is a separate if rather than an else-if chain. Every fragment is decided on its
    // own against the same __typename, variables and resolver.
    val onBlockBannerImage = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_banner_image"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      // The __typename scan has already advanced the reader. Without this rewind the adapter would
      // start part-way through the object.
      reader.rewind()
      BlockItemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockFeaturedRoms = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_featured_roms"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      // Rewinding again is required because any earlier matching fragment adapter has consumed the
      // object too.
      reader.rewind()
      CollectionAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockTitleGrid = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_title_grid"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      SectionAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockWeeklyFavorites = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_weekly_favorites"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      GameSystemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockLatestRoms = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_latest_roms"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      TitledItemAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockComingSoon = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_coming_soon"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      SectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockSpecialRoms = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_special_roms"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      GameCollectionItemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockRomsByConsole = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_roms_by_console"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      ListItemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockSelectedVideo = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_selected_video"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      RomSectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockSocialmediaRoms = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_socialmedia_roms"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      GameCollectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockDailySelection = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_daily_selection"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      SectionWithRomsAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockTouchSkinsPlaceholder = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_touch_skins_placeholder"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      IdAdapter4.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockPublishedSoonPlaceholder = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_published_soon_placeholder"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      StringIdAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockMusicPlaceholder = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_music_placeholder"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      IdStringWrapperAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockGenreByPlatform = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_genre_by_platform"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      GenreAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockDynamicGames = if (ResponseConditions.matches(ResponseConditions.typeConditions("block_dynamic_games"), customScalarAdapters.variables, __typename, customScalarAdapters.resolver, null)) {
      reader.rewind()
      DynamicSectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    // A fragment whose condition did not match is passed as null, never as an empty object.
    return GetHomeQuery.Item(
      __typename = __typename,
      onBlockBannerImage = onBlockBannerImage,
      onBlockFeaturedRoms = onBlockFeaturedRoms,
      onBlockTitleGrid = onBlockTitleGrid,
      onBlockWeeklyFavorites = onBlockWeeklyFavorites,
      onBlockLatestRoms = onBlockLatestRoms,
      onBlockComingSoon = onBlockComingSoon,
      onBlockSpecialRoms = onBlockSpecialRoms,
      onBlockRomsByConsole = onBlockRomsByConsole,
      onBlockSelectedVideo = onBlockSelectedVideo,
      onBlockSocialmediaRoms = onBlockSocialmediaRoms,
      onBlockDailySelection = onBlockDailySelection,
      onBlockTouchSkinsPlaceholder = onBlockTouchSkinsPlaceholder,
      onBlockPublishedSoonPlaceholder = onBlockPublishedSoonPlaceholder,
      onBlockMusicPlaceholder = onBlockMusicPlaceholder,
      onBlockGenreByPlatform = onBlockGenreByPlatform,
      onBlockDynamicGames = onBlockDynamicGames
    )
  }

  /**
   * Writing delegates to write, which emits only names and values. The caller must already have
   * opened the JSON object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Item) {
    write(writer, customScalarAdapters, value)
  }

  /**
   * __typename goes first, then each non-null fragment's fields into the same object as
   * __typename. No nested object is created per fragment.
   */
  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Item) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // A null fragment writes nothing, so a round trip emits only the fields of fragments that
    // matched on read.
    if (value.onBlockBannerImage != null) {
      BlockItemAdapter.write(writer, customScalarAdapters, value.onBlockBannerImage)
    }
    if (value.onBlockFeaturedRoms != null) {
      CollectionAdapter2.write(writer, customScalarAdapters, value.onBlockFeaturedRoms)
    }
    if (value.onBlockTitleGrid != null) {
      SectionAdapter2.write(writer, customScalarAdapters, value.onBlockTitleGrid)
    }
    if (value.onBlockWeeklyFavorites != null) {
      GameSystemAdapter.write(writer, customScalarAdapters, value.onBlockWeeklyFavorites)
    }
    if (value.onBlockLatestRoms != null) {
      TitledItemAdapter2.write(writer, customScalarAdapters, value.onBlockLatestRoms)
    }
    if (value.onBlockComingSoon != null) {
      SectionAdapter.write(writer, customScalarAdapters, value.onBlockComingSoon)
    }
    if (value.onBlockSpecialRoms != null) {
      GameCollectionItemAdapter.write(writer, customScalarAdapters, value.onBlockSpecialRoms)
    }
    if (value.onBlockRomsByConsole != null) {
      ListItemAdapter.write(writer, customScalarAdapters, value.onBlockRomsByConsole)
    }
    if (value.onBlockSelectedVideo != null) {
      RomSectionAdapter.write(writer, customScalarAdapters, value.onBlockSelectedVideo)
    }
    if (value.onBlockSocialmediaRoms != null) {
      GameCollectionAdapter.write(writer, customScalarAdapters, value.onBlockSocialmediaRoms)
    }
    if (value.onBlockDailySelection != null) {
      SectionWithRomsAdapter.write(writer, customScalarAdapters, value.onBlockDailySelection)
    }
    if (value.onBlockTouchSkinsPlaceholder != null) {
      IdAdapter4.write(writer, customScalarAdapters, value.onBlockTouchSkinsPlaceholder)
    }
    if (value.onBlockPublishedSoonPlaceholder != null) {
      StringIdAdapter2.write(writer, customScalarAdapters, value.onBlockPublishedSoonPlaceholder)
    }
    if (value.onBlockMusicPlaceholder != null) {
      IdStringWrapperAdapter.write(writer, customScalarAdapters, value.onBlockMusicPlaceholder)
    }
    if (value.onBlockGenreByPlatform != null) {
      GenreAdapter.write(writer, customScalarAdapters, value.onBlockGenreByPlatform)
    }
    if (value.onBlockDynamicGames != null) {
      DynamicSectionAdapter.write(writer, customScalarAdapters, value.onBlockDynamicGames)
    }
  }
}
