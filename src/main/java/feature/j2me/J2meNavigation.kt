/*
 * Sets up the navigation bar for the J2ME screen and decides which main action a selected game
 * offers. With no game selected, the bar shows the catalog title, a search toggle, the catalog
 * style and a progress panel for one unfailed download. With a game selected, it shows that game's
 * English title, no actions, no progress panel and null appearance. getPlayState reads the same
 * J2meUiState and turns installation, download, variant and storage state into a single
 * J2meActionMode through ordered checks.
 */
package feature.j2me

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.j2me.J2meVariantValidator
import icons.AppIcons
import app.navbar.NavBarAction
import app.navbar.NavBarAppearance
import app.navbar.NavBarProgressPanel
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig
import app.query2.ResourceIds

@Composable
fun J2meNavigation(
    state: J2meUiState,
    onIntent: (CatalogIntent) -> Unit,
    onBack: () -> Unit
) {
    val game = state.selected
    // emptyList() is never null, so the run block, with its search action, is used only when no
    // game is selected.
    val actions: List<NavBarAction> = game?.let { selected ->
        emptyList()
    } ?: run {
        val searchLabel = stringResource(ResourceIds.j2me_search)
        listOf(
            NavBarAction(
                id = "java-search",
                iconRes = AppIcons.ic_search,
                label = searchLabel,
                active = state.searchOpen,
                onClick = { onIntent(CatalogIntent.ToggleSearch) }
            )
        )
    }
    // The panel follows the first entry, in the map's iteration order, whose download has not
    // failed. Failed entries are skipped, and none is shown on the detail view.
    val activeDownload = if (game == null) state.downloads.entries.firstOrNull { !it.value.failed() } else null
    ProvideNavBarConfig(
        route = MainRoute.J2ME,
        config = NavBarState.ContextualState(
            key = if (game != null) "java-detail" else "java-catalog",
            title = game?.titleEn ?: stringResource(ResourceIds.j2me_title),
            titleIsLatin = game != null,
            onBack = onBack,
            actions = actions,
            appearance = if (game != null) null else AppTheme.createStyle(),
            leadingIconRes = AppIcons.ic_j2me,
            leadingContentDescription = stringResource(ResourceIds.j2me_icon_description),
            progressPanel = activeDownload?.let { entry ->
                val ui = entry.value
                // The status string comes from the resource id that downloadStatusText picks, with
                // the percentage passed as its argument. The Persian title is null when no loaded
                // game has the download's id.
                NavBarProgressPanel(
                    progress = ui.progress().coerceIn(0, 100) / 100f,
                    primaryText = stringResource(downloadStatusText(ui), ui.progress()),
                    secondaryText = state.games.firstOrNull { it.id == entry.key }?.titleFa
                )
            }
        )
    )
}

/**
 * The checks run in order and the first match wins. An installed game is always PLAY, and an
 * active download gives CANCEL before the variant is even checked. For example, a game that is not
 * installed, with a failed download, a valid variant and storage granted, passes every earlier
 * check and returns RETRY.
 */
internal fun getPlayState(state: J2meUiState): J2meActionMode {
    val game = state.selected ?: return J2meActionMode.UNAVAILABLE
    if (game.id in state.installedIds) {
        return J2meActionMode.PLAY
    }
    val download = state.downloads[game.id]
    if (download != null && !download.failed()) {
        return J2meActionMode.CANCEL
    }
    // An invalid variant returns UNAVAILABLE even when an earlier download failed, so RETRY is
    // offered only for variants that pass validation.
    if (!J2meVariantValidator.isValid(game.variant)) {
        return J2meActionMode.UNAVAILABLE
    }
    // Missing storage permission takes precedence over RETRY and DOWNLOAD, so the user is asked
    // for access before any download starts.
    if (!state.storageGranted) {
        return J2meActionMode.STORAGE
    }
    if (download?.failed() == true) {
        return J2meActionMode.RETRY
    }
    return J2meActionMode.DOWNLOAD
}

internal fun AppTheme.createStyle(): NavBarAppearance = run {
    // Only the font family is set; everything else keeps the navigation bar defaults.
    NavBarAppearance(
        fontFamily = fontFamily()
    )
}
