/*
 * Shows the My Games content and, when a tapped game is reported available by the LAN library view
 * model, overlays a mode-choice dialog before opening it. The LAN view model comes from Hilt and
 * is exposed to descendants through a composition local. A remembered nullable game records which
 * game the dialog is for. Games that are not available skip the dialog and open directly through
 * the home view model.
 */
package app.mygames

import androidx.navigation.NavHostController
import coil.ImageLoader
import app.download2.DownloadManagerViewModel
import app.home.HomeViewModel
import app.garvaria.LanLibraryModeChoiceRoute
import app.garvaria.LanLibraryViewModel
import app.garvaria.LocalLanLibraryViewModel
import app.model.Game
import app.session.RomUrlResolver
import app.session2.GameInteractor
import app.session2.SessionManager
import app.storage2.StorageViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import dagger.Lazy

@Composable
fun MyGamesScreen(
    modifier: Modifier = Modifier,
    homeViewModel: HomeViewModel,
    downloadManagerViewModel: DownloadManagerViewModel,
    storageViewModel: StorageViewModel,
    imageLoader: ImageLoader,
    sessionManager: SessionManager,
    navController: NavHostController,
    baseGen: RomUrlResolver,
    gameInteractor: GameInteractor,
    gameFilesService: Lazy<DownloadCleaner>,
) {
    // hiltViewModel scopes this to the current ViewModelStoreOwner, so the same instance survives
    // recomposition and is the one provided below.
    val lanLibraryViewModel: LanLibraryViewModel = hiltViewModel()
    // Null means no dialog is shown; setting a game shows it, and each dialog callback sets it
    // back to null.
    val selectedGame = remember { mutableStateOf<Game?>(null) }

    CompositionLocalProvider(LocalLanLibraryViewModel provides lanLibraryViewModel) {
        // The onShowLanLibraryModeChoice callback chooses between showing the dialog and opening
        // the game at once.
        MyGamesContent(
            modifier = modifier,
            homeViewModel = homeViewModel,
            downloadManagerViewModel = downloadManagerViewModel,
            storageViewModel = storageViewModel,
            imageLoader = imageLoader,
            sessionManager = sessionManager,
            navController = navController,
            baseGen = baseGen,
            gameInteractor = gameInteractor,
            gameFilesService = gameFilesService,
            onShowLanLibraryModeChoice = { game ->
                if (lanLibraryViewModel.isGameAvailable(game)) selectedGame.value = game
                else homeViewModel.openGame(game, gameInteractor)
            },
        )
        // Read into a local so the callbacks below capture a non-null game even after the state
        // has been cleared.
        val currentGame = selectedGame.value
        if (currentGame != null) {
            // Multiplayer and solo both clear the selection and then open the game the same way;
            // dismiss only clears it.
            LanLibraryModeChoiceRoute(
                game = currentGame,
                model = lanLibraryViewModel,
                onMultiplayer = {
                    selectedGame.value = null
                    homeViewModel.openGame(currentGame, gameInteractor)
                },
                onSolo = {
                    selectedGame.value = null
                    homeViewModel.openGame(currentGame, gameInteractor)
                },
                onDismiss = { selectedGame.value = null },
            )
        }
    }
}
