/*
 * Renders the action area of a ROM detail screen, choosing between a download button, download
 * controls, a release countdown, a multi-disc manager, or play and delete buttons. GameAction
 * collects state from RomViewModel and DownloadManagerViewModel, derives the install, lock and
 * multi-disc state, and hands ContentArea the data and callbacks it needs to pick one branch to
 * draw. User actions come back up through those callbacks into GameAction's local functions. These
 * functions gate work behind the PS2 performance check, free space and storage access before
 * enqueuing anything. Dialog visibility is held in GameAction's local flags, so a dialog opens
 * when a flag is set and closes when it is cleared.
 */
package feature.roms.components

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.session.RomUrlResolver
import app.download2.DownloadManagerViewModel
import app.download2.downloadController
import app.download2.DownloadStatusResolver
import app.effects.TextShadows
import app.zendetix.storageDirectory
import app.launch2.isPs2Model
import app.launch2.Ps2DownloadGateDialog
import app.launch2.Ps2PerformanceGate
import app.launch2.ReleaseTimeSource
import app.launch2.TimeLockState
import app.disc.split.PlatformRegistry
import app.multiplayer.premium.EarlyAccessSheet
import app.multiplayer.premium.ReleaseCountdownButton
import app.multiplayer.premium.isCountdownVisible
import app.palette.AppTypography
import app.palette.AppColors
import com.mellemex.uturn.app.R
import app.query2.RomByIdQuery.RomsById
import app.model.Game
import app.storage2.StorageInfoProvider
import app.ui.ActionButton
import alertdialog.CircleIconButton
import app.dialogs.ConfirmDialog
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import com.mellemex.uturn.app.shared.library.LocalGameDeleteFailure
import com.mellemex.uturn.app.shared.library.LocalGameDeleteOption
import com.mellemex.uturn.app.shared.library.LocalGameDeleteRequest
import com.mellemex.uturn.app.shared.library.LocalGameDeleteResult
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import com.zennonex.DownloadModel
import com.zennonex.Status
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

@Composable
fun GameAction(
    rom: RomsById,
    romsViewModel: RomViewModel,
    navController: NavController,
    onGameClick: (Game) -> Unit,
    downloadManagerViewModel: DownloadManagerViewModel,
    onDownloadClick: (DownloadModel) -> Unit,
    onCancelClick: (DownloadModel) -> Unit,
    onPauseClick: (DownloadModel) -> Unit,
    onResumeClick: (DownloadModel) -> Unit,
    onRetryClick: (DownloadModel) -> Unit,
    onDeleteClick: (DownloadModel) -> Unit,
    onFileClick: (DownloadModel) -> Unit,
    baseGen: RomUrlResolver,
    storageOverViewManager: StorageInfoProvider,
) {
    val context = LocalContext.current
    // Coroutine scope tied to this composition; refreshTrustedTime and launchDisc run in it and
    // are cancelled when the composable leaves.
    val scope = rememberCoroutineScope()
    val isDownloaded by romsViewModel.isDownloaded.collectAsStateWithLifecycle()
    val downloads by downloadManagerViewModel.downloads.collectAsStateWithLifecycle(initialValue = emptyList())
    val activeDownloadIds by downloadManagerViewModel.activeDownloadIds.collectAsStateWithLifecycle()
    val busyDownloadIds by downloadManagerViewModel.busyDownloadIds.collectAsStateWithLifecycle()

    // The dialog flags use rememberSaveable, so an open dialog survives a configuration change,
    // while the pending PS2 and lock state below use plain remember and reset when the activity is
    // recreated.
    var showDeleteDialog by rememberSaveable { mutableStateOf(false) }
    var showPermissionDialog by rememberSaveable { mutableStateOf(false) }
    var showStorageFullDialog by rememberSaveable { mutableStateOf(false) }
    var showDiscsDialog by rememberSaveable { mutableStateOf(false) }
    var discToDelete by rememberSaveable { mutableStateOf<String?>(null) }
    // Bumped on every ON_RESUME and after every delete result; multiDiscState reads it and
    // lastPlayedDisc uses it as a key, so both are recomputed from disk afterwards.
    var resumeCount by remember { mutableIntStateOf(0) }
    // Set together with pendingPs2Action whenever the PS2 gate does not allow an action outright;
    // both are cleared together by the gate dialog's approve and dismiss callbacks.
    var pendingPs2Verdict by remember { mutableStateOf<Ps2PerformanceGate.PerformanceDecision?>(null) }
    var pendingPs2Action by remember { mutableStateOf<(() -> Unit)?>(null) }
    // Non-null while EarlyAccessSheet is showing; it holds the access state the sheet displays.
    var lockDialogState by remember { mutableStateOf<TimeLockState?>(null) }
    // Incremented once a second while the ROM is locked; it is only a remember key that forces
    // accessState to be recomputed.
    var lockTicks by remember { mutableLongStateOf(0L) }
    // Keyed by rom.id so switching to another ROM starts with the refresh flag cleared.
    var isRefreshingTime by remember(rom.id) { mutableStateOf(false) }

    // The isRefreshingTime guard stops repeated taps from starting overlapping refreshes, and the
    // finally block clears the flag even when the refresh throws or the coroutine is cancelled.
    val refreshTrustedTime: () -> Unit = {
        if (!isRefreshingTime) {
            scope.launch {
                isRefreshingTime = true
                try {
                    romsViewModel.refreshTrustedTime()
                } finally {
                    isRefreshingTime = false
                }
            }
        }
    }

    val trustedClock by romsViewModel.trustedClock.collectAsStateWithLifecycle(initialValue = 0L)
    // Recomputed only when publishedDate changes; accessStateFor then checks this window against
    // the current clock.
    val releaseWindow = remember(rom.publishedDate) { romsViewModel.releaseWindowFor(rom.publishedDate) }
    // The clock and the tick counter are keys so the lock state is re-evaluated as time passes.
    val accessState = remember(releaseWindow, trustedClock, lockTicks) { romsViewModel.accessStateFor(releaseWindow) }
    val isLocked = accessState.isCountdownVisible()
    // True only when verification is required because of the TRUSTED_TIME source; it switches on
    // the polling loop below.
    val needsTrustedTime =
        accessState is TimeLockState.VerificationRequired && accessState.reason == ReleaseTimeSource.TRUSTED_TIME
    // A null disabled field counts as enabled.
    val isDownloadDisabled = rom.disabled == true

    // The effect restarts whenever isLocked flips; when it is false it returns at once, which also
    // ends the previous ticking loop. The loop otherwise runs until cancelled, so after 5 locked
    // seconds lockTicks is 5 and accessState has been re-evaluated five times.
    LaunchedEffect(rom.id, isLocked) {
        if (!isLocked) {
            return@LaunchedEffect
        }
        while (true) {
            delay(1000L)
            lockTicks += 1L
        }
    }

    // Polls while time verification is needed: the first refresh runs immediately and later ones
    // every 30 seconds, until needsTrustedTime turns false or the ROM changes and cancels the
    // loop.
    LaunchedEffect(rom.id, needsTrustedTime) {
        if (!needsTrustedTime) {
            return@LaunchedEffect
        }
        while (true) {
            isRefreshingTime = true
            try {
                romsViewModel.refreshTrustedTime()
            } finally {
                isRefreshingTime = false
            }
            delay(30000L)
        }
    }

    // Keeps an open early-access sheet in step with the access state. Once the countdown is no
    // longer visible the sheet closes; otherwise it shows the newest state. Keying on
    // lockDialogState != null also runs this right after the sheet opens.
    LaunchedEffect(accessState, lockDialogState != null) {
        if (lockDialogState != null) {
            lockDialogState = if (!accessState.isCountdownVisible()) null else accessState
        }
    }

    val romFileName = remember(rom.romKey, rom.fileNameOriginal, rom.platformId, rom.multiDisc) {
        resolveRomFileName(rom)
    }
    // Multi-disc handling needs a supported policy for the platform. A ROM whose platform has a
    // policy that is not supported becomes isUnsupportedMultiFile, and its download attempt only
    // shows a toast.
    val isMultiDisc = rom.multiDisc == true && PlatformRegistry.findSupportedPolicy(rom.platformId) != null
    val isUnsupportedMultiFile =
        rom.multiDisc == true && PlatformRegistry.findPolicy(rom.platformId) != null && !isMultiDisc

    // The flow is remembered per romKey so recomposition keeps collecting the same flow instead of
    // creating a new one.
    val installedDiscFiles by remember(rom.romKey) { romsViewModel.installedDiscFiles(rom.romKey) }
        .collectAsStateWithLifecycle(initialValue = emptySet())

    // A failed result leaves manifest null, which yields no disc state and no manifest file names.
    val manifestResult = remember(rom.romKey, rom.multiDisc, rom.discCount, rom.splitSizes, rom.size) {
        buildSplitDiscInfo(rom)
    }
    val manifest = manifestResult.getOrNull()
    val manifestFileNames = manifest?.discs?.map { it.fileName } ?: emptyList()

    // Null when the ROM is not multi-disc or the manifest could not be built; otherwise each
    // disc's status is resolved against the active download ids.
    val multiDiscState: DiscSetUi? = run {
        // Reading the counter rebuilds the disc state after every resume.
        @Suppress("UNUSED_EXPRESSION")
        resumeCount
        if (isMultiDisc) {
            manifest?.let { discManifest ->
                buildDiscSet(
                    discManifest,
                    downloads,
                    storageDirectory,
                    installedDiscFiles
                ) { download -> DownloadStatusResolver.resolveStatus(download, activeDownloadIds) }
            }
        } else {
            null
        }
    }

    // For multi-disc ROMs, the play target is the first installed disc's file name, or null when
    // no disc is installed.
    val primaryFileName = if (isMultiDisc) {
        multiDiscState?.installedDiscs?.firstOrNull()?.fileName
    } else {
        romFileName
    }
    val isInstalled = if (isMultiDisc) {
        multiDiscState != null && multiDiscState.hasInstalled
    } else {
        isDownloaded
    }

    // A null platformId is passed as an empty string; no disc is looked up until at least one disc
    // is installed.
    val lastPlayedDisc = remember(resumeCount, rom.platformId, rom.romKey, multiDiscState) {
        if (multiDiscState != null && multiDiscState.hasInstalled) {
            romsViewModel.lastPlayedDisc(rom.platformId ?: "", rom.romKey)
        } else {
            null
        }
    }
    // The progress file is the romKey plus ".bt", for example "abc" gives "abc.bt". Together with
    // the main file and the manifest disc names, it forms the set of names used to match downloads
    // to this ROM.
    val progressFileName = remember(rom.romKey) { rom.romKey?.let { "$it.bt" } }
    val candidateFileNames = remember(romFileName, progressFileName, manifestFileNames) {
        setOfNotNull(romFileName, progressFileName) + manifestFileNames
    }

    // A disc is left out only when it is missing, has no progress file and has no download. Size
    // comes from the first source that applies: the on-disk length of an installed disc when
    // greater than zero, the progress file's length, the download total when greater than zero,
    // and finally the manifest sizeBytes. The last argument is true for any disc that is not
    // installed.
    val deleteOptions: List<LocalGameDeleteOption> = if (multiDiscState != null) {
        multiDiscState.discs.mapNotNull { disc ->
            val progressFile = File(storageDirectory, disc.fileName.substringBeforeLast('.') + ".bt")
            if (disc.status == DiscStatus.MISSING && !progressFile.isFile && disc.download == null) {
                null
            } else {
                val size = when {
                    disc.status == DiscStatus.INSTALLED ->
                        File(storageDirectory, disc.fileName).takeIf { it.isFile }
                            ?.length()
                            ?.takeIf { it > 0L }
                            ?: disc.sizeBytes

                    progressFile.isFile -> progressFile.length()

                    else -> {
                        val download = disc.download
                        if (download != null && download.total > 0L) download.total else disc.sizeBytes
                    }
                }
                LocalGameDeleteOption(disc.fileName, disc.number, size, disc.status != DiscStatus.INSTALLED)
            }
        }
    } else {
        // A single-file ROM gets one option, with size 0 and the last flag set when the file is
        // absent, or no option at all when romFileName is null.
        romFileName?.let { name ->
            val file = File(storageDirectory, name)
            val size = if (file.isFile) file.length() else 0L
            listOf(LocalGameDeleteOption(name, null, size, !file.isFile))
        } ?: emptyList()
    }

    // Runs once per ROM id to seed the installed flag and the disc list.
    LaunchedEffect(rom.id) {
        if (romFileName != null) {
            romsViewModel.checkDownloaded(romFileName)
        }
        val slug = rom.romKey
        if (slug != null) {
            romsViewModel.loadDiscs(slug)
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the observer, registered once per lifecycle owner, read the
    // current file name rather than the one captured at registration.
    val currentRomFileName by rememberUpdatedState(romFileName)
    // The observer is removed on dispose and when the lifecycle owner changes, so only one stays
    // registered.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                resumeCount += 1
                currentRomFileName?.let { romsViewModel.checkDownloaded(it) }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Re-checks the file when a successful download matches one of this ROM's names but the ROM is
    // not yet marked downloaded; the keys make it re-run whenever the download list changes.
    LaunchedEffect(downloads, isDownloaded, candidateFileNames) {
        val finished = findFirstPendingDownload(downloads.filter { it.status == Status.SUCCESS }, candidateFileNames)
        if (!isDownloaded && finished != null) {
            Timber.tag("ROM").d("Download finished for %s, re-checking file + db", finished.fileName)
            if (romFileName != null) {
                romsViewModel.checkDownloaded(romFileName)
            }
        }
    }

    // Non-PS2 platforms and an Allowed verdict run the action at once. Any other verdict stores
    // the action and verdict, which shows Ps2DownloadGateDialog; the action runs only if the user
    // approves.
    fun runAfterPs2Check(action: () -> Unit) {
        if (isPs2Model(rom.platformId)) {
            val verdict = Ps2PerformanceGate.assess(context)
            if (verdict == Ps2PerformanceGate.PerformanceDecision.Allowed) {
                action()
                return
            }
            pendingPs2Action = action
            pendingPs2Verdict = verdict
            return
        }
        action()
    }

    // Checks run in a fixed order: disabled, unsupported multi-file, multi-disc (opens the disc
    // manager instead), free space, then storage access. Because space is checked first, a ROM too
    // large for the device shows the storage dialog even when access is missing.
    fun checkAndStartDownload() {
        if (isDownloadDisabled) {
            return
        }
        if (isUnsupportedMultiFile) {
            Toast.makeText(context, context.getString(R.string.multi_file_unsupported), Toast.LENGTH_LONG).show()
            return
        }
        if (isMultiDisc) {
            showDiscsDialog = true
            return
        }
        val freeBytes = storageOverViewManager.readStorageStats().free
        // An unknown size never fits, so the storage dialog is shown instead.
        val romSize = rom.size?.toString()?.toLongOrNull() ?: Long.MAX_VALUE
        // For example, a 2000000000-byte ROM is enqueued only when at least that many bytes are
        // free.
        if (romSize <= freeBytes) {
            if (romsViewModel.hasStorageAccess(context)) {
                enqueueRom(context, rom, baseGen, downloadManagerViewModel)
                return
            }
            showPermissionDialog = true
            return
        }
        showStorageFullDialog = true
    }

    // The lock check comes before the PS2 gate, so a locked ROM opens the early-access sheet
    // without assessing device performance.
    fun handleDownloadClick() {
        if (isDownloadDisabled) {
            return
        }
        if (isLocked) {
            lockDialogState = accessState
            return
        }
        if (isPs2Model(rom.platformId)) {
            val verdict = Ps2PerformanceGate.assess(context)
            if (verdict == Ps2PerformanceGate.PerformanceDecision.Allowed) {
                checkAndStartDownload()
                return
            }
            pendingPs2Action = { checkAndStartDownload() }
            pendingPs2Verdict = verdict
            return
        }
        checkAndStartDownload()
    }

    // Sums what is still needed for every selected disc from its size, its download and the bytes
    // already in its progress file, then makes one free-space check for the whole batch. Either
    // all discs are enqueued or none are.
    fun downloadDiscsNow(discs: List<DiscUi>) {
        if (isDownloadDisabled) {
            return
        }
        var neededBytes = 0L
        for (disc in discs) {
            val progressFile = File(storageDirectory, disc.fileName.substringBeforeLast('.') + ".bt")
            val partialBytes = if (progressFile.isFile) progressFile.length() else 0L
            neededBytes += remainingBytes(disc.sizeBytes, disc.download, partialBytes)
        }
        if (neededBytes > storageOverViewManager.readStorageStats().free) {
            showStorageFullDialog = true
            return
        }
        if (!romsViewModel.hasStorageAccess(context)) {
            showPermissionDialog = true
            return
        }
        for (disc in discs) {
            // Each disc is enqueued by its disc number as a separate download.
            enqueueSplitDiscRom(context, rom, disc.number, baseGen, downloadManagerViewModel)
        }
    }

    // Applies the same PS2 gate as runAfterPs2Check, deferring the whole disc batch until
    // approval.
    fun downloadDiscs(discs: List<DiscUi>) {
        if (isPs2Model(rom.platformId)) {
            val verdict = Ps2PerformanceGate.assess(context)
            if (verdict == Ps2PerformanceGate.PerformanceDecision.Allowed) {
                downloadDiscsNow(discs)
                return
            }
            pendingPs2Action = { downloadDiscsNow(discs) }
            pendingPs2Verdict = verdict
            return
        }
        downloadDiscsNow(discs)
    }

    // Handles the result of a local delete: it rebuilds disc state, re-checks the installed flag
    // and shows one toast. Any failure produces the failure message listing each failed item.
    // Otherwise the text depends on what was deleted: nothing, a single-file game, one disc, or
    // several discs; two files deleted from a multi-disc ROM, for example, give
    // delete_discs_success.
    fun handleImportResult(result: LocalGameDeleteResult, reopenDiscs: Boolean) {
        resumeCount += 1
        if (romFileName != null) {
            romsViewModel.checkDownloaded(romFileName)
        }

        val message = if (result.failures.isEmpty()) {
            when {
                result.deletedFileNames.isEmpty() ->
                    context.getString(
                        R.string.delete_nothing_found
                    )

                !isMultiDisc ->
                    context.getString(
                        R.string.delete_game_success
                    )

                result.deletedFileNames.size == 1 ->
                    context.getString(
                        R.string.delete_disc_success
                    )

                else ->
                    context.getString(
                        R.string.delete_discs_success
                    )
            }
        } else {
            context.getString(
                R.string.delete_failed_for,
                result.failures.joinToString("، ") { formatFailureMessage(context, it) })
        }

        Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()

        // A storage-permission failure opens the storage framework picker so access can be
        // granted.
        if (result.hasStoragePermissionFailure()) {
            StorageFrameworkPickerLauncher.launch(context)
        }

        // Set by the per-disc delete flow so the disc manager comes back after the toast.
        if (reopenDiscs) {
            showDiscsDialog = true
        }
    }

    // An empty selection does nothing; the view model reports the result through the callback.
    fun deleteLocalFiles(selected: Set<String>, reopenDiscs: Boolean = false) {
        if (selected.isEmpty()) {
            return
        }
        downloadManagerViewModel.deleteLocalGame(LocalGameDeleteRequest(selected, rom.romKey)) { result ->
            handleImportResult(result, reopenDiscs)
        }
    }

    // The minimum height keeps the area from collapsing as its content switches between branches.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .heightIn(min = 120.dp),
        contentAlignment = Alignment.Center
    ) {
        // Arguments are positional in ContentArea's parameter order. Resume and retry are wrapped
        // in the same PS2 gate as runAfterPs2Check, and the primary click goes through
        // handleDownloadClick.
        ContentArea(
            isInstalled,
            candidateFileNames,
            downloads,
            activeDownloadIds,
            busyDownloadIds,
            primaryFileName,
            onGameClick,
            romsViewModel,
            onFileClick,
            onDownloadClick,
            onCancelClick,
            onPauseClick,
            { download ->
                if (isPs2Model(rom.platformId)) {
                    val verdict = Ps2PerformanceGate.assess(context)
                    if (verdict == Ps2PerformanceGate.PerformanceDecision.Allowed) {
                        onResumeClick(download)
                    } else {
                        pendingPs2Action = { onResumeClick(download) }
                        pendingPs2Verdict = verdict
                    }
                } else {
                    onResumeClick(download)
                }
            },
            { download ->
                if (isPs2Model(rom.platformId)) {
                    val verdict = Ps2PerformanceGate.assess(context)
                    if (verdict == Ps2PerformanceGate.PerformanceDecision.Allowed) {
                        onRetryClick(download)
                    } else {
                        pendingPs2Action = { onRetryClick(download) }
                        pendingPs2Verdict = verdict
                    }
                } else {
                    onRetryClick(download)
                }
            },
            onDeleteClick,
            baseGen,
            rom,
            { handleDownloadClick() },
            { showDeleteDialog = true },
            multiDiscState,
            lastPlayedDisc,
            { showDiscsDialog = true },
            accessState,
            { lockDialogState = accessState },
            refreshTrustedTime,
            isRefreshingTime,
            isDownloadDisabled, navController,
        )
    }

    // The multi-disc delete dialog lets the user pick discs. Without storage access it closes and
    // opens the permission dialog instead.
    if (showDeleteDialog && isMultiDisc) {
        val title = rom.titleEn ?: rom.titleFa ?: rom.id
        MultiDiscDeleteDialog(
            title,
            deleteOptions,
            { showDeleteDialog = false },
            { selected ->
                if (romsViewModel.hasStorageAccess(context)) {
                    showDeleteDialog = false
                    deleteLocalFiles(selected)
                } else {
                    showDeleteDialog = false
                    showPermissionDialog = true
                }
            }
        )
    } else if (showDeleteDialog) {
        // The single-file confirmation names the matching download's notification title, else
        // titleEn, else the ROM id. Confirming without access leaves this dialog open and shows
        // the permission dialog as well.
        val title = stringResource(R.string.delete_game_title)
        val downloadTitle = findFirstPendingDownload(downloads, candidateFileNames)?.notificationTitle
            ?: rom.titleEn
            ?: rom.id
        val message = stringResource(R.string.delete_game_message, downloadTitle)
        val confirmText = stringResource(R.string.delete_confirm)
        val dismissText = stringResource(R.string.delete_cancel)
        ConfirmDialog(
            { showDeleteDialog = false },
            {
                if (romsViewModel.hasStorageAccess(context)) {
                    showDeleteDialog = false
                    // A LinkedHashSet keeps the option order and drops duplicate names.
                    deleteLocalFiles(deleteOptions.mapTo(LinkedHashSet()) { it.fileName })
                } else {
                    showPermissionDialog = true
                }
            },
            title,
            message,
            confirmText,
            dismissText
        )
    }

    // Set from the disc manager. The option comes from deleteOptions, or else is built from the
    // manifest entry and marked not installed; when neither has the name, no dialog is shown.
    // Cancel returns to the disc manager, and confirm deletes with reopenDiscs so the manager
    // reopens afterwards.
    discToDelete?.let { fileName ->
        val option = deleteOptions.firstOrNull { it.fileName == fileName }
            ?: manifest?.discs?.firstOrNull { it.fileName == fileName }?.let { entry ->
                LocalGameDeleteOption(entry.fileName, entry.number, entry.sizeBytes, true)
            }
        if (option != null) {
            val title = rom.titleEn ?: rom.titleFa ?: rom.id
            MultiDiscDeleteDialog(
                title,
                listOf(option),
                {
                    discToDelete = null
                    showDiscsDialog = true
                },
                { selected ->
                    if (romsViewModel.hasStorageAccess(context)) {
                        discToDelete = null
                        deleteLocalFiles(selected, true)
                    } else {
                        discToDelete = null
                        showPermissionDialog = true
                    }
                }
            )
        }
    }

    if (showPermissionDialog) {
        ConfirmDialog(
            { showPermissionDialog = false },
            {
                showPermissionDialog = false
                romsViewModel.requestStorageAccess(context)
            },
            stringResource(R.string.grant_permission),
            stringResource(R.string.storage_permission_message),
            stringResource(R.string.grant_permission),
            stringResource(R.string.not_now)
        )
    }

    if (showStorageFullDialog) {
        ConfirmDialog(
            { showStorageFullDialog = false },
            {
                // Navigates to the storage overview before closing the dialog.
                navController.navigate(MainRoute.STORAGE_OVERVIEW.path)
                showStorageFullDialog = false
            },
            stringResource(R.string.not_enough_storage_title),
            stringResource(R.string.not_enough_storage_message),
            stringResource(R.string.manage_storage),
            stringResource(R.string.not_now)
        )
    }

    if (showDiscsDialog) {
        // Prefers a non-blank titleFa, then titleEn, then the ROM id.
        val title = rom.titleFa?.takeIf { !it.isBlank() } ?: rom.titleEn ?: rom.id
        // Callbacks in order: close, download one disc, download the missing discs, cancel, gated
        // resume, gated retry, per-disc delete (switching to the discToDelete dialog), and launch
        // a disc, which needs storage access. The final flag allows downloads only when the ROM is
        // not disabled.
        MultiDiscManagerDialog(
            title,
            multiDiscState,
            { showDiscsDialog = false },
            { disc -> downloadDiscs(listOf(disc)) },
            { missing -> downloadDiscs(missing) },
            onCancelClick,
            { download -> runAfterPs2Check { onResumeClick(download) } },
            { download -> runAfterPs2Check { onRetryClick(download) } },
            { disc ->
                showDiscsDialog = false
                discToDelete = disc.fileName
            },
            { disc ->
                showDiscsDialog = false
                if (romsViewModel.hasStorageAccess(context)) {
                    scope.launch {
                        romsViewModel.launchDisc(context, rom, disc)
                    }
                } else {
                    showPermissionDialog = true
                }
            },
            !isDownloadDisabled
        )
    }

    // The approve callback reads the stored action before clearing both fields, then invokes it,
    // so clearing the state does not lose the action.
    Ps2DownloadGateDialog(
        decision = pendingPs2Verdict,
        onApproved = { _ ->
            val action = pendingPs2Action
            pendingPs2Verdict = null
            pendingPs2Action = null
            action?.invoke()
        },
        onDismiss = {
            pendingPs2Verdict = null
            pendingPs2Action = null
        }
    )

    // The callbacks, in order, navigate to this ROM's detail route, open subscription info, or
    // just close the sheet; the sheet can also trigger a time refresh.
    EarlyAccessSheet(
        lockDialogState,
        {
            lockDialogState = null
            // Uri.encode escapes the id so it fills the {romId} placeholder as a single path
            // segment.
            val resolved = MainRoute.ROM_DETAIL_BY_ID.path
                .replace("{romId}", Uri.encode(rom.id))
            navController.navigate(MainRoute.toRoute(resolved))
        },
        {
            lockDialogState = null
            navController.navigate(MainRoute.SUBSCRIPTION_INFO.path)
        },
        { lockDialogState = null },
        refreshTrustedTime,
        isRefreshingTime
    )
}

/**
 * Draws one branch in priority order: the disabled branch, the countdown, the multi-disc area, the
 * controls of a matching download, a download button, and finally the play and delete actions. A
 * disabled ROM skips the countdown, so installed content stays playable.
 */
@Composable
fun ContentArea(
    isInstalled: Boolean,
    candidateFileNames: Set<String>,
    downloads: List<DownloadModel>,
    activeDownloadIds: Set<Int>,
    busyDownloadIds: Set<Int>,
    fileName: String?,
    onGameClick: (Game) -> Unit,
    romsViewModel: RomViewModel,
    onFileClick: (DownloadModel) -> Unit,
    onDownloadClick: (DownloadModel) -> Unit,
    onCancelClick: (DownloadModel) -> Unit,
    onPauseClick: (DownloadModel) -> Unit,
    onResumeClick: (DownloadModel) -> Unit,
    onRetryClick: (DownloadModel) -> Unit,
    onDeleteClick: (DownloadModel) -> Unit,
    baseGen: RomUrlResolver,
    rom: RomsById,
    onPrimaryClick: () -> Unit,
    onDeleteLocal: () -> Unit,
    multiDiscState: DiscSetUi?,
    lastPlayedDisc: Int?,
    onShowDiscs: () -> Unit,
    accessState: TimeLockState,
    onShowLockDialog: () -> Unit,
    onRefreshTime: () -> Unit,
    isRefreshingTime: Boolean,
    isDownloadDisabled: Boolean, navController: NavController,
) {
    // The first download matching this ROM's names, with its status resolved against the active
    // ids; both are null when nothing matches.
    val download = findFirstPendingDownload(downloads, candidateFileNames, false)
    val status = if (download != null) {
        DownloadStatusResolver.resolveStatus(download, activeDownloadIds)
    } else {
        null
    }

    if (isDownloadDisabled) {
        // Even when downloads are disabled, installed discs or an installed file can still be
        // played and deleted; only a ROM with nothing installed shows the unavailable button.
        if (multiDiscState != null && multiDiscState.hasInstalled) {
            MultiDiscContentArea(
                multiDiscState,
                fileName,
                rom.romKey,
                lastPlayedDisc,
                romsViewModel,
                onGameClick,
                onShowDiscs,
                onDeleteLocal,
                onPrimaryClick,
                onPauseClick,
                onResumeClick,
                onRetryClick,
                false
            )
        } else if (isInstalled) {
            LocalPlayableGameActions(fileName, onGameClick, romsViewModel, onDeleteLocal)
        } else {
            DisabledDownloadGameButton()
        }
        return
    }

    if (accessState.isCountdownVisible()) {
        ReleaseCountdownButton(accessState, onShowLockDialog, onRefreshTime)
        return
    }

    if (multiDiscState != null) {
        MultiDiscContentArea(
            multiDiscState,
            fileName,
            rom.romKey,
            lastPlayedDisc,
            romsViewModel,
            onGameClick,
            onShowDiscs,
            onDeleteLocal,
            onPrimaryClick,
            onPauseClick,
            onResumeClick,
            onRetryClick
        )
        return
    }

    if (!isInstalled) {
        if (download != null) {
            // The busy flag tells the controller whether this download id is currently marked busy
            // by the download view model.
            downloadController(
                download,
                status ?: download.status,
                onFileClick,
                onDownloadClick,
                onCancelClick,
                onPauseClick,
                onResumeClick,
                onRetryClick,
                onDeleteClick,
                baseGen,
                rom,
                busyDownloadIds.contains(download.id)
            )
        } else {
            // A missing discCount is shown as 1.
            DownloadGameButton(onPrimaryClick, rom.multiDisc == true, rom.discCount ?: 1)
        }
    } else {
        LocalPlayableGameActions(fileName, onGameClick, romsViewModel, onDeleteLocal)
    }
}

/**
 * The play button takes the remaining width by weight beside a fixed-size delete button; a null
 * file name reaches PlayGameButton as an empty string.
 */
@Composable
fun LocalPlayableGameActions(
    fileName: String?,
    onGameClick: (Game) -> Unit,
    romsViewModel: RomViewModel,
    onDelete: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PlayGameButton(
                LocalContext.current,
                onGameClick,
                romsViewModel,
                fileName ?: "",
                Modifier
                    .padding(horizontal = 8.dp)
                    .shadow(2.dp, RoundedCornerShape(50.dp))
                    .weight(2f)
            )
            CircleIconButton(onClick = onDelete, icon = R.drawable.ic_delete)
        }
    }
}

/**
 * The click handler is a no-op and the button is disabled, so it only shows the unavailable label.
 */
@Composable
fun DisabledDownloadGameButton() {
    ActionButton(
        onClick = {},
        enabled = false,
        content = {
            Text(text = stringResource(R.string.download_unavailable), color = Color.White)
        },
        shadowColor = Color.Black.copy(alpha = 0.3f),
        containerColor = Color(0xFFFF5252),
        elevation = 2.dp
    )
}

@Composable
fun DownloadGameButton(
    onClick: () -> Unit,
    isMultiFile: Boolean,
    fileCount: Int,
) {
    // For multi-file ROMs the label shows the file count formatted with toExtendedArabicDigits.
    // The single-file branch returns early from the content lambda, so the Text below is drawn
    // only for the multi-file label.
    ActionButton(
        onClick = onClick,
        content = {
            val label = if (isMultiFile) {
                stringResource(R.string.download_files_count, fileCount.toExtendedArabicDigits())
            } else {
                // The single-file label: GameActionSingletons' white bold Download.
                return@ActionButton (GameActionSingletons.gameActionLambda as @Composable () -> Unit)()
            }
            Text(
                text = label,
                color = Color.White,
                style = AppTypography.titleTypography.labelLarge.copy(
                    fontWeight = FontWeight.Bold,
                    shadow = TextShadows.soft
                )
            )
        },
        shadowColor = Color.Black.copy(alpha = 0.3f),
        containerColor = AppColors.accent,
        elevation = 2.dp
    )
}

/**
 * A failure tied to a disc is shown as a localized disc number; any other failure falls back to
 * its file name. handleImportResult joins these strings into one toast.
 */
fun formatFailureMessage(
    context: Context,
    failure: LocalGameDeleteFailure
): CharSequence {
    val discNumber = failure.discNumber
    if (discNumber != null) {
        return context.getString(
            R.string.disc_number,
            discNumber
        )
    }
    return failure.fileName
}
