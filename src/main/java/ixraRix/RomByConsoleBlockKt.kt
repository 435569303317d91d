/*
 * Shows one home-screen block of ROMs for a single platform as a horizontal, snapping row. The
 * composable asks the view model to load that platform's ROMs, then reads that platform's status
 * from the view model's shared state. It shows a loading, error or empty view to match that
 * status. A successful result is copied into local Compose state, and the row is built from that
 * state. Each row item is drawn as one of several card layouts, chosen by the block's type string.
 */
package ixraRix

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.roms.listitem.RomsHorizontalItem
import app.roms.listitem.RomsSquareItem
import app.roms.listitem.RomVerticalLongItem
import app.roms.listitem.RomsVerticalItem

@Composable
fun RomByConsoleBlock(
    item: app.query2.GetHomeQuery.OnBlock_roms_by_console,
    imageLoader: coil.ImageLoader,
    viewModel: app.home2.HomeViewModel,
    navController: androidx.navigation.NavHostController,
    baseGen: app.session.RomUrlResolver,
    sessionManager: app.session2.SessionManager
) {
    // Holds the last successful list. Nothing here clears it, so once set, the row stays visible
    // even while a later status shows loading or error content above it.
    val romsState = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<List<app.query2.GetRomsQuery.Rom>>(emptyList()) }
    val romsByConsoleStatus = viewModel.state.collectAsStateWithLifecycle()
    // A null platform id becomes the empty string. That string is used both as the lookup key and
    // as the id in the load request.
    val platformId = item.platform_id ?: ""
    // A platform with no entry in the map yet is treated as Idle, which shows the loading
    // indicator.
    val platformStatus = getRomsStatus(romsByConsoleStatus).romsByPlatform.get(platformId)
    ?: app.home2.HomeViewModel.RomsStatus.IdleStatus
    // Keyed on platformId, so the load intent is sent when the block enters composition and again
    // only when the id changes, not on every recomposition.
    androidx.compose.runtime.LaunchedEffect(platformId) {
        viewModel.onIntent(app.home2.ScreenAction.LoadPlatformRoms(platformId))
    }
    when (platformStatus) {
        is app.home2.HomeViewModel.RomsStatus.Success -> {
            // This write happens during composition. mutableStateOf uses structural equality by
            // default, so writing an equal list does not trigger another recomposition.
            setItems(romsState, platformStatus.result)
        }
        is app.home2.HomeViewModel.RomsStatus.ErrorDetail -> {
            // The retry action sends RetryPlatformRoms for this same platform through
            // openRomDetail.
            app.multiplayer.premium.errorStatusWithHtml(sessionManager, { openRomDetail(viewModel, platformId) }, app.launch.ApolloErrorResult(platformStatus.error.statusCode , 
platformStatus.error.message))
        }
        is app.home2.HomeViewModel.RomsStatus.IdleStatus -> {
            app.multiplayer.premium.LoadingIndicator()
        }
        is app.home2.HomeViewModel.RomsStatus.Empty -> {
            EmptyState(platformStatus.message)
        }
    }
    // The row is composed only once at least one ROM has been stored.
    if (getItems(romsState).isNotEmpty()) {
        val listState = androidx.compose.foundation.lazy.rememberLazyListState(

        )
        // The snap fling behavior shares listState with the row, so a fling settles on an item
        // boundary.
        androidx.compose.foundation.lazy.LazyRow(modifier = androidx.compose.ui.Modifier.fillMaxWidth(), state = listState, contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp), flingBehavior = rememberSnapFlingBehavior(listState)) {
            RomRow(romsState, item, baseGen, imageLoader, navController)
        }
    }
}
fun androidx.compose.foundation.lazy.LazyListScope.RomRow(romsState: androidx.compose.runtime.MutableState<List<app.query2.GetRomsQuery.Rom>>, item: app.query2.GetHomeQuery.OnBlock_roms_by_console, baseGen: app.session.RomUrlResolver, imageLoader: coil.ImageLoader, navController: androidx.navigation.NavHostController) {
    val list = getItems(romsState)
    // Items are keyed by ROM id, so ids must be unique within the list, because LazyRow rejects
    // duplicate keys. Every item shares a null content type.
    items(count = list.size , key = { getRomKey(list.get(it)) }, contentType = { null }) { rowIndex ->
        val rom = list.get(rowIndex)
        val titleFa = rom.title_fa ?: ""
        val titleEn = rom.title_en ?: ""
        val id = rom.id
        // Missing fields fall back to fixed defaults: platform "1", status "draft", rating 0.0f
        // and user group "public".
        val platformId = rom.platform_id ?: "1"
        val imageUrl = baseGen.resolveAlias(rom.rom_cover?.filename_disk ?: "")
        val status = rom.status ?: "draft"
        val rating: Number = rom.community_rating ?: 0.0f
        val userGroup = rom.user_group ?: "public"
        val platformName = rom.platform?.display_name_fa ?: ""
        Box {
            // Any type other than the four listed falls back to the square card. The cards take
            // platformName and userGroup in different positional orders, so each call must match
            // its own signature.
            when (item.type) {
                "square" -> RomsSquareItem(Modifier, imageLoader, navController, titleFa, titleEn, id, platformId, imageUrl, status, rating, platformName, userGroup)
                "vertical" -> RomsVerticalItem(Modifier, imageLoader, navController, titleFa, titleEn, id, platformId, imageUrl, status, rating, userGroup, platformName)
                "vertical_long" -> RomVerticalLongItem(Modifier, imageLoader, navController, titleFa, titleEn, id, platformId, imageUrl, status, rating, userGroup, platformName)
                "horizontal" -> RomsHorizontalItem(Modifier, imageLoader, navController, titleFa, titleEn, id, platformId, platformName, imageUrl, status, rating, userGroup)
                else -> RomsSquareItem(Modifier, imageLoader, navController, titleFa, titleEn, id, platformId, imageUrl, status, rating, platformName, userGroup)
            }
        }
    }
}
fun getRomKey(rom: app.query2.GetRomsQuery.Rom): kotlin.Any = rom.id 
fun getItems(romsState: androidx.compose.runtime.MutableState<List<app.query2.GetRomsQuery.Rom>>): List<app.query2.GetRomsQuery.Rom> = romsState.value 
/**
 * Setting the value recomposes readers of romsState, such as the LazyRow content.
 */
fun setItems(romsState: androidx.compose.runtime.MutableState<List<app.query2.GetRomsQuery.Rom>>, result: List<app.query2.GetRomsQuery.Rom>) {
        romsState.value = result
    }
fun getRomsStatus(romsByConsoleStatus: androidx.compose.runtime.State<app.home2.HomeViewModel.RomsByConsoleState>): app.home2.HomeViewModel.RomsByConsoleState = romsByConsoleStatus.value 
@androidx.compose.runtime.Composable
fun EmptyState(message: String) {
    // Centers the message across the full width.
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = message, style = app.palette.AppTypography.caption)
    }
}
/**
 * Maps a block type to a fixed item height. The two block types and any unknown or null type all
 * give 320.dp.
 */
@androidx.compose.runtime.Composable
fun calculateItemHeight(type: String?): Dp = when (type) {
        "square" -> 250.dp
        "vertical" -> 290.dp
        "horizontal" -> 240.dp
        "vertical_long" -> 340.dp
        "block_socialmedia_roms" -> 320.dp
        "block_title_grid" -> 320.dp
        else -> 320.dp
    }
/**
 * Despite its name, this only sends a retry intent for the given platform's ROM list.
 */
fun openRomDetail(viewModel: app.home2.HomeViewModel, platformId: String): Unit = viewModel.onIntent(app.home2.ScreenAction.RetryPlatformRoms(platformId))
