/*
 * Compose entry points for the PCSX settings pages. The screen collects the view model's state
 * with lifecycle awareness and sends intents back through onIntent. pcsxMenuSections builds one
 * menu section per page entry, and each section's content renders that page.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.AppConstants
import app.gamemenu.MenuSection
import app.query2.ResourceIds

@Composable
internal fun PcsxGameSettingsScreen(
    viewModel: PcsxSettingsViewModel,
    page: PcsxSettingsPage,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    PcsxGameSettingsContent(
        state = uiState,
        onIntent = viewModel::onIntent,
        page = page,
    )
}

@Composable
internal fun pcsxMenuSections(viewModel: PcsxSettingsViewModel): List<MenuSection> =
    PcsxSettingsPage.entries.map { sectionPage ->
        val (titleRes, iconRes) = when (sectionPage) {
            // The when is exhaustive, so adding a page entry requires giving it a title resource
            // and an icon here.
            PcsxSettingsPage.GRAPHICS -> Pair(
                ResourceIds.pcsxGraphics,
                AppConstants.graphicsIcon,
            )
            PcsxSettingsPage.AUDIO -> Pair(ResourceIds.pcsxAudio, AppConstants.audioIcon)
            PcsxSettingsPage.ADVANCED -> Pair(ResourceIds.pcsxAdvanced, AppConstants.advancedIcon)
        }
        // Ids combine "pcsx." with the page name, e.g. "pcsx.GRAPHICS"; items stay empty because
        // content draws the page.
        MenuSection(
            id = "pcsx.${sectionPage.name}",
            title = stringResource(titleRes),
            iconRes = iconRes,
            items = emptyList(),
            content = { PcsxGameSettingsScreen(viewModel, sectionPage) },
        )
    }
