package app.music

import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.mellemex.uturn.app.R
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ids.StringIds
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum

/** The albums of one platform: the search view model locked to the route's platform id. */
@Composable
fun MusicPlatformScreen(
    viewModel: MusicSearchViewModel,
    platformId: String,
    platformTitle: String,
    onAlbumClick: (MusicAlbum) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().padding(bottom = MusicBarReservedHeight)) {
        MusicSectionHeader(title = platformTitle.ifBlank { platformId }, modifier = Modifier.padding(16.dp))
        Results(state = state, viewModel = viewModel, onOpenAlbum = onAlbumClick)
    }
}

/**
 * Every remix in a two-column grid, loaded a page at a time (the loading and empty items are
 * MusicRemixArchiveSingletons'). A card's button plays or toggles its remix (RemixGridItemContent;
 * a locked one asks for the subscription); a tap opens the remix's tracklist, whose rows play it
 * from their timestamp, and its download.
 */
@Composable
fun MusicRemixArchiveScreen(
    remixes: List<RemixTrack>,
    loading: Boolean,
    loadingMore: Boolean,
    canLoadMore: Boolean,
    error: Boolean,
    uiState: MusicPlayerUiState,
    visible: Boolean,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onRemixClick: (RemixTrack) -> Unit,
    onPlay: (RemixTrack, Long) -> Unit,
    onDownload: (RemixTrack) -> Unit,
) {
    val selectedRemix = remember { mutableStateOf<RemixTrack?>(null) }
    val subscriptionPrompt = remember { mutableStateOf(false) }
    if (remixes.isEmpty() && error && !loading) {
        MusicErrorState(onRetry = onRetry)
    } else {
        val gridState = rememberLazyGridState()
        val nearEnd by remember(gridState) {
            derivedStateOf {
                val last = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                last >= gridState.layoutInfo.totalItemsCount - 3
            }
        }
        val hasMore = canLoadMore && !loadingMore && !error && remixes.isNotEmpty()
        LaunchedEffect(nearEnd, hasMore) { if (nearEnd && hasMore) onLoadMore() }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = gridState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, MusicBarReservedHeight),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            when {
                remixes.isEmpty() && loading ->
                    item(span = { GridItemSpan(maxLineSpan) }, content = MusicRemixArchiveSingletons.headerLambda)
                remixes.isEmpty() ->
                    item(span = { GridItemSpan(maxLineSpan) }, content = MusicRemixArchiveSingletons.archiveLambda)
                else -> {
                    // As on the music home, the first two remixes stay free without a subscription.
                    val cards = RemixGridItemContent(
                        remixes, remixes, !visible, uiState, onRemixClick, selectedRemix, subscriptionPrompt,
                    )
                    items(remixes.size, key = { remixes[it].id }) { index -> cards.Content(this, index) }
                }
            }
            if (loadingMore) item(span = { GridItemSpan(maxLineSpan) }, content = MusicRemixArchiveSingletons.footerLambda)
            if (error && remixes.isNotEmpty()) item(span = { GridItemSpan(maxLineSpan) }) { MusicErrorState(onRetry = onRetry) }
        }
    }
    selectedRemix.value?.let { remix ->
        val locked = !visible && remixes.take(2).none { it.id == remix.id }
        RemixTracklistDialog(
            remix = remix,
            uiState = uiState,
            canDownload = visible,
            onPlayFrom = { position -> if (locked) subscriptionPrompt.value = true else onPlay(remix, position) },
            onDownload = { onDownload(remix) },
            onDismiss = { selectedRemix.value = null },
        )
    }
    if (subscriptionPrompt.value) MusicSubscriptionDialog { subscriptionPrompt.value = false }
}

/** A remix's tracklist (its parsed timestamps, IndexedItemContent's rows) and, with a subscription, its download. */
@Composable
private fun RemixTracklistDialog(
    remix: RemixTrack,
    uiState: MusicPlayerUiState,
    canDownload: Boolean,
    onPlayFrom: (Long) -> Unit,
    onDownload: () -> Unit,
    onDismiss: () -> Unit,
) {
    val entries = remix.timestamps.filterIsInstance<TimestampEntry>()
    // The row playing now: the last entry that starts at or before the player's position.
    val playingId = if (uiState.trackId == remix.remixKey()) {
        entries.lastOrNull { it.startsAtMs <= uiState.positionMs }?.id.orEmpty()
    } else {
        ""
    }
    val rows = IndexedItemContent(entries, playingId, uiState, onPlayFrom)
    MusicSettingsDialog(title = remix.title, onDismissRequest = onDismiss) {
        LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
            items(entries.size) { index -> rows.Content(this, index) }
        }
        if (canDownload) {
            TextButton(onClick = onDownload) { Text(stringResource(StringIds.music_remix_download)) }
        }
    }
}

/** One remix of the archive grid: its cover, title and play button (a lock while it needs a subscription). */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showArchiveRemixCard(
    remix: RemixTrack,
    isLocked: Boolean,
    isCurrentTrack: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onCardClick: () -> Unit,
    onCardLongClick: () -> Unit,
    onPlayToggle: () -> Unit,
) {
    val colors = MusicDefaults.defaultStyle
    val shape = RoundedCornerShape(14.dp)
    Column(
        Modifier.fillMaxWidth().clip(shape).background(colors.surface)
            .border(if (isCurrentTrack) 2.dp else 1.dp, if (isCurrentTrack) colors.accent else colors.outline, shape)
            .combinedClickable(onClick = onCardClick, onLongClick = onCardLongClick)
            .padding(10.dp),
    ) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            MusicArtwork(artworkUrl = remix.coverUrl, size = maxWidth, shape = RoundedCornerShape(10.dp), contentDescription = remix.title)
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                remix.title, Modifier.weight(1f), color = colors.textPrimary, fontSize = 13.sp,
                maxLines = 2, overflow = TextOverflow.Ellipsis,
            )
            Box(
                Modifier.size(34.dp).clip(CircleShape).background(if (isLocked) colors.outline else colors.accent)
                    .clickable(onClick = onPlayToggle),
                contentAlignment = Alignment.Center,
            ) {
                when {
                    isLocked -> Icon(
                        painterResource(R.drawable.ic_lock), stringResource(R.string.lockedHint),
                        Modifier.size(16.dp), tint = colors.textPrimary,
                    )
                    isCurrentTrack -> MusicPlaybackIndicator(isPlaying, isBuffering, colors.onAccent)
                    else -> Icon(
                        painterResource(R.drawable.ic_play), stringResource(R.string.music_play_cd),
                        Modifier.size(16.dp), tint = colors.onAccent,
                    )
                }
            }
        }
    }
}

/** A tracklist row: its number (or, while it plays, the equalizer), title and start time. */
@Composable
fun showTimestampRow(
    entry: TimestampEntry,
    indexOneBased: Int,
    isSelected: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    val colors = MusicDefaults.defaultStyle
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.width(30.dp), contentAlignment = Alignment.CenterStart) {
            if (isSelected) {
                MusicPlaybackIndicator(isPlaying, isBuffering, colors.accent)
            } else {
                Text(indexOneBased.toString(), color = colors.textMuted, fontSize = 12.sp)
            }
        }
        Text(
            entry.title, Modifier.weight(1f), color = if (isSelected) colors.accent else colors.textPrimary,
            fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        val seconds = entry.startsAtMs / 1000
        Text(
            if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
            else "%d:%02d".format(seconds / 60, seconds % 60),
            color = colors.textSecondary, fontSize = 12.sp,
        )
    }
}

/** The three sound effects: the DSP chip presets, the radio interference and roaming. */
@Composable
fun MusicSoundStyleContent(
    dspConfig: MusicDspConfig,
    interferenceConfig: MusicInterferenceConfig,
    roamingState: MusicRoamingState,
    roamingEnabled: Boolean,
    roamingAvailable: Boolean,
    onRoamingEnabled: (Boolean) -> Unit,
    onDspEnabled: (Boolean) -> Unit,
    onDspPreset: (DspPreset) -> Unit,
    onDspPreview: ((MusicDspConfig) -> MusicDspConfig) -> Unit,
    onDspCommit: () -> Unit,
    onInterferenceEnabled: (Boolean) -> Unit,
    onInterferencePreset: (StationPreset) -> Unit,
    onInterferenceStation: (String) -> Unit,
    onInterferencePreview: ((MusicInterferenceConfig) -> MusicInterferenceConfig) -> Unit,
    onInterferenceCommit: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)
            .padding(bottom = MusicBarReservedHeight),
    ) {
        SoundStyleSwitch("DSP", dspConfig.enabled, onDspEnabled)
        ChipRow(DspPreset.entries, dspConfig.preset, onDspPreset)
        // Dragging previews the drive live; it is saved when the drag ends.
        Slider(
            value = dspConfig.drive.coerceIn(1f, 3f),
            onValueChange = { value -> onDspPreview { it.copy(drive = value) } },
            onValueChangeFinished = onDspCommit,
            valueRange = 1f..3f,
        )
        MusicDspSpectrogram(dspConfig, Modifier.fillMaxWidth().height(96.dp))
        SoundStyleSwitch("Interference", interferenceConfig.isEnabled, onInterferenceEnabled)
        ChipRow(StationPreset.entries, interferenceConfig.currentPreset, onInterferencePreset)
        ChipRow(MusicCatalog.tracks.map { it.id }, interferenceConfig.stationId, onInterferenceStation)
        Slider(
            value = interferenceConfig.mixLevel.coerceIn(0f, 1f),
            onValueChange = { value -> onInterferencePreview { it.copy(mixLevel = value) } },
            onValueChangeFinished = onInterferenceCommit,
        )
        if (roamingAvailable) {
            MusicRoamingCard(
                state = roamingState,
                analysisEnabled = roamingEnabled,
                permissionGranted = true,
                onEnabledChange = onRoamingEnabled,
            )
        }
    }
}

@Composable
private fun SoundStyleSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val colour = MusicDefaults.defaultStyle.textSecondary
        Text(label, Modifier.weight(1f), color = colour)
        Switch(checked = checked, onCheckedChange = onChange, colors = SwitchDefaults.colors(uncheckedThumbColor = colour, uncheckedBorderColor = colour))
    }
}

@Composable
private fun <T> ChipRow(values: List<T>, selected: T, onSelect: (T) -> Unit) {
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        values.forEach { value ->
            FilterChip(
                selected = value == selected,
                onClick = { onSelect(value) },
                label = { Text(value.toString()) },
                modifier = Modifier.padding(end = 6.dp),
            )
        }
    }
}
