/*
 * Builds the in-game pause menu for a running game as a list of sections, and holds helpers that
 * decide when fast-forward is allowed and when the controller-type choice applies. The builder
 * reads the request's save slot, disk count, system id, tilt configurations, cheats and patches to
 * decide which items exist. Each item only forwards its click to a callback passed in by the
 * caller, so the menu itself keeps no state. Resume and reset finish the menu through onResult,
 * which fills the result intent.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemEmphasis
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemKind
import controllers.ControllerEntry
import app.resources.AppConstants
import menu.MenuAction
import app.gamemenu.MenuSection
import overlay.OverlayConfiguration
import app.query2.ResourceIds
import cores.ContentId
import tilt.TiltConfigurationUiModel as TiltEntry

/**
 * Runs inside composition because every label comes from stringResource. Items whose condition
 * fails are left out rather than disabled, and sections that end up with no items and no content
 * are dropped at the end.
 */
@Composable
internal fun buildRetroMenuSections(
    request: GameMenuActivity.GameMenuRequest,
    hasAudio: Boolean,
    isFastForwardEnabled: Boolean,
    currentTiltConfiguration: OverlayConfiguration,
    generalSettingsSubtitle: String?,
    controllerTypeName: String?,
    onResult: (Intent.() -> Unit) -> Unit,
    onToggleAudio: () -> Unit,
    onToggleFastForward: () -> Unit,
    onGeneralSettingsClick: () -> Unit,
    onControllerTypeClick: () -> Unit,
    onEditControlsClick: () -> Unit,
    onNavigate: (MenuAction) -> Unit,
    onDiskClick: () -> Unit,
    onTiltClick: () -> Unit,
    onQuitClick: () -> Unit,
    settingsContent: (@Composable () -> Unit)?,
    extraSections: List<MenuSection>? = null,
): List<MenuSection> {
    // The disk choice appears only for games with two or more disks. The subtitle shows the disk
    // number counting from one, so currentDisk 0 is shown as disk 1.
    val diskItems =
        if (request.diskCount > 1) {
            listOf(
                MenuItem(
                    "disk",
                    stringResource(ResourceIds.Df),
                    AppConstants.discIcon,
                    MenuItemKind.Choice,
                    stringResource(ResourceIds.Ef, request.currentDisk + 1),
                    onClick = onDiskClick,
                ),
            )
        } else {
            emptyList()
        }

    // Save and load test the same hasSaveSlot flag, so the menu shows both of them or neither.
    val saveItem =
        if (request.save.hasSaveSlot) {
            MenuItem(
                "save",
                stringResource(ResourceIds.HJ),
                AppConstants.saveStateIcon,
                MenuItemKind.Choice,
                descriptionRes = ResourceIds.sh,
                onClick = { onNavigate(MenuAction.SAVE) },
            )
        } else {
            null
        }
    val loadItem =
        if (request.save.hasSaveSlot) {
            MenuItem(
                "load",
                stringResource(ResourceIds.AJ),
                AppConstants.loadStateIcon,
                MenuItemKind.Choice,
                descriptionRes = ResourceIds.ph,
                onClick = { onNavigate(MenuAction.LOAD) },
            )
        } else {
            null
        }
    val saveLoadItems = listOfNotNull(saveItem, loadItem)
    // The mute item is always present, so the gameplay section is never empty. Its checked state
    // is the inverse of hasAudio, and its icon and subtitle switch with the same flag.
    val muteItem =
        MenuItem(
            "mute",
            stringResource(ResourceIds.Jf),
            if (hasAudio) AppConstants.audioIcon else AppConstants.iconVolume,
            MenuItemKind.Toggle,
            if (hasAudio) stringResource(ResourceIds.OJ) else stringResource(ResourceIds.PJ),
            checked = !hasAudio,
            onClick = onToggleAudio,
        )
    // Whether cheats are offered depends on the system looked up from the game's systemId, not on
    // whether the request has any cheats.
    val cheatsItem =
        if (ContentId.fromId(request.game.systemId).supportsCheats) {
            MenuItem(
                "cheats",
                stringResource(ResourceIds.lJ),
                AppConstants.icCheats,
                MenuItemKind.Choice,
                descriptionRes = ResourceIds.lh,
                onClick = { onNavigate(MenuAction.CHEATS) },
            )
        } else {
            null
        }
    // General settings are left out when the system id is "nds" or when no subtitle is supplied.
    val settingsItem =
        if (request.game.systemId != "nds" && generalSettingsSubtitle != null) {
            MenuItem(
                "general_settings",
                stringResource(ResourceIds.yJ),
                AppConstants.generalIcon,
                MenuItemKind.Choice,
                generalSettingsSubtitle,
                onClick = onGeneralSettingsClick,
            )
        } else {
            null
        }
    // A null controllerTypeName hides the controller-type choice.
    val controllerItem =
        if (controllerTypeName != null) {
            MenuItem(
                "controller_type",
                stringResource(ResourceIds.rJ),
                AppConstants.controllerIcon,
                MenuItemKind.Choice,
                controllerTypeName,
                onClick = onControllerTypeClick,
            )
        } else {
            null
        }
    val gameplayItems = listOfNotNull(muteItem, cheatsItem, settingsItem, controllerItem)
    val editControlsItem =
        MenuItem(
            "edit_controls",
            stringResource(ResourceIds.Ff),
            AppConstants.touchIcon,
            MenuItemKind.Choice,
            onClick = onEditControlsClick,
            showChevron = false,
        )
    // Resume passes an empty block, so the result intent carries no extras. Reset differs only by
    // setting RESULT_RESET to true.
    val resumeItem =
        MenuItem(
            "resume",
            stringResource(ResourceIds.EJ),
            AppConstants.resumeIcon,
            MenuItemKind.Action,
            onClick = { onResult {} },
            showChevron = false,
            emphasis = MenuItemEmphasis.Primary,
        )
    val resetItem =
        MenuItem(
            "reset",
            stringResource(ResourceIds.Kf),
            AppConstants.resetIcon,
            MenuItemKind.Action,
            descriptionRes = ResourceIds.qh,
            onClick = { onResult { putExtra("RESULT_RESET", true) } },
        )
    val quitItem =
        MenuItem(
            "quit",
            stringResource(ResourceIds.uJ),
            AppConstants.quitIcon,
            MenuItemKind.Action,
            onClick = onQuitClick,
            showChevron = false,
            emphasis = MenuItemEmphasis.Danger,
        )
    val tiltItems =
        if (request.tiltConfigurations.isNotEmpty()) {
            // indexOf returns -1 when the current configuration is not in the list, and
            // getOrNull(-1) gives null, so an unknown configuration is shown as Hidden. The lookup
            // returns the list's own equal element rather than the argument.
            val currentTilt =
                request.tiltConfigurations
                    .indexOf(currentTiltConfiguration)
                    .let { request.tiltConfigurations.getOrNull(it) }
                    ?: OverlayConfiguration.Hidden
            val tiltEntry = TiltEntry.from(currentTilt)

            listOf(
                MenuItem(
                    "tilt",
                    stringResource(ResourceIds.Of),
                    AppConstants.rotateIcon,
                    MenuItemKind.Choice,
                    stringResource(tiltEntry.title),
                    onClick = onTiltClick,
                ),
            )
        } else {
            emptyList()
        }

    // The built-in settings section needs at least one cheat or patch and a non-null
    // settingsContent. With no cheats and no patches it is omitted even when content is supplied.
    val settingsEmpty = request.cheats.isEmpty() && request.patches.isEmpty()
    // Extra sections, when given, take the place of the built-in settings section.
    val systemSections =
        extraSections
            ?: if (!settingsEmpty && settingsContent != null) {
                listOf(
                    MenuSection(
                        "settings",
                        stringResource(ResourceIds.LJ),
                        emptyList(),
                        content = settingsContent,
                        iconRes = AppConstants.graphicsIcon,
                    ),
                )
            } else {
                emptyList()
            }

    // The general section always keeps this order: resume, then save and load when present, then
    // edit controls, reset and quit. The gameplay section lists toggles and choices first, then
    // the disk and tilt entries.
    val staticSections =
        listOf(
            MenuSection(
                "general",
                stringResource(ResourceIds.NJ),
                listOf(resumeItem) + saveLoadItems +
                    listOf(
                        editControlsItem,
                        resetItem,
                        quitItem,
                    ),
                iconRes = AppConstants.mainSectionIcon,
            ),
            MenuSection(
                "gameplay",
                stringResource(ResourceIds.MJ),
                gameplayItems + diskItems + tiltItems,
                iconRes = AppConstants.ic_controller,
            ),
        )

    // Static sections always come before system sections. The built-in settings section has no
    // items but keeps its content, so it passes the filter. A caller-supplied extra section with
    // neither items nor content is removed.
    return (staticSections + systemSections).filter { it.items.isNotEmpty() || it.content != null }
}

/**
 * For "nds", "n64" and "psx", the result is false only when cheats are enabled, that system's
 * limit setting is on, and fast-forward is not already active. For example, nds with cheats on,
 * the limit on and fast-forward off gives false, and turning fast-forward on makes it true.
 */
internal fun isEnabledForSystem(
    systemId: String,
    isCheatsEnabled: Boolean,
    isLimitNdsFastForwardToQuickLoadEnabled: Boolean,
    isLimitN64FastForwardToEmulationStartEnabled: Boolean,
    isLimitPsxFastForwardToEmulationStartEnabled: Boolean,
    isFastForwardActive: Boolean,
): Boolean =
    when (systemId) {
        "nds" -> {
            !isCheatsEnabled || !isLimitNdsFastForwardToQuickLoadEnabled || isFastForwardActive
        }

        "n64" -> {
            !isCheatsEnabled || !isLimitN64FastForwardToEmulationStartEnabled || isFastForwardActive
        }

        "psx" -> {
            !isCheatsEnabled || !isLimitPsxFastForwardToEmulationStartEnabled || isFastForwardActive
        }

        else -> {
            // Systems without a limit setting always report enabled.
            true
        }
    }

/**
 * Collecting the ids into a set removes duplicates and ignores order, so the same controller
 * listed twice still counts once.
 */
internal fun hasControllerType(controllers: List<ControllerEntry>) = isKnownControllerSet(controllers.mapTo(mutableSetOf(), ControllerEntry::id))

/**
 * Set equality needs an exact match, so a list holding only one id of a pair, or a pair plus any
 * other id, is not a known set.
 */
internal fun isKnownControllerSet(ids: Set<TouchControllerID>) =
    ids == setOf(TouchControllerID.PSX, TouchControllerID.PSX_DUALSHOCK) ||
        ids == setOf(TouchControllerID.GENESIS_3, TouchControllerID.GENESIS_6) ||
        ids == setOf(TouchControllerID.ARCADE_4, TouchControllerID.ARCADE_6)
