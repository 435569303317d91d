/*
 * Builds the in-session LAN menu as two MenuSection lists and hands them to
 * RetroGameMenuHomeContent under a paused system title. Only the four local items carry click
 * callbacks; the six locked items are disabled and share one locked hint. The caller owns all
 * state: audio arrives as audioMuted and every action is forwarded as a lambda, so nothing here
 * changes by itself. LanSessionMenuScreen adds system back handling and then renders the same
 * content, so back leads to onResume there as well as inside the menu.
 */
package app.garvaria

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import app.gamemenu.MenuSection
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemEmphasis
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemKind
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroGameMenuHomeContent
import app.resources.AppConstants

/**
 * In-session LAN menu: a section with the actions available during the session
 * (touch layout, audio, resume, exit) and a section listing the features that
 * are locked while the session runs.
 */
@Composable
fun LanSessionMenuContent(
    title: String,
    audioMuted: Boolean,
    onResume: () -> Unit,
    onEditTouch: () -> Unit,
    onToggleAudio: () -> Unit,
    onExit: () -> Unit,
) {
    // Local section in display order: touch editing, audio, resume, exit. Touch, resume and exit
    // set closesMenu to false, so any closing or navigation after a click is left to the supplied
    // callbacks; audio leaves closesMenu unset. The audio toggle shows checked as the inverse of
    // audioMuted, so muted audio appears unchecked, and a click only calls onToggleAudio, leaving
    // the caller to flip the flag and recompose.
    val localSection = MenuSection(
        id = "local",
        title = stringResource(ResourceIds.localSectionTitle),
        iconRes = AppConstants.icLocalSection,
        items = listOf(
            MenuItem(
                id = "touch",
                label = stringResource(ResourceIds.editTouchTitle),
                iconRes = AppConstants.icTouch,
                kind = MenuItemKind.Choice,
                closesMenu = false,
                onClick = onEditTouch,
            ),
            MenuItem(
                id = "audio",
                label = stringResource(ResourceIds.audioTitle),
                iconRes = AppConstants.icAudio,
                kind = MenuItemKind.Toggle,
                checked = !audioMuted,
                onClick = onToggleAudio,
            ),
            MenuItem(
                id = "resume",
                label = stringResource(ResourceIds.resumeTitle),
                iconRes = AppConstants.icResume,
                kind = MenuItemKind.Action,
                emphasis = MenuItemEmphasis.Primary,
                closesMenu = false,
                onClick = onResume,
            ),
            MenuItem(
                id = "exit",
                label = stringResource(ResourceIds.exitTitle),
                iconRes = AppConstants.icExit,
                kind = MenuItemKind.Action,
                emphasis = MenuItemEmphasis.Danger,
                closesMenu = false,
                onClick = onExit,
            ),
        ),
    )
    // Features that can't be used during a LAN session; these items have no click action.
    val lockedSection = MenuSection(
        id = "locked",
        title = stringResource(ResourceIds.lockedSectionTitle),
        iconRes = AppConstants.icLock,
        items = listOf(
            MenuItem(
                id = "save",
                label = stringResource(ResourceIds.saveTitle),
                iconRes = AppConstants.icSave,
                kind = MenuItemKind.Choice,
                enabled = false,
                hint = ResourceIds.lockedHint,
            ),
            MenuItem(
                id = "load",
                label = stringResource(ResourceIds.loadTitle),
                iconRes = AppConstants.icLoad,
                kind = MenuItemKind.Choice,
                enabled = false,
                hint = ResourceIds.lockedHint,
            ),
            MenuItem(
                id = "cheats",
                label = stringResource(ResourceIds.cheatsTitle),
                iconRes = AppConstants.icCheats,
                kind = MenuItemKind.Choice,
                enabled = false,
                hint = ResourceIds.lockedHint,
            ),
            MenuItem(
                id = "reset",
                label = stringResource(ResourceIds.resetTitle),
                iconRes = AppConstants.icReset,
                kind = MenuItemKind.Action,
                enabled = false,
                hint = ResourceIds.lockedHint,
            ),
            MenuItem(
                id = "speed",
                label = stringResource(ResourceIds.speedTitle),
                iconRes = AppConstants.icSpeed,
                kind = MenuItemKind.Choice,
                enabled = false,
                hint = ResourceIds.lockedHint,
            ),
            MenuItem(
                id = "core",
                label = stringResource(ResourceIds.coreTitle),
                iconRes = AppConstants.icCore,
                kind = MenuItemKind.Choice,
                enabled = false,
                hint = ResourceIds.lockedHint,
            ),
        ),
    )
    // List order sets the section order passed on: local actions first, locked features second.
    val sections = listOf(localSection, lockedSection)
    // Overrides the layout direction to right-to-left for everything inside, including the menu
    // content, whatever the surrounding composition uses.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        // Swallow taps so they don't reach the emulator underneath.
        Box(
            modifier = Modifier.fillMaxWidth().pointerInput(Unit) { detectTapGestures(onTap = {}) },
            contentAlignment = Alignment.Center,
        ) {
            // The menu's own back is wired to onResume, the same callback as the resume item, so
            // leaving the menu this way resumes the game rather than exiting.
            RetroGameMenuHomeContent(
                title = title,
                systemTitle = stringResource(ResourceIds.pausedTitle),
                sections = sections,
                onBack = onResume,
            )
        }
    }
}

/**
 * LAN session menu screen: the menu content plus back handling.
 */
@Composable
fun LanSessionMenuScreen(
    title: String,
    audioMuted: Boolean,
    onResume: () -> Unit,
    onEditTouch: () -> Unit,
    onToggleAudio: () -> Unit,
    onExit: () -> Unit,
) {
    // Back resumes the game.
    BackHandler(onBack = onResume)
    // Arguments go through by position, so their order must match LanSessionMenuContent's
    // parameter list; swapping two of the same-typed lambdas would still compile but wire the
    // wrong actions.
    LanSessionMenuContent(title, audioMuted, onResume, onEditTouch, onToggleAudio, onExit)
}
