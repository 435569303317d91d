package feature.roms.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.download2.DownloadManager
import app.launch.ApolloErrorMapper
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.storage2.StorageInfoProvider
import app.troubleshooting.NoGamesFoundText
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel

/**
 * RomsScreen's list: offline it shows that no games were found, online the ROM list ([RomsListScreen];
 * [viewModel] lists [platformId]'s ROMs, the platform of its route). The list has no way to a factory reset.
 */
@Composable
fun RomsListContent(
    navController: NavHostController,
    imageLoader: ImageLoader,
    viewModel: RomViewModel,
    platformId: String?,
    apolloErrorHandler: ApolloErrorMapper,
    sessionManager: SessionManager,
    isNetworkAvailable: Boolean,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManager,
    storageOverViewManager: StorageInfoProvider,
    @Suppress("UNUSED_PARAMETER") onNavigateToFactoryReset: () -> Unit,
) {
    if (!isNetworkAvailable) {
        NoGamesFoundText()
        return
    }
    RomsListScreen(
        navController = navController,
        imageLoader = imageLoader,
        viewModel = viewModel,
        query = null,
        apolloErrorHandler = apolloErrorHandler,
        sessionManager = sessionManager,
        baseGen = baseGen,
        downloadManagerViewModel = downloadManagerViewModel,
        storageOverViewManager = storageOverViewManager,
    )
}
