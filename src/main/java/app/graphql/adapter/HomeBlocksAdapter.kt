/*
 * Decodes one home block whose kind is known only from its __typename, and writes it back.
 * fromJson first scans the object for __typename. Then, for each of sixteen block types, it checks
 * whether that name matches, rewinds the reader to the start of the object and lets that type's
 * adapter read the same fields again. Each check names a different type, so the returned Item
 * holds __typename plus at most one non-null fragment property. write mirrors this by emitting
 * __typename and then the fields of every fragment that is set, all into one JSON object.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.possibleTypes
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery

/**
 * Adapter for resolving GraphQL union/interface types
 */
internal object HomeBlocksAdapter: Adapter<GetHomeQuery.Item> {
  /**
   * Only __typename is looked for in the first pass; the chosen fragment adapter reads all other
   * fields after the rewind.
   */
  val RESPONSE_KEYS: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Item {
    var __typename: String? = null
    // The loop stops as soon as selectName returns anything other than 0. After it, the reader
    // must be rewound before the object's fields can be read again.
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename raises IllegalStateException directly rather than going through
    // missingField, because no branch can be chosen without it.
    if (__typename == null) throw IllegalStateException("__typename was not found")

    // evaluate is true when __typename is one of the names given to possibleTypes. Example: for
    // "block_banner_image" this branch runs, and every later check, which names a different type,
    // yields null.
    val onBlockBannerImage = if (possibleTypes("block_banner_image").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      // rewind returns to the object's first field, so BlockItemAdapter sees __typename and its
      // own keys. This needs a reader that can go back, such as the buffered one that an obj(true)
      // wrapper provides.
      reader.rewind()
      BlockItemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    // The same pattern repeats for each remaining type: match the name, rewind, delegate. An
    // adapter whose type does not match is never called, so its required fields are never checked.
    val onBlockFeaturedRoms = if (possibleTypes("block_featured_roms").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      CollectionAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockTitleGrid = if (possibleTypes("block_title_grid").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      SectionAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockWeeklyFavorites = if (possibleTypes("block_weekly_favorites").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      GameSystemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    // Example: with __typename "block_latest_roms", only this branch passes. TitledItemAdapter2
    // reads the block, and the returned Item holds it in onBlock_latest_roms while the other
    // fifteen fragment properties stay null.
    val onBlockLatestRoms = if (possibleTypes("block_latest_roms").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      TitledItemAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockComingSoon = if (possibleTypes("block_coming_soon").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      SectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockSpecialRoms = if (possibleTypes("block_special_roms").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      GameCollectionItemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockRomsByConsole = if (possibleTypes("block_roms_by_console").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      ListItemAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockSelectedVideo = if (possibleTypes("block_selected_video").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      RomSectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockSocialmediaRoms = if (possibleTypes("block_socialmedia_roms").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      GameCollectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockDailySelection = if (possibleTypes("block_daily_selection").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      SectionWithRomsAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockTouchSkinsPlaceholder = if (possibleTypes("block_touch_skins_placeholder").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      IdAdapter4.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockPublishedSoonPlaceholder = if (possibleTypes("block_published_soon_placeholder").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      StringIdAdapter2.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockMusicPlaceholder = if (possibleTypes("block_music_placeholder").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      IdStringWrapperAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    val onBlockGenreByPlatform = if (possibleTypes("block_genre_by_platform").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      GenreAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    // An unknown __typename matches none of the sixteen checks, so the Item carries only
    // __typename, with every fragment property null, instead of failing.
    val onBlockDynamicGames = if (possibleTypes("block_dynamic_games").evaluate(customScalarAdapters.falseVariables, __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
      reader.rewind()
      DynamicSectionAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }

    // Each argument pairs a local with the Item property of the same block type. A new block type
    // needs its own check above, its own argument here and its own branch in write.
    return GetHomeQuery.Item(
      __typename = __typename,
      onBlock_banner_image = onBlockBannerImage,
      onBlock_featured_roms = onBlockFeaturedRoms,
      onBlock_title_grid = onBlockTitleGrid,
      onBlock_weekly_favorites = onBlockWeeklyFavorites,
      onBlock_latest_roms = onBlockLatestRoms,
      onBlock_coming_soon = onBlockComingSoon,
      onBlock_special_roms = onBlockSpecialRoms,
      onBlock_roms_by_console = onBlockRomsByConsole,
      onBlock_selected_video = onBlockSelectedVideo,
      onBlock_socialmedia_roms = onBlockSocialmediaRoms,
      onBlock_daily_selection = onBlockDailySelection,
      onBlock_touch_skins_placeholder = onBlockTouchSkinsPlaceholder,
      onBlock_published_soon_placeholder = onBlockPublishedSoonPlaceholder,
      onBlock_music_placeholder = onBlockMusicPlaceholder,
      onBlock_genre_by_platform = onBlockGenreByPlatform,
      onBlock_dynamic_games = onBlockDynamicGames
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Item) {
    write(writer, customScalarAdapters, value)
  }

  fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Item) {
    // __typename is always written, since fromJson cannot pick a fragment without it.
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Fragment adapters write only names and values, not braces, so their output merges into the
    // object that already holds __typename. An Item with every fragment null produces just
    // __typename.
    if (value.onBlock_banner_image != null) {
      BlockItemAdapter.toJson(writer, customScalarAdapters, value.onBlock_banner_image)
    }
    if (value.onBlock_featured_roms != null) {
      CollectionAdapter2.toJson(writer, customScalarAdapters, value.onBlock_featured_roms)
    }
    if (value.onBlock_title_grid != null) {
      SectionAdapter2.toJson(writer, customScalarAdapters, value.onBlock_title_grid)
    }
    if (value.onBlock_weekly_favorites != null) {
      GameSystemAdapter.toJson(writer, customScalarAdapters, value.onBlock_weekly_favorites)
    }
    if (value.onBlock_latest_roms != null) {
      TitledItemAdapter2.toJson(writer, customScalarAdapters, value.onBlock_latest_roms)
    }
    if (value.onBlock_coming_soon != null) {
      SectionAdapter.toJson(writer, customScalarAdapters, value.onBlock_coming_soon)
    }
    if (value.onBlock_special_roms != null) {
      GameCollectionItemAdapter.toJson(writer, customScalarAdapters, value.onBlock_special_roms)
    }
    if (value.onBlock_roms_by_console != null) {
      ListItemAdapter.toJson(writer, customScalarAdapters, value.onBlock_roms_by_console)
    }
    if (value.onBlock_selected_video != null) {
      RomSectionAdapter.toJson(writer, customScalarAdapters, value.onBlock_selected_video)
    }
    if (value.onBlock_socialmedia_roms != null) {
      GameCollectionAdapter.toJson(writer, customScalarAdapters, value.onBlock_socialmedia_roms)
    }
    if (value.onBlock_daily_selection != null) {
      SectionWithRomsAdapter.toJson(writer, customScalarAdapters, value.onBlock_daily_selection)
    }
    if (value.onBlock_touch_skins_placeholder != null) {
      IdAdapter4.toJson(writer, customScalarAdapters, value.onBlock_touch_skins_placeholder)
    }
    if (value.onBlock_published_soon_placeholder != null) {
      StringIdAdapter2.toJson(writer, customScalarAdapters, value.onBlock_published_soon_placeholder)
    }
    if (value.onBlock_music_placeholder != null) {
      IdStringWrapperAdapter.toJson(writer, customScalarAdapters, value.onBlock_music_placeholder)
    }
    if (value.onBlock_genre_by_platform != null) {
      GenreAdapter.toJson(writer, customScalarAdapters, value.onBlock_genre_by_platform)
    }
    if (value.onBlock_dynamic_games != null) {
      DynamicSectionAdapter.toJson(writer, customScalarAdapters, value.onBlock_dynamic_games)
    }
  }
}
