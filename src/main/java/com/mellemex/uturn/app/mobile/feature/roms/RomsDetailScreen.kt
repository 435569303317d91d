package com.mellemex.uturn.app.mobile.feature.roms

import androidx.compose.material3.MaterialTheme
import app.troubleshooting.RomsDetailSingletons
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import android.widget.Toast
import feature.roms.components.CommunityRomListPickerDialog
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.download2.DownloadManagerViewModel
import app.model.Game
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import app.comments.RomCommentsPreviewSection
import app.session.RomUrlResolver
import app.systems.GameSystem
import app.ui.settings.RetroActionButton
import com.mellemex.uturn.app.R
import coil.ImageLoader
import feature.roms.components.AboutGame
import feature.roms.components.GameCover
import feature.roms.components.GameGallery
import feature.roms.components.GenreList
import feature.roms.components.RomDetail
import troubleshooting.FilesystemObserver
import app.storage2.StorageInfoProvider
import feature.roms.components.GameAction

/**
 * The ROM detail page (MainRoute.ROM_DETAIL / ROM_DETAIL_BY_ID): loads the ROM [romId] through
 * [viewModel], then shows its cover (GameCover), genres, like and add-to-list buttons, its action area (GameAction:
 * download or play, the release countdown and early access, a multi-disc ROM's discs), the video and screenshot
 * gallery, the about text, the detail rows and the comments preview.
 */
@Composable
fun RomsDetailScreen(
    romId: String,
    viewModel: RomViewModel,
    navController: NavHostController,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManagerViewModel,
    onGameClick: (Game) -> Unit,
    /** The send-to-a-nearby-device button for (system id, ROM key): the program passes the project's SybeNoInstalledAction. */
    sendAction: @Composable (String, String) -> Unit = { _, _ -> },
    /** The nearby players' badge on the cover (platform, ROM key, title, max players): the program passes the project's GarvaRiaRoute. */
    lanAction: @Composable (String?, String?, String, Int?, (Game) -> Unit, Modifier) -> Unit = { _, _, _, _, _, _ -> },
) {
    val context = LocalContext.current
    val state by viewModel.detail.collectAsStateWithLifecycle()
    LaunchedEffect(romId) { viewModel.loadRomDetail(romId) }

    val rom = state.rom?.takeIf { it.id == romId }
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopCenter) {
        when {
            rom != null -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // The project's cover: image, titles, the title-theme track and its button, the send button and the nearby players' badge.
                GameCover(imageLoader, rom, viewModel, navController, baseGen, onGameClick, sendAction = { systemId, romKey, modifier ->
                    Box(modifier) { sendAction(GameSystem.fromPlatformId(systemId)?.id ?: systemId, romKey) }
                }, lanAction = lanAction)
                GenreList(rom, navController)
                val romLiked by viewModel.romLiked.collectAsStateWithLifecycle()
                LaunchedEffect(rom.id) { viewModel.loadRomLike(rom.id) }
                var showListPicker by remember { mutableStateOf(false) }
                Row {
                IconButton(onClick = {
                    if (!viewModel.toggleRomLike(rom.id, !romLiked)) navController.navigate(MainRoute.signInRoute(MainRoute.forRom(rom.id)))
                }, Modifier.padding(horizontal = 8.dp)) {
                    Icon(
                        if (romLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                        stringResource(if (romLiked) R.string.rom_unlike else R.string.rom_like),
                        tint = Color.White,
                    )
                }
                // Beside the like: the signed-in user's lists (CommunityRomListPickerDialog); signed out, sign-in as for the like.
                IconButton(onClick = {
                    if (viewModel.canSaveRomLists()) showListPicker = true else navController.navigate(MainRoute.signInRoute(MainRoute.forRom(rom.id)))
                }) { Icon(Icons.AutoMirrored.Filled.PlaylistAdd, stringResource(R.string.rom_add_to_list), tint = Color.White) }
                }
                if (showListPicker) CommunityRomListPickerDialog(rom.id, viewModel, onDismiss = { showListPicker = false },
                    onSuccess = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); showListPicker = false })
                // The ROM's action area (GameActionsKt's GameAction): download or play, a multi-disc ROM's disc rows and disc
                // manager, the release lock and its early-access sheet; a disc the manager plays goes to the launcher.
                val storageInfo = remember { StorageInfoProvider(context.applicationContext) }
                LaunchedEffect(viewModel) { viewModel.discLaunches.collect { onGameClick(it) } }
                GameAction(rom, viewModel, navController, onGameClick, downloadManagerViewModel,
                    onDownloadClick = { downloadManagerViewModel.retry(it.id) }, onCancelClick = { downloadManagerViewModel.cancel(it.id) },
                    onPauseClick = { downloadManagerViewModel.pause(it.id) }, onResumeClick = { downloadManagerViewModel.resume(it.id) },
                    onRetryClick = { downloadManagerViewModel.retry(it.id) }, onDeleteClick = { downloadManagerViewModel.remove(it.id) },
                    onFileClick = {}, baseGen = baseGen, storageOverViewManager = storageInfo)
                // The gallery's heading (RomsDetailSingletons' section title), over a video or screenshots.
                if (!rom.movieSq.isNullOrEmpty() || !rom.screenshots.isNullOrEmpty()) (RomsDetailSingletons.sectionTitle as @Composable () -> Unit)()
                GameGallery(rom, imageLoader, navController, baseGen)
                AboutGame(rom)
                RomDetail(rom, navController)
                // The first comments (RomCommentsPreviewSection); a comment or "see all" opens the ROM's comments feed.
                val openComments = { navController.navigate(MainRoute.romDetail(rom.id) + "/comments") }
                RomCommentsPreviewSection(rom.id, viewModel, baseGen, onSeeAll = openComments, onCommentClick = { openComments() },
                    onUserClick = { navController.navigate("profile/$it") })
                // ROMs like this one (RomDetailAction.LoadSimilar) under RomsDetailSingletons' section label, a RomItemContent row each.
                LaunchedEffect(rom.id) { viewModel.loadSimilar(RomDetailAction.LoadSimilar(rom.id, rom.platformId, rom.genres)) }
                if (state.similarGames.isNotEmpty()) {
                    Box(Modifier.padding(horizontal = 16.dp)) { (RomsDetailSingletons.sectionLabel as @Composable () -> Unit)() }
                    val similarRow = remember(state.similarGames) { RomItemContent(state.similarGames, baseGen, imageLoader, navController) }
                    LazyRow { items(state.similarGames.size) { similarRow(this, it) } }
                }
            }
            state.phase == FilesystemObserver.ERROR -> Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.error?.message.orEmpty(), color = Color.White)
                RetroActionButton(stringResource(R.string.retry), true, onClick = { viewModel.loadRomDetail(romId, forceRefresh = true) })
            }
            else -> CircularProgressIndicator(Modifier.padding(32.dp))
        }
    }
}

/** A section heading of the ROM page, over the section it names. */
@Composable
fun RomsSectionTitle(text: String) {
    Text(text, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = Color.White, style = MaterialTheme.typography.titleMedium)
}
