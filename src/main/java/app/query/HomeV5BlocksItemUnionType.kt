/*
 * Declares the home_v5_blocks_item_union GraphQL union by passing each possible member type, in
 * order, to Apollo's UnionType. Its members are companion values of other classes in this package,
 * so reading this companion first initializes those classes. A new home block type must be
 * appended here for the union to include it.
 */
package app.query

import com.apollographql.apollo.api.UnionType

abstract class HomeV5BlocksItemUnionType {
  companion object {
    public val homeV5BlocksItemUnionType: UnionType = UnionType(
      "home_v5_blocks_item_union",
      BlockComingSoonTable.blockComingSoonTable,
      BlockTitleGridTable.blockTitleGridName,
      BlockSocialMediaTable.blockSocialMediaRomsName,
      BlockDailySelectionTable.blockDailySelectionTable,
      BlockSelectedVideoKeys.blockSelectedVideo,
      BlockRomsByConsoleKeys.blockRomsByConsole,
      BlockBannerImageTable.blockBannerImageTable,
      BlockFeaturedRomsTable.blockFeaturedRomsTable,
      BlockLatestRomsKeys.blockLatestRoms,
      BlockSpecialTable.blockSpecialRomsName,
      BlockWeeklyFavoritesTable.blockWeeklyFavoritesName,
      BlockTouchSkinsPlaceholderTable.blockTouchSkinsPlaceholderName,
      BlockPublishedSoonPlaceholderKeys.blockPublishedSoonPlaceholder,
      BlockMusicPlaceholderKeys.blockMusicPlaceholder,
      BlockGenreByPlatformKeys.blockGenreByPlatform,
      BlockDynamicGamesTable.blockDynamicGamesTable,
    )
  }
}
