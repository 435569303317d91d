package app.download2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.session.RomUrlResolver
import com.zennonex.DownloadModel
import com.zennonex.Status

fun getStatusMapOf(statusMap: State<Map<Int, Status>>): Map<Int, Status> = statusMap.value

fun getSelectedIdsSet(selectedIds: State<Set<Int>>): Set<Int> = selectedIds.value

/**
 * One download row of the manager list; a selected row in edit mode gets an outline.
 */
@Composable
fun DownloadItem(
    model: DownloadModel,
    displayStatus: Status,
    onFileClick: (DownloadModel) -> Unit,
    onDownloadClick: (DownloadModel) -> Unit,
    onCancelClick: (DownloadModel) -> Unit,
    onPauseClick: (DownloadModel) -> Unit,
    onResumeClick: (DownloadModel) -> Unit,
    onRetryClick: (DownloadModel) -> Unit,
    onDeleteClick: (DownloadModel) -> Unit,
    navController: NavController,
    romUrlResolver: RomUrlResolver,
    isSelected: Boolean,
    editMode: Boolean,
    restartRequired: Boolean,
) {
    val outline = if (editMode && isSelected) Modifier.border(2.dp, Color.White, RoundedCornerShape(12.dp)) else Modifier
    Box(modifier = outline) {
        DownloadManagerItem(
            downloadModel = model,
            displayStatus = displayStatus,
            onFileClick = onFileClick,
            onDownloadClick = onDownloadClick,
            onCancelClick = onCancelClick,
            onPauseClick = onPauseClick,
            onResumeClick = onResumeClick,
            onRetryClick = onRetryClick,
            onDeleteClick = onDeleteClick,
            navController = navController,
            baseGen = romUrlResolver,
            isRomPageContext = false,
            expandableShadow = !editMode,
            restartRequired = restartRequired,
        )
    }
}

/**
 * The DOWNLOAD_MANAGER route: every download row, oldest queued first, with pause, resume, retry,
 * cancel and delete; a long press starts selecting rows.
 */
@Composable
fun DownloadManagerScreen(
    viewModel: DownloadManagerViewModel,
    navController: NavController,
    romUrlResolver: RomUrlResolver,
    modifier: Modifier = Modifier,
) {
    val downloads by viewModel.downloads.collectAsStateWithLifecycle()
    val pausedIds = viewModel.statuses.collectAsStateWithLifecycle()
    val selection = remember { mutableStateMapOf<Int, Boolean>() }
    val editMode = remember { mutableStateOf(false) }
    val statusMap = remember(downloads) {
        derivedStateOf { DownloadStatusResolver.buildPausedStatusMap(downloads, pausedIds.value) }
    }
    val restartIds = remember(downloads) {
        derivedStateOf { downloads.filter(DownloadStatusResolver::isRestartRequired).mapTo(mutableSetOf()) { it.id } }
    }
    val ordered = remember(downloads) { downloads.sortedWith(compareBy<DownloadModel> { it.timeQueued }.thenBy { it.id }) }
    val row = DownloadItemContent(
        items = ordered,
        selection = selection,
        editMode = editMode,
        firstCallback = {},
        secondCallback = { viewModel.retry(it.id) },
        thirdCallback = { viewModel.cancel(it.id) },
        fourthCallback = { viewModel.pause(it.id) },
        fifthCallback = { viewModel.resume(it.id) },
        sixthCallback = { viewModel.retry(it.id) },
        seventhCallback = { viewModel.remove(it.id) },
        navController = navController,
        romUrlResolver = romUrlResolver,
        statusMap = statusMap,
        selectedIds = restartIds,
    )
    LazyColumn(modifier = modifier.fillMaxSize()) {
        item(content = DownloadManagerDefaultLazyItemContent)
        items(ordered.size, key = { ordered[it].id }) { index -> row(this, index) }
    }
}
