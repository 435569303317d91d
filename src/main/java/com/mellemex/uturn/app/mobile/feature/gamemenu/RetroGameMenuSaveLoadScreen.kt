/*
 * Shows the save and load slot screens of the retro game menu, built from two kinds of slot lists.
 * RetroSaveLoadScreen reads the view model's state, turns its entries into a RetroSlotPresentation
 * with buildSaveSlots and passes it to RetroSaveLoadContent. RetroGarranixSaveLoadScreen takes its
 * slot list directly, converts it with buildLoadSlots, and draws its own compact header, an
 * optional row of action items and an optional subtitle above the slots. Both builders put filled
 * slots first and pick the newest one as the selected slot. The isSave flag decides whether slots
 * offer saving or loading, never both.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gamemenu.RetroPalette
import app.gamemenu.RetroSlotDisplay
import app.gamemenu.RetroSlotPresentation
import app.gamemenu.GarranixSaveSlotEntry as SaveSlotEntry
import app.gamemenu.RetroSlotCollection
import retro.RetroBackButton
import app.gamemenu.retroPanelModifier
import app.gamemenu2.GameMenuStateEntry
import app.gamemenu2.GameMenuViewModel
import app.model.Game
import app.query2.ResourceIds
import app.palette.retroFontFamily

/**
 * The frame gets empty title, system and breadcrumb, so the visible title comes only from
 * RetroSaveLoadCompactHeader. showPreview is forwarded as the overwrite-mode flag. showDescription
 * only matters when a subtitle is given.
 */
@Composable
fun RetroGarranixSaveLoadScreen(
    title: String,
    slots: List<SaveSlotEntry>,
    isSave: Boolean,
    onSaveRequested: (Int) -> Unit,
    onLoadRequested: (Int) -> Unit,
    onBack: () -> Unit,
    showPreview: Boolean = true,
    showDescription: Boolean = false,
    subtitle: String? = null,
    items: List<MenuItem> = emptyList(),
) {
    // Rebuilt on every recomposition from the current slots, so a changed slot list is re-sorted
    // and re-selected right away.
    val presentation = buildLoadSlots(slots)
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val isWide = maxWidth > maxHeight
        RetroMenuFrame(
            title = "",
            system = "",
            breadcrumb = "",
            onBack = onBack,
            false
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                RetroSaveLoadCompactHeader(title = title, onBack = onBack)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .retroPanelModifier()
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each item gets weight 1f, so all items share the row width equally; with no
                    // items the row is not emitted at all.
                    if (items.isNotEmpty()) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            items.forEach { item ->
                                RetroMenuRow(
                                    item = item,
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                    }
                    if (subtitle != null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The spinner sits beside the subtitle text and cannot appear without
                            // a subtitle, since this check is nested inside the subtitle check.
                            if (showDescription) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    color = RetroPalette.accent(),
                                    strokeWidth = 2.dp
                                )
                            }
                            Text(
                                text = subtitle,
                                color = RetroPalette.textColor(),
                                style = MaterialTheme.typography.bodyLarge.copy(fontFamily = retroFontFamily())
                            )
                        }
                    }
                    // canSave and canLoad are always opposites. selectedSlotId is the original
                    // list index of the newest filled slot, or null when no slot exists.
                    RetroSlotCollection(
                        entries = presentation.entries,
                        selectedSlotId = presentation.mostRecentIndex,
                        canSave = isSave,
                        canLoad = !isSave,
                        isOverwriteMode = showPreview,
                        onRequestSave = onSaveRequested,
                        onRequestLoad = onLoadRequested
                    )
                }
            }
        }
    }
}

/**
 * A full-width panel row with the back button on the left and the title next to it, vertically
 * centred.
 */
@Composable
fun RetroSaveLoadCompactHeader(
    title: String,
    onBack: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .retroPanelModifier()
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RetroBackButton(onBack)
        Text(
            text = title,
            color = RetroPalette.headerColor(),
            style = MaterialTheme.typography.headlineSmall.copy(
                fontWeight = FontWeight.SemiBold,
                fontFamily = retroFontFamily()
            )
        )
    }
}

/**
 * Unlike the Garranix screen, this passes title and gameTitle to the frame header and always uses
 * overwrite mode.
 */
@Composable
fun RetroSaveLoadContent(
    title: String,
    gameTitle: String,
    presentation: RetroSlotPresentation,
    isSave: Boolean,
    onSaveRequested: (Int) -> Unit,
    onLoadRequested: (Int) -> Unit,
    onBack: () -> Unit
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val isWide = maxWidth > maxHeight
        RetroMenuFrame(
            title = title,
            system = gameTitle,
            breadcrumb = "",
            onBack = onBack
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .retroPanelModifier()
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                RetroSlotCollection(
                    entries = presentation.entries,
                    selectedSlotId = presentation.mostRecentIndex,
                    canSave = isSave,
                    canLoad = !isSave,
                    isOverwriteMode = true,
                    onRequestSave = onSaveRequested,
                    onRequestLoad = onLoadRequested
                )
            }
        }
    }
}

/**
 * Collecting with lifecycle awareness stops reading view model state while the screen is below the
 * started state, and the content recomposes whenever new entries arrive.
 */
@Composable
fun RetroSaveLoadScreen(
    viewModel: GameMenuViewModel,
    game: Game,
    isSave: Boolean,
    onSaveRequested: (Int) -> Unit,
    onLoadRequested: (Int) -> Unit,
    onBack: () -> Unit
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    val title = if (isSave) stringResource(ResourceIds.saveStateTitle) else stringResource(ResourceIds.loadStateTitle)

    // Falls back to the plain title when titleFa is empty or only whitespace.
    val gameTitle = game.titleFa.ifBlank { game.title }

    val presentation = buildSaveSlots(state.entries)
    RetroSaveLoadContent(
        title = title,
        gameTitle = gameTitle,
        presentation = presentation,
        isSave = isSave,
        onSaveRequested = onSaveRequested,
        onLoadRequested = onLoadRequested,
        onBack = onBack
    )
}

/**
 * Orders view model entries for display and picks the newest filled one. For example, with entries
 * [exists date 5, missing, exists date 9], the order is index 2, 0, 1 and mostRecentIndex is 2.
 */
fun buildSaveSlots(
    entries: List<GameMenuStateEntry>
): RetroSlotPresentation {
    // withIndex keeps each entry's original position, so the chosen index still refers to the
    // unsorted list after sorting.
    val loadableEntries = entries.withIndex().filter { slot -> slot.value.exists }
    // maxByOrNull returns null when no entry exists, and on equal dates keeps the first one, which
    // is the lowest index.
    val mostRecent = loadableEntries.maxByOrNull { it.value.date }

    // Existing entries first, newest first, then by slot index
    val sortedEntries = entries.withIndex()
        .sortedWith(
            compareByDescending<IndexedValue<GameMenuStateEntry>> { it.value.exists }
                .thenByDescending { it.value.date }
                .thenBy { it.index }
        )

    // Each display entry is paired with its original index, not its sorted position, so the slot a
    // user picks maps back to the source list.
    return RetroSlotPresentation(
        entries = sortedEntries.map { slot ->
            slot.index to RetroSlotDisplay(
                exists = slot.value.exists,
                preview = slot.value.preview,
                description = slot.value.description,
                timestamp = slot.value.timestamp
            )
        },
        mostRecentIndex = mostRecent?.index
    )
}

/**
 * Same ordering and newest-slot rule as buildSaveSlots, but it compares dateMillis and also
 * carries each slot's loadable flag into the display.
 */
fun buildLoadSlots(
    slots: List<SaveSlotEntry>
): RetroSlotPresentation {
    val loadableSlots = slots.withIndex().filter { slot -> slot.value.exists }
    // With no existing slot this is null, and the screen then selects nothing.
    val mostRecent = loadableSlots.maxByOrNull { it.value.dateMillis }

    // Existing slots first, newest first, then by slot index
    val sortedSlots = slots.withIndex()
        .sortedWith(
            compareByDescending<IndexedValue<SaveSlotEntry>> { it.value.exists }
                .thenByDescending { it.value.dateMillis }
                .thenBy { it.index }
        )

    // The sort puts existing slots first because descending order ranks true above false. Empty
    // slots follow, also ordered by dateMillis descending and then by index.
    return RetroSlotPresentation(
        entries = sortedSlots.map { slot ->
            slot.index to RetroSlotDisplay(
                exists = slot.value.exists,
                loadable = slot.value.loadable,
                preview = slot.value.preview,
                description = slot.value.description,
                timestamp = slot.value.timestamp
            )
        },
        mostRecentIndex = mostRecent?.index
    )
}
