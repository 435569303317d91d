/*
 * Lists, as one sealed interface, the actions the home screen can dispatch, each carrying only the
 * ids or payload it needs; because the interface is sealed, an exhaustive `when` over it stops
 * compiling until any new case is handled.
 */
package app.home2

import app.query2.GetHomeQuery

sealed interface ScreenAction {

    data object LoadBlocks : ScreenAction

    data object RetryBlocks : ScreenAction

    /**
     * Platform-scoped actions identify the platform by its String id alone.
     */
    data class LoadPlatformRoms(
        val platformId: String,
    ) : ScreenAction

    data class RetryPlatformRoms(
        val platformId: String,
    ) : ScreenAction

    data object LoadLatestRoms : ScreenAction

    data object SaveScrollPosition : ScreenAction

    data object DismissStatusNotice : ScreenAction

    /**
     * Only action, platformId and title may be null; bannerItem is the GetHomeQuery banner type,
     * so this data class's equality also compares that object.
     */
    data class HandleBannerAction(
        val action: String?,
        val text: String,
        val platformId: String?,
        val title: String?,
        val bannerItem: GetHomeQuery.OnBlock_banner_image,
    ) : ScreenAction

    data class OpenGenreGame(
        val game: HomeGenreGame,
    ) : ScreenAction

    data object OpenUpcomingReleases : ScreenAction

    data object RetryUpcomingReleases : ScreenAction

    data object OpenMusic : ScreenAction

    data object RetryMusicPreview : ScreenAction

    data class OpenDynamicGame(
        val game: HomeDynamicGame,
    ) : ScreenAction

    /**
     * Each retry of this kind names one block by blockId rather than the whole screen.
     */
    data class RetryDynamicGames(
        val blockId: String,
    ) : ScreenAction

    data class OpenSelleTra(
        val skinId: String,
    ) : ScreenAction

    data class RetryGenreRail(
        val blockId: String,
    ) : ScreenAction

    data object OpenSelleTraStore : ScreenAction

    data object RetryTouchSkins : ScreenAction

    data class OpenRom(
        val romId: String,
    ) : ScreenAction

    data class GenreMoreClicked(
        val blockId: String,
    ) : ScreenAction

    data class DynamicMoreClicked(
        val blockId: String,
    ) : ScreenAction

    data object WeeklyClicked : ScreenAction
}
