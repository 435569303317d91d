/*
 * Shows the home screen's latest roms as a horizontal row that snaps to items, driven by the view
 * model's latestRomsState flow. LatestRomsBlock collects that state and, inside a LaunchedEffect,
 * copies each status into local loading, error and list state. It then renders a spinner, an error
 * view with retry, or the row, in that priority. An idle status sends LoadLatestRoms, so the first
 * load starts once the block is composed. LatestRomsLazyRow replaces each rom's missing fields
 * with defaults before passing them to RomsLatestItem.
 */
package app.home3

import coil.ImageLoader
import androidx.navigation.NavHostController
import app.home2.HomeViewModel
import app.home2.ScreenAction
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.launch.ApolloErrorResult
import app.multiplayer.premium.errorStatusWithHtml
import app.query2.GetLatestRomsQuery
import app.roms.listitem.RomsLatestItem
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.UUID

@Composable
fun LatestRomsBlock(
    imageLoader: ImageLoader,
    viewModel: HomeViewModel,
    navController: NavHostController,
    sessionManager: SessionManager,
    baseGen: RomUrlResolver,
) {
    // Remembered here rather than in the row, so the scroll position survives while the row is
    // swapped out for the spinner or error view.
    val rowState = rememberLazyListState()
    val currentState by viewModel.latestRomsState.collectAsStateWithLifecycle()
    val latestRomsStatus = currentState.latestRomsStatus


    // Replaced only on LoadedStatus, so an error status leaves the previously loaded roms in
    // place.
    val romList = remember { mutableStateListOf<GetLatestRomsQuery.Rom>() }
    var isLoading by remember { mutableStateOf(false) }
    // Holds the last detailed error and is cleared only by a successful load.
    var errorDialog by remember { mutableStateOf<ApolloErrorResult?>(null) }

    // Keyed on the status, so the effect restarts only when the status value changes.
    LaunchedEffect(latestRomsStatus) {
        when (val status = latestRomsStatus) {
            HomeViewModel.LatestRomsStatus.LoadingStatus ->
                isLoading = true

            is HomeViewModel.LatestRomsStatus.LoadedStatus -> {
                isLoading = false
                errorDialog = null
                // Clearing before adding makes a reload replace the list rather than append to it,
                // so roms are not duplicated.
                romList.clear()
                romList.addAll(status.result)
            }

            is HomeViewModel.LatestRomsStatus.ErrorMessage ->
                isLoading = false

            is HomeViewModel.LatestRomsStatus.ErrorDetail -> {
                // Unlike ErrorMessage, which only stops loading, this stores the error so the
                // error view takes the place of the row.
                isLoading = false
                errorDialog = status.error
            }

            HomeViewModel.LatestRomsStatus.IdleStatus -> {
                // Set before sending the intent so the spinner shows at once instead of an empty
                // row.
                isLoading = true
                viewModel.onIntent(ScreenAction.LoadLatestRoms)
            }
        }
    }

    Box(
        Modifier
            .fillMaxWidth()
            .height(blockWidth)
    ) {
        // Loading is checked first: after a retry moves the status to LoadingStatus, the spinner
        // shows even though errorDialog is still set.
        when {
            isLoading -> {
                LoadingIndicator()
            }

            errorDialog != null -> {
                // The retry callback only sends the intent; errorDialog stays set until a
                // LoadedStatus arrives.
                errorStatusWithHtml(
                    sessionManager = sessionManager,
                    onRetry = {
                        viewModel.onIntent(ScreenAction.LoadLatestRoms)
                    },
                    apolloHttpError = errorDialog!!,
                )
            }

            else -> {
                LatestRomsLazyRow(
                    romList = romList,
                    lazyRowState = rowState,
                    imageLoader = imageLoader,
                    navController = navController,
                    viewModel = viewModel,
                    baseGen = baseGen,
                )
            }
        }
    }
}

@Composable
fun LoadingIndicator() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        CircularProgressIndicator(Modifier.size(50.dp))
    }
}

@Composable
fun LatestRomsLazyRow(
    romList: List<GetLatestRomsQuery.Rom>,
    lazyRowState: LazyListState,
    imageLoader: ImageLoader,
    navController: NavHostController,
    viewModel: HomeViewModel,
    baseGen: RomUrlResolver,
) {
    // Shares the row's state so flings settle on item boundaries.
    val snapBehavior = rememberSnapFlingBehavior(
        lazyListState = lazyRowState,
    )

    LazyRow(
        Modifier
            .height(blockWidth)
            .fillMaxWidth(),
        state = lazyRowState,
        contentPadding = PaddingValues(horizontal = 8.dp),
        reverseLayout = false,
        flingBehavior = snapBehavior,
    ) {
        // Roms without an id get a key based on their position
        itemsIndexed(romList, key = { index, rom -> rom.id ?: "no-id-$index" }) { _, rom ->
            val titleFa = rom.title_fa.orEmpty()
            val titleEn = rom.title_en.orEmpty()
            val romId = rom.id
            val platformId = rom.platform_id.orEmpty()
            val coverId = rom.rom_cover?.filename_disk.orEmpty()
            // A rom without a cover passes an empty string to resolveAlias.
            val coverUrl = baseGen.resolveAlias(coverId)
            val status = rom.status.orEmpty()

            // A missing rating is shown as 0.0.
            val rating = rom.community_rating?:0.0f

            val platformNameFa = rom.platform?.display_name_fa.orEmpty()
            // A rom with no user group is treated as "public".
            val userGroup = rom.user_group ?: "public"

            RomsLatestItem(
                modifier = Modifier,
                imageLoader = imageLoader,
                navController = navController,
                titleFa = titleFa,
                titleEn = titleEn,
                romId = romId,
                platformId = platformId,
                coverUrl = coverUrl,
                status = status,
                communityRate = rating,
                platformName = platformNameFa,
                userGroup = userGroup
            )
        }
    }
}


/**
 * Used as the height of both the outer Box and the LazyRow, so the spinner and error view take the
 * same space as the row.
 */
internal val blockWidth = 460.dp
