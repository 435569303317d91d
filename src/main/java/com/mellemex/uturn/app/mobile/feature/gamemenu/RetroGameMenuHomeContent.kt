/*
 * Draws a game menu home screen. It keeps only the visible sections, remembers which page is
 * chosen, and shows either an empty-state message or a section rail next to the active section's
 * panel. The layout depends on the space available: a wide area puts a fixed-width rail beside the
 * panel, and a tall area stacks the rail above it. Tapping the rail writes the page index, and the
 * panel reads the section at that index back. The panel shows the section's own content slot if it
 * has one, and otherwise a grid of its items.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.retroFontFamily as RetroFontFamily
import strings.Strings
import app.gamemenu.MenuSection as MenuSectionItem
import app.gamemenu.RetroPalette
import app.gamemenu.retroPanelModifier

@Composable
fun RetroGameMenuHomeContent(
    title: String,
    systemTitle: String,
    sections: List<MenuSectionItem>,
    onBack: () -> Unit,
) {
    // Keyed on sections, so the filter runs again only when a different list instance arrives.
    // Every index given to the rail and the panel refers to this filtered list.
    val visibleSections = remember(sections) { sections.filter { it.isVisible } }
    // The page index is not keyed on sections, so it outlives a change of list. The next line
    // clamps it before use.
    var currentPage by remember { mutableIntStateOf(0) }
    // Clamps the page into range. For example, page 4 with three visible sections gives index 2.
    // With no sections the upper bound is max(-1, 0) = 0, so coerceIn(0, 0) does not throw.
    val selectedIndex = currentPage.coerceIn(0, (visibleSections.size - 1).coerceAtLeast(0))
    // This is null only when the list is empty, and that case takes the empty-state branch below.
    val selectedSection = visibleSections.getOrNull(selectedIndex)

    // The third, positional argument is passed as an empty string.
    RetroMenuFrame(
        title = title,
        system = systemTitle,
        "",
        onBack = onBack,
    ) {
        if (visibleSections.isEmpty()) {
            RetroGameMenuEmptyState()
        } else {
            BoxWithConstraints(Modifier.fillMaxSize()) {
                // Wide layouts put the section rail beside the panel, narrow ones above it.
                if (maxWidth > maxHeight) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        RetroSectionRail(
                            sections = visibleSections,
                            selectedIndex = selectedIndex,
                            onSelect = { index ->
                                currentPage = index
                            },
                            modifier = Modifier.width(200.dp).fillMaxSize().retroPanelModifier(),
                        )
                        // In landscape the column count comes from the section, or is 2 if there
                        // is none. Passing false for isSectionVisible leaves the items header
                        // blank.
                        RetroGameMenuActivePanel(
                            section = selectedSection,
                            title = systemTitle,
                            landscapeColumns = selectedSection?.landscapeColumns ?: 2,
                            isSectionVisible = false,
                            modifier = Modifier.fillMaxSize().retroPanelModifier(),
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        RetroSectionRail(
                            sections = visibleSections,
                            selectedIndex = selectedIndex,
                            onSelect = { index ->
                                currentPage = index
                            },
                            modifier = Modifier.fillMaxWidth(),
                            vertical = true,
                        )
                        // In portrait the panel always uses one column and always shows the
                        // section header.
                        RetroGameMenuActivePanel(
                            section = selectedSection,
                            title = systemTitle,
                            landscapeColumns = 1,
                            isSectionVisible = true,
                            modifier = Modifier.fillMaxSize().retroPanelModifier(),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shown when no section is visible: one message, centred at the top of a padded panel.
 */
@Composable
fun RetroGameMenuEmptyState() {
    Column(
        modifier = Modifier.fillMaxSize().retroPanelModifier().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Strings.retroGameMenuUnsupported),
            color = RetroPalette.Slate,
            style = MaterialTheme.typography.bodyLarge.copy(fontFamily = RetroFontFamily),
        )
    }
}

@Composable
fun RetroGameMenuActivePanel(
    section: MenuSectionItem?,
    title: String,
    landscapeColumns: Int,
    isSectionVisible: Boolean,
    modifier: Modifier,
) {
    // Any section with a content slot is drawn through that slot. A null section or one without
    // content falls to the items branch, where it gets an empty list.
    if (section?.content != null) {
        // Sections whose id starts with "n64." or "pcsx." keep their own title. All others get the
        // shared title resource formatted with the system title.
        val sectionTitle = when {
            section.id.startsWith("n64.") -> section.title
            section.id.startsWith("pcsx.") -> section.title
            else -> stringResource(Strings.retroGameMenuSectionTitle, title)
        }
        RetroContentPanel(sectionTitle, modifier) {
            section.content()
        }
    } else {
        val sectionTitle = when {
            // This check comes before the id matches, so in landscape even the "general" and
            // "gameplay" sections get no header.
            !isSectionVisible -> ""
            section?.id == "general" -> stringResource(Strings.retroGameMenuGeneralSection)
            section?.id == "gameplay" -> stringResource(Strings.retroGameMenuGameplaySection)
            else -> section?.title.orEmpty()
        }
        // Missing items become an empty list. The column count is taken from the caller unchanged.
        RetroItemsPanel(section?.items.orEmpty(), headerText = sectionTitle, columns = landscapeColumns, modifier = modifier)
    }
}
