package app.music

import androidx.compose.foundation.clickable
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

/** Every remix, loaded a page at a time; a tap plays or toggles the remix, the button downloads it. */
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
    when {
        remixes.isEmpty() && loading -> MusicLoadingState()
        remixes.isEmpty() && error -> MusicErrorState(onRetry = onRetry)
        else -> {
            val listState = rememberLazyListState()
            MusicLoadMoreEffect(listState, hasMore = canLoadMore && !loadingMore && !error, onLoadMore = onLoadMore)
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                items(remixes, key = { it.id }) { remix ->
                    val current = uiState.trackId == remix.remixKey()
                    Row(
                        Modifier.fillMaxWidth().clickable { onRemixClick(remix) }.padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(remix.title, Modifier.weight(1f))
                        // A current remix that stopped resumes where the player left it.
                        if (current && !uiState.isPlaying) {
                            TextButton(onClick = { onPlay(remix, uiState.positionMs) }) { Text(stringResource(StringIds.play)) }
                        }
                        if (visible) {
                            TextButton(onClick = { onDownload(remix) }) { Text(stringResource(StringIds.music_remix_download)) }
                        }
                    }
                }
                if (loadingMore) item { MusicLoadingState() }
                if (error) item { MusicErrorState(onRetry = onRetry) }
            }
        }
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
            value = dspConfig.drive.coerceIn(0f, 1f),
            onValueChange = { value -> onDspPreview { it.copy(drive = value) } },
            onValueChangeFinished = onDspCommit,
        )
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
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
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
