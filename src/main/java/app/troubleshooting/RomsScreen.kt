/*
 * Renders the ROM list screen and its empty-state message, and builds the navigation to a ROM's
 * detail page. RomsScreen reads connectivity from the current context. It then passes that
 * Boolean, the view model and the session, download, storage and URL helpers to RomsListContent
 * inside a full-screen background box. navigateToRomDetail turns a SerializableRom into a route
 * string through encodeRom.
 */
package app.troubleshooting

import com.mellemex.uturn.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.download2.DownloadManager
import app.network.isNetworkConnected
import app.palette.AppColors
import app.palette.AppTypography
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.storage2.StorageInfoProvider
import app.launch.ApolloErrorMapper
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.roms.SerializableRom
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import feature.roms.components.RomsListContent

/**
 * Shows a centered gray title and message when a list has no games. It takes no parameters, so
 * both texts come only from string resources.
 */
@Composable
fun NoGamesFoundText() {
    Box(
        Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The title fills the full width so its centered text spans the whole row, while the
            // Column's horizontal alignment centers the message below it.
            Text(
                text = stringResource(R.string.no_games_found_title),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Gray,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.no_games_found_message),
                color = Color.Gray,
                textAlign = TextAlign.Center,
                style = AppTypography.bodyMedium,
            )
        }
    }
}

@Composable
fun RomsScreen(
    viewModel: RomViewModel,
    imageLoader: ImageLoader,
    navController: NavHostController,
    query: String? = null,
    title: String?,
    subtitle: String?,
    platformId: String?,
    sessionManager: SessionManager,
    apolloErrorHandler: ApolloErrorMapper,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManager,
    storageOverViewManager: StorageInfoProvider,
    enabled: Boolean = false,
) {


    // Connectivity is read during composition and passed down as a plain Boolean, so
    // RomsListContent sees the value from the latest recomposition.
    val context = LocalContext.current;
    val isNetworkAvailable = isNetworkConnected(context)

    val platformIdState = platformId;

    Box(
        Modifier
            .fillMaxSize()
            .background(AppColors.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Arguments are positional and have to follow RomsListContent's parameter order. The
        // factory-reset callback is an empty lambda, so that navigation does nothing from this
        // screen.
        RomsListContent(
            navController,
            imageLoader,
            viewModel,
            platformIdState,
            apolloErrorHandler,
            sessionManager,
            isNetworkAvailable,
            baseGen,
            downloadManagerViewModel,
            storageOverViewManager,
            onNavigateToFactoryReset = {},
        )
    }
}

fun navigateToRomDetail(
    navController: NavController,
    serializableRom: SerializableRom
) {
    // The encoded ROM is appended as the final segment after platforms/roms/detail/, so the
    // destination gets the ROM from the route string itself.
    navController.navigate("platforms/roms/detail/${encodeRom(serializableRom)}")
}
