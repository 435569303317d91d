/*
 * Renders a game menu from its visible sections only: in landscape, a section rail sits beside the
 * selected section's panel, and in portrait only the panel is shown. The caller's selectedIndex
 * counts positions in the full sections list, so it is mapped to a position among the visible
 * sections for display. Rail taps are mapped back to full-list indices before reaching onSelect. A
 * launched effect moves the selection to the first visible section whenever the current one is out
 * of range or hidden.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import app.gamemenu.MenuSection as MenuSectionItem
import app.gamemenu.retroPanelModifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun GameMenuSections(
    sections: List<MenuSectionItem>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    // Pairs each section with its original index so that visible positions can be turned back into
    // sections indices; this is recomputed only when the sections list changes.
    val indexedVisibleSections = remember(sections) {
        sections.withIndex().filter { it.value.isVisible }
    }
    // With no visible section nothing is drawn, and the selection-correcting effect never runs.
    if (indexedVisibleSections.isEmpty()) return

    val firstVisibleIndex = indexedVisibleSections.first().index

    // Move the selection to the first visible section when the selected one is missing or hidden
    LaunchedEffect(sections, selectedIndex) {
        // getOrNull treats a negative or too-large index as missing instead of throwing.
        val current = sections.getOrNull(selectedIndex)
        if (current == null || !current.isVisible) {
            if (selectedIndex != firstVisibleIndex) {
                onSelect(firstVisibleIndex)
            }
        }
    }

    // Example: for sections A (hidden), B and C with selectedIndex 2, the visible list is [B at 1,
    // C at 2], so visibleIndex is 1. An invalid selection falls back to 0 until the effect updates
    // the caller.
    val visibleIndex = indexedVisibleSections
        .indexOfFirst { it.index == selectedIndex }
        .takeIf { it >= 0 } ?: 0
    val section = indexedVisibleSections[visibleIndex].value
    val visibleSections = indexedVisibleSections.map { it.value }

    RetroMenuFrame(
        title = "",
        system = "",
        breadcrumb = "",
        onBack = { },
        false
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // Orientation is judged only from this box's constraints, not from the device.
            val landscape = maxWidth > maxHeight
            if (landscape) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                        // The rail reports a position in visibleSections, so in the example above
                        // position 0 is passed on as index 1.
                        RetroSectionRail(
                            sections = visibleSections,
                            selectedIndex = visibleIndex,
                            onSelect = { index ->
                                onSelect(indexedVisibleSections[index].index)
                            },
                            modifier = retroPanelModifier(
                                modifier = Modifier
                                    .width(200.dp)
                                    .fillMaxWidth()
                            )
                        )

                    val panelModifier = retroPanelModifier(Modifier.fillMaxWidth())
                    // A section with its own content shows that content instead of its items.
                    if (section.content != null) {
                        RetroContentPanel("", panelModifier) {
                            section.content.invoke()
                        }
                    } else {
                        RetroItemsPanel(
                            headerText = "",
                            items = section.items,
                            modifier = panelModifier,
                            columns = section.landscapeColumns
                        )
                    }
                }
            } else {
                val panelModifier = retroPanelModifier(Modifier.fillMaxWidth())
                if (section.content != null) {
                    RetroContentPanel("", panelModifier) {
                        section.content.invoke()
                    }
                } else {
                    // Portrait always uses two columns, while landscape uses the section's
                    // landscapeColumns.
                    RetroItemsPanel(
                        headerText = "",
                        items = section.items,
                        modifier = panelModifier,
                        columns = 2
                    )
                }
            }
        }
    }
}
