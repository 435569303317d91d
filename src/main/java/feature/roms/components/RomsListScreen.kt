/*
 * Shows a paged grid of roms with loading, error and empty states, an optional search header and
 * an NDS microphone notice, plus a multi-select mode that queues downloads. Paging data flows from
 * the view model into the grid: a tap saves the scroll position and opens the details route, and a
 * long press starts selection mode. While items are selected the nav bar shows a contextual bar
 * whose primary action runs the download path. That path applies the PS2 performance gate, toasts
 * skipped, BIOS and blocked counts, checks storage access and free space, then resumes, retries or
 * enqueues each rom. The `selected` map, `selectionMode` and the download list feed both the bar
 * summary and that path.
 */
package feature.roms.components

import com.apollographql.apollo.exception.ApolloException
import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import com.zennonex.Status
import app.launch.ApolloErrorMapper
import app.launch.ApolloErrorResult
import common.AppNavigation
import app.launch.CollectionAdapter as ErrorType
import app.launch.formatFileSize
import app.download2.DownloadManagerViewModel
import empty.RomsEmptyState
import app.multiplayer.premium.ErrorStatus
import app.zendetix.storageDirectory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import navbar.LocalNavBarHeight as LocalBottomBarHeight
import app.navbar.NavBarAction
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig as SetNavBarState
import app.disc.split.PlatformRegistry
import preferences.SharedPreferencesProvider
import ps2.Ps2PerformanceDialog
import app.launch2.Ps2PerformanceGate
import ps2.isPs2Platform
import app.roms.listitem.RomListItem
import search.SearchResultHeader
import app.session2.SessionManager
import app.query2.GetRomsQuery
import com.mellemex.uturn.app.R
import app.storage2.StorageInfoProvider
import app.palette.AppColors
import app.palette.AppFontFamily
import app.ui.settings.RetroActionButton as AppButton
import app.session.RomUrlResolver

/** Names under which a finished download of this rom may appear. */
private fun downloadNames(rom: GetRomsQuery.Rom): Set<String> =
    setOfNotNull(resolveSummaryFileName(rom), rom.fileBaseName?.let { "$it.bt" })

/**
 * Uses four grid columns when `wideLayout` is true and two otherwise. `onItemsLoaded` is called at
 * most once per composition lifetime, after the first refresh that ends with items.
 */
@Composable
fun RomsListScreen(
    navController: NavHostController,
    imageLoader: coil.ImageLoader,
    viewModel: RomViewModel,
    query: String?,
    apolloErrorHandler: ApolloErrorMapper,
    sessionManager: SessionManager,
    wideLayout: Boolean = false,
    baseGen: RomUrlResolver,
    downloadManagerViewModel: DownloadManagerViewModel,
    storageOverViewManager: StorageInfoProvider,
    onItemsLoaded: () -> Unit = {},
) {
    val context = LocalContext.current
    // Remembered so the preferences are looked up once rather than on every recomposition.
    val preferences = remember { SharedPreferencesProvider.getPreferences(context) }
    // Starts as an empty list until the download flow emits; collection follows the lifecycle, so
    // it stops while the screen is not active.
    val downloads by downloadManagerViewModel.downloads.collectAsStateWithLifecycle(emptyList())

    // Restore the grid at the position saved for this list.
    val scrollKey = remember { viewModel.scrollStateKey() }
    // Read once and used only when `rememberSaveable` has no saved grid state for `scrollKey`;
    // otherwise the saved state wins.
    val savedPosition = remember { viewModel.scrollPosition(scrollKey) }
    // Keyed on `scrollKey`, so a different key builds a fresh grid state from the stored position.
    val gridState = rememberSaveable(scrollKey, saver = LazyGridState.Saver) {
        LazyGridState(savedPosition.index, savedPosition.offset)
    }

    // The permission is checked once at first composition and afterwards changes only through the
    // launcher callback below.
    var hasMicPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // Mirrors the "pref_nds_mic_simulate" preference; only the notice's simulate button sets it,
    // and nothing here sets it back to false.
    var simulateMic by remember { mutableStateOf(preferences.getBoolean("pref_nds_mic_simulate", false)) }
    val micPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasMicPermission = granted
    }

    val pagingItems = viewModel.romsPagingFlow.collectAsLazyPagingItems()
    // Guard that keeps `onItemsLoaded` from firing again when later pages change the item count.
    var firstLoadReported by remember { mutableStateOf(false) }
    // A null or blank query becomes an empty string, which hides the search header.
    val trimmedQuery = remember(query) { query?.trim() ?: "" }

    var selectionMode by remember { mutableStateOf(false) }
    // Keyed by rom id; because it is a snapshot state map, adding or removing entries recomposes
    // the grid and the nav bar.
    val selected = remember { mutableStateMapOf<String, GetRomsQuery.Rom>() }
    // Saveable, so an open PS2 dialog survives configuration changes.
    var showPs2Dialog by rememberSaveable { mutableStateOf(false) }

    // Recomputed only when the download list changes; the id and file-name pairs of successful
    // downloads act as the key that reruns the directory scan below.
    val completedDownloads = remember(downloads) {
        downloads.asSequence()
            .filter { it.status == Status.SUCCESS }
            .map { it.id to it.fileName }
            .toList()
    }
    // Names of the files already present in the roms directory.
    val downloadedFiles by produceState(emptySet<String>(), completedDownloads) {
        // Runs on the IO dispatcher. When `listFiles` returns null the result is an empty set, so
        // no rom is marked as downloaded.
        value = withContext(Dispatchers.IO) {
            storageDirectory.listFiles()?.asSequence()?.filter { it.isFile }?.map { it.name }?.toSet() ?: emptySet()
        }
    }

    // Matches on every name from `downloadNames`. For example, a rom with no summary file name and
    // `fileBaseName` "abc" is matched only against "abc.bt", since `setOfNotNull` drops the null.
    fun downloadFor(rom: GetRomsQuery.Rom) = findFirstPendingDownload(downloads, downloadNames(rom))

    fun sizeFor(rom: GetRomsQuery.Rom): Long {
        // Parses the size through its string form; a null or unparsable size counts as 0 before
        // being passed to `remainingBytes` with the matching download.
        val size = rom.size?.toString()?.toLongOrNull() ?: 0L
        return remainingBytes(size, downloadFor(rom))
    }

    // Built fresh on each call, pairing every selected rom with its matching download and the view
    // model's installed flag.
    fun selectedItems(): List<RomSelectionItem> =
        selected.values.map { RomSelectionItem(it, downloadFor(it), viewModel.isInstalled(it.fileId)) }

    fun clearSelection() {
        selected.clear()
        selectionMode = false
    }

    // The order matters: toasts first, then the empty check, storage access, free space and
    // finally queueing. Selection is cleared only on the empty path and after queueing, so an
    // access request or a space shortfall keeps the selection for another try.
    fun downloadSelected(includeRestricted: Boolean) {
        val items = selectedItems()
        // BIOS roms are counted only when their platform resolves in the registry, and blocked
        // ones only when it does not; both counts drive toasts only, while `canDownload` decides
        // what is queued.
        val biosCount = items.count {
            it.rom.requiresBios == true && PlatformRegistry.resolve(it.rom.platform_id) != null
        }
        val blockedCount = items.count { it.isBlocked && PlatformRegistry.resolve(it.rom.platform_id) == null }
        val skippedCount = items.count { it.isSkipped }
        // `includeRestricted` is forwarded to `canDownload`, so the PS2 dialog's choice can widen
        // or narrow this list.
        val roms = items.filter { it.canDownload(includeRestricted) }.map { it.rom }
        // Up to three toasts may appear, one for each non-zero count.
        if (skippedCount > 0) {
            Toast.makeText(context, context.getString(R.string.download_skipped_toast, skippedCount), Toast.LENGTH_LONG).show()
        }
        if (biosCount > 0) {
            Toast.makeText(context, context.getString(R.string.download_bios_toast), Toast.LENGTH_LONG).show()
        }
        if (blockedCount > 0) {
            Toast.makeText(context, context.getString(R.string.download_blocked_toast), Toast.LENGTH_LONG).show()
        }
        if (roms.isEmpty()) {
            clearSelection()
            return
        }
        // Requests access and returns without queueing; the user has to trigger the action again.
        if (!viewModel.hasStorageAccess(context)) {
            viewModel.requestStorageAccess(context)
            return
        }
        val totalSize = roms.sumOf { sizeFor(it) }
        // Returns without feedback when the remaining bytes exceed free space. For example, 3 GB
        // still needed against 2 GB free queues nothing.
        if (totalSize > storageOverViewManager.readStorageStats().free) {
            return
        }
        for (rom in roms) {
            val model = downloadFor(rom)
            // A rom with no matching download is enqueued as a new one.
            if (model == null) {
                enqueueRomSummary(context, rom, baseGen, downloadManagerViewModel)
                continue
            }
            // Paused or cancelled downloads resume and failed or default ones retry; any other
            // status is left alone, so nothing is queued twice.
            when (model.status) {
                Status.PAUSED, Status.CANCELLED -> downloadManagerViewModel.resume(model.id)
                Status.FAILED, Status.DEFAULT -> downloadManagerViewModel.retry(model.id)
                else -> {}
            }
        }
        // After queueing, the selection is cleared, the queue is refreshed and the screen moves to
        // the download manager.
        clearSelection()
        downloadManagerViewModel.refreshQueue()
        navController.navigate(MainRoute.DOWNLOAD_MANAGER.route)
    }

    // PS2 titles go through a device performance check before downloading.
    fun onDownloadSelected() {
        // True when any selected PS2 rom either does not require BIOS or has no BIOS resolved for
        // its platform.
        val needsPs2Check = selected.values.any {
            isPs2Platform(it.platform_id) &&
                (it.requiresBios != true || PlatformRegistry.resolveBios(it.platform_id) == null)
        }
        if (needsPs2Check) {
            // When the gate allows it, the download runs at once with restricted items included;
            // otherwise the dialog collects the choice.
            if (Ps2PerformanceGate.assess(context) == Ps2PerformanceGate.PerformanceDecision.Allowed) {
                downloadSelected(true)
                return
            }
            showPs2Dialog = true
            return
        }
        downloadSelected(true)
    }

    // Keyed on refresh state and item count, so the check reruns as pages arrive until the first
    // non-empty, finished refresh.
    LaunchedEffect(pagingItems.loadState.refresh, pagingItems.itemCount) {
        if (!firstLoadReported && pagingItems.loadState.refresh is LoadState.NotLoading && pagingItems.itemCount > 0) {
            firstLoadReported = true
            onItemsLoaded()
        }
    }

    // Saves each distinct first-visible index and offset pair while the user scrolls;
    // `distinctUntilChanged` skips repeated saves of the same position.
    LaunchedEffect(scrollKey, gridState) {
        snapshotFlow {
            RomViewModel.ScrollPosition(gridState.firstVisibleItemIndex, gridState.firstVisibleItemScrollOffset)
        }
            .distinctUntilChanged()
            .collect { viewModel.saveScrollPosition(scrollKey, it) }
    }

    // While selecting, back clears the selection instead of leaving the screen.
    BackHandler(enabled = selectionMode) {
        selected.clear()
        selectionMode = false
    }

    // Refreshes installed roms on entering selection mode so `isInstalled` in the selection items
    // is current.
    LaunchedEffect(selectionMode) {
        if (selectionMode) {
            viewModel.refreshInstalledRoms()
        }
    }

    // The key is a set copy of the ids, so the value changes only when membership changes. For
    // example, adding "7" to {"3"} gives {"3","7"}.
    val selectedIds = remember(selected.keys.toSet()) { selected.keys.toSet() }
    val revision by viewModel.libraryRevision.collectAsStateWithLifecycle(0L)
    // Recomputed when the selection, the download list or the library revision changes.
    val selectionItems = remember(selectedIds, downloads, revision) { selectedItems() }
    val downloadableRoms = selectionItems.filter { it.canDownload(true) }.map { it.rom }
    val blockedCount = selectionItems.count { it.isBlocked }
    val skippedCount = selectionItems.count { it.isSkipped }
    // Sums `sizeFor` over the downloadable roms under the same keys as the selection items.
    val totalSize = remember(selectedIds, downloads, revision) {
        var total = 0L
        for (rom in downloadableRoms) {
            total += sizeFor(rom)
        }
        total
    }
    // Free space is re-read only when the selection changes, not on every recomposition.
    val availableBytes = remember(selectedIds) { storageOverViewManager.readStorageStats().free }
    // Disables the primary action when the selection does not fit. For example, 3 GB needed with 2
    // GB free disables it.
    val fitsInStorage = totalSize <= availableBytes
    val genericError = stringResource(R.string.error_generic)

    // The contextual bar is set only while selection mode is on and at least one rom is selected.
    if (selectionMode && selected.isNotEmpty()) {
        val title = stringResource(R.string.roms_selected_count, selected.size)
        // The size is always shown; the blocked and skipped parts are appended with a dash
        // separator only when their counts are above zero.
        val subtitle = buildString {
            append(formatFileSize(totalSize))
            if (blockedCount > 0) {
                append(" \u2014 ")
                append(stringResource(R.string.selection_blocked_count, blockedCount))
            }
            if (skippedCount > 0) {
                append(" \u2014 ")
                append(stringResource(R.string.selection_skipped_count, skippedCount))
            }
        }
        // Falls back to the nothing-selected string when no selected item passes
        // `canDownload(true)`.
        val downloadLabel = if (downloadableRoms.isEmpty()) {
            stringResource(R.string.download_nothing_selected)
        } else {
            "\u062f\u0627\u0646\u0644\u0648\u062f " + downloadableRoms.size + " \u0628\u0627\u0632\u06cc"
        }
        // Both `onBack` and the dialog-free download action go through this bar; `onBack` clears
        // the selection.
        SetNavBarState(
            MainRoute.ROMS,
            NavBarState.ContextualState(
                key = "roms/selection",
                title = title,
                supportingText = subtitle,
                onBack = { clearSelection() },
                primary = NavBarAction(
                    id = "downloadSelected",
                    iconRes = com.mellemex.uturn.app.R.drawable.ic_download,
                    label = downloadLabel,
                    enabled = fitsInStorage,
                    onClick = { onDownloadSelected() },
                ),
                leadingIconRes = com.mellemex.uturn.app.R.drawable.ic_close,
                leadingContentDescription = stringResource(R.string.action_cancel),
            ),
        )
    }

    // Splits the selection into PS2 roms and the rest for the dialog's message.
    val ps2Count = selected.values.count { isPs2Platform(it.platform_id) }
    val otherCount = selected.size - ps2Count
    // The gate is assessed only while the dialog is requested; otherwise null is passed.
    val gateResult = if (showPs2Dialog) Ps2PerformanceGate.assess(context) else null
    Ps2PerformanceDialog(
        gateResult,
        ps2Count,
        otherCount,
        { includeRestricted ->
            showPs2Dialog = false
            // Confirm hides the dialog and downloads using the dialog's restricted choice; the
            // second callback only hides it.
            downloadSelected(includeRestricted)
        },
        { showPs2Dialog = false },
    )

    // The refresh state picks one body: a progress bar while loading, an error with retry, the
    // empty state when there are no items, or the grid.
    Box(modifier = Modifier.fillMaxSize().background(AppColors.screenBackground)) {
        val refresh = pagingItems.loadState.refresh
        if (refresh is LoadState.Loading) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        } else if (refresh is LoadState.Error) {
            val error = refresh.error
            // Only errors of type ApolloException go through the mapper; anything else shows the generic
            // message.
            val result = if (error is ApolloException) {
                apolloErrorHandler.mapException(error)
            } else {
                ApolloErrorResult(null, genericError, ErrorType.UNKNOWN)
            }
            // The mapped result is rewrapped with only its status code and message.
            ErrorStatus(sessionManager, { pagingItems.retry() }, ApolloErrorResult(result.statusCode, result.message))
        } else if (pagingItems.itemCount == 0) {
            Box(modifier = Modifier.fillMaxSize()) {
                RomsEmptyState()
            }
        } else {
            // Only the first loaded item decides whether the NDS notice appears.
            val columns = if (wideLayout) 4 else 2
            val firstRom = pagingItems.itemSnapshotList.items.firstOrNull()
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp + LocalBottomBarHeight.current),
            ) {
                if (trimmedQuery.isNotEmpty()) {
                    // The header spans all columns so it sits on its own row above the roms.
                    item(span = { GridItemSpan(columns) }) {
                        SearchResultHeader(
                            trimmedQuery,
                            Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
                            stringResource(R.string.search_results_for),
                        )
                    }
                }
                // NDS games need the microphone, either granted or simulated.
                if (firstRom?.platform_id == "NDS" && !hasMicPermission && !simulateMic) {
                    // Shown only when the first rom's platform id is "NDS" and the microphone is
                    // neither granted nor simulated.
                    item(span = { GridItemSpan(columns) }) {
                        NdsMicrophoneNotification(
                            stringResource(R.string.nds_mic_title),
                            stringResource(R.string.nds_mic_message),
                            stringResource(R.string.nds_mic_hint),
                            { micPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO) },
                            {
                                // The preference is written before the local flag is set, so the
                                // notice disappears now and stays hidden on later visits.
                                preferences.edit().putBoolean("pref_nds_mic_simulate", true).apply()
                                simulateMic = true
                            },
                        )
                    }
                }
                // Keyed by rom id so item state follows the rom across page loads; a
                // not-yet-loaded placeholder renders nothing.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.itemKey { it.id },
                ) { index ->
                    val rom = pagingItems[index] ?: return@items
                    val fileName = resolveSummaryFileName(rom)
                    // A rom counts as downloaded only when its summary file name is in the
                    // directory listing.
                    val isDownloaded = fileName != null && downloadedFiles.contains(fileName)
                    // Downloaded and locked roms cannot be selected.
                    val selectable = !isDownloaded && rom.locked != true
                    val isSelected = selected.containsKey(rom.id)
                    RomListItem(
                        imageLoader = imageLoader,
                        titleFa = rom.title ?: "",
                        titleEn = rom.subtitle ?: "",
                        romId = rom.id,
                        platformId = rom.platform_id ?: "1",
                        coverUrl = baseGen.resolveAlias(rom.rom_cover?.filename_disk),
                        navController = navController,
                        status = rom.status ?: "draft",
                        communityRate = rom.rating ?: 0f,
                        userGroup = rom.visibility ?: "public",
                        isDownloaded = isDownloaded,
                        isSelected = isSelected,
                        isHidden = rom.locked == true,
                        onClick = {
                            if (selectionMode) {
                                // In selection mode a tap toggles the rom; taps on non-selectable
                                // roms are ignored.
                                if (selectable) {
                                    if (isSelected) {
                                        selected.remove(rom.id)
                                        // Removing the last selected rom leaves selection mode,
                                        // which also hides the contextual bar.
                                        if (selected.isEmpty()) {
                                            selectionMode = false
                                        }
                                    } else {
                                        selected[rom.id] = rom
                                    }
                                }
                            } else {
                                // Saved directly before navigating so the exact position is stored
                                // even if the scroll collector has not yet emitted.
                                viewModel.saveScrollPosition(
                                    scrollKey,
                                    RomViewModel.ScrollPosition(
                                        gridState.firstVisibleItemIndex,
                                        gridState.firstVisibleItemScrollOffset,
                                    ),
                                )
                                // Uses the same fallbacks as the list item: "draft", empty titles,
                                // platform "1" and a rating of 0.
                                AppNavigation.navigate(
                                    navController,
                                    AppNavigation.romDetailsRoute(
                                        rom.id,
                                        rom.status ?: "draft",
                                        rom.title ?: "",
                                        rom.subtitle ?: "",
                                        rom.platform_id ?: "1",
                                        rom.rating ?: 0f,
                                    ),
                                )
                            }
                        },
                        onLongClick = {
                            if (selectable) {
                                // A long press starts selection mode with this rom; long-pressing
                                // a selected rom keeps it selected.
                                selectionMode = true
                                selected[rom.id] = rom
                            }
                        },
                    )
                }
                // The append state adds a full-width footer: a spinner while the next page loads,
                // or an error with retry.
                val append = pagingItems.loadState.append
                if (append is LoadState.Loading) {
                    item(span = { GridItemSpan(columns) }) {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                } else if (append is LoadState.Error) {
                    val error = append.error
                    // Mapped the same way as the refresh error; only `ApolloException` goes
                    // through the mapper.
                    val result = if (error is ApolloException) {
                        apolloErrorHandler.mapException(error)
                    } else {
                        ApolloErrorResult(null, genericError, ErrorType.UNKNOWN)
                    }
                    item(span = { GridItemSpan(columns) }) {
                        ErrorStatus(
                            sessionManager,
                            { pagingItems.retry() },
                            ApolloErrorResult(result.statusCode, result.message),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Card with three text lines styled from primary to tertiary, then two buttons that pass the given
 * callbacks straight through.
 */
@Composable
fun NdsMicrophoneNotification(
    title: String,
    message: String,
    hint: String,
    onGrantPermission: () -> Unit,
    onSimulate: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground, shape)
            .border(1.dp, AppColors.cardBorder, shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            title,
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.titleSmall.copy(fontFamily = AppFontFamily),
        )
        Text(
            message,
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodyMedium.copy(fontFamily = AppFontFamily),
        )
        Text(
            hint,
            color = AppColors.textTertiary,
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppFontFamily),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The weighted spacer pushes both buttons to the end of the row.
            Spacer(Modifier.weight(1f))
            AppButton(stringResource(R.string.nds_mic_grant), true, onClick = onGrantPermission)
            AppButton(stringResource(R.string.nds_mic_simulate), true, onClick = onSimulate)
        }
    }
}
