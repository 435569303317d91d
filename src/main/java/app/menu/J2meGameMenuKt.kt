/*
 * Builds the in-game menu for a Java ME title as Compose state: it assembles game, display and
 * controls sections, plus a compatibility section when compatibility options are given, and hands
 * them to RetroGameMenuHomeContent. Two remembered states drive overlays: a pending JavaChoice
 * opens a selection dialog, and a pending confirmation key opens a confirm dialog. Every toggle or
 * choice builds a changed copy of the current options and passes it to update or
 * onCompatibilityUpdate rather than changing anything in place. The whole item list is rebuilt on
 * each recomposition, so every click handler acts on the options from the latest composition.
 */
package app.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.gamemenu.MenuSection
import app.gamemenu.retroConfirmDialog
import app.gamemenu.retroSelectionDialog
import app.query2.ResourceIds
import app.resources.AppConstants
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemEmphasis
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem.MenuItemKind
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroGameMenuHomeContent
import com.mellemex.uturn.app.mobile.feature.gamemenu.j2me.J2meCompatibilityOptions

/**
 * Only the confirm dialog calls exit, onRestart and the reset update, so those actions always need
 * a second step, while resume, editTouch, editScreen, rotate and onCompatibilityReset run on the
 * first click.
 */
@Composable
fun J2meGameMenu(
    title: String,
    options: J2meMenuOptions,
    resume: () -> Unit,
    editTouch: () -> Unit,
    editScreen: () -> Unit,
    rotate: () -> Unit,
    update: (J2meMenuOptions) -> Unit,
    exit: () -> Unit,
    j2meOptions: J2meCompatibilityOptions? = null,
    onCompatibilityUpdate: (J2meCompatibilityOptions) -> Unit = {},
    onCompatibilityReset: () -> Unit = {},
    onRestart: () -> Unit = {},
) {
    // Selection dialog currently shown, if any
    val choice = remember { mutableStateOf<JavaChoice?>(null) }
    // Pending confirmation: "exit", "restart" or "reset"
    val confirm = remember { mutableStateOf<String?>(null) }
    // Labels are read by position, so this list must stay in the same order as layoutKeys below.
    val layoutValues = listOf(
        stringResource(ResourceIds.layoutHybrid),
        stringResource(ResourceIds.layoutKeypad),
        stringResource(ResourceIds.layoutDirection)
    )
    val layoutKeys = listOf("hybrid", "keypad", "direction")
    // Index 0 (value 0) stands for no limit and pairs with the "off" label in limitText.
    val limitValues = listOf(0, 15, 20, 25, 30, 50, 60)
    // Dropping the first value and prepending the off label keeps indices aligned with
    // limitValues; for example, limit 25 is index 3 in both lists and shows "25".
    val limitText = listOf(stringResource(ResourceIds.limitOff)) + limitValues.drop(1).map { "$it" }
    val layoutTitle = stringResource(ResourceIds.layoutTitle)
    val limitTitle = stringResource(ResourceIds.limitTitle)
    // Items are collected in a mutable list and copied with toList, so each section keeps its own
    // fixed snapshot.
    val menuItems = mutableListOf<MenuItem>()
    menuItems.add(MenuItem("resume", stringResource(ResourceIds.resume), AppConstants.resumeIcon, kind = MenuItemKind.Action, emphasis = MenuItemEmphasis.Primary, showInSection = false, onClick = resume))
    menuItems.add(MenuItem("restart", stringResource(ResourceIds.restart), AppConstants.restartIcon, kind = MenuItemKind.Action, showInSection = true, onClick = { confirm.value = "restart" }))
    menuItems.add(MenuItem("touch", stringResource(ResourceIds.editTouch), AppConstants.touchIcon, kind = MenuItemKind.Action, showInSection = true, onClick = editTouch))
    menuItems.add(MenuItem("screen", stringResource(ResourceIds.editScreen), AppConstants.screenIcon, kind = MenuItemKind.Action, showInSection = true, onClick = editScreen))
    menuItems.add(MenuItem("exit", stringResource(ResourceIds.exit), AppConstants.exitIcon, kind = MenuItemKind.Action, emphasis = MenuItemEmphasis.Danger, showInSection = false, onClick = { confirm.value = "exit" }))
    val sections = mutableListOf<MenuSection>()
    sections.add(MenuSection(id = "game", title = stringResource(ResourceIds.sectionGame), iconRes = AppConstants.touchIcon, items = menuItems.toList()))
    val displayItems = mutableListOf<MenuItem>()
    displayItems.add(MenuItem("rotate", stringResource(ResourceIds.rotate), AppConstants.rotateIcon, kind = MenuItemKind.Action, showInSection = true, onClick = rotate))
    // Each toggle flips one field on a copy of options and leaves every other setting unchanged.
    displayItems.add(MenuItem("filter", stringResource(ResourceIds.filter), AppConstants.filterIcon, checked = options.filter, description = stringResource(ResourceIds.filterSubtitle), kind = MenuItemKind.Toggle, onClick = { update(options.copy(filter = !options.filter)) }))
    displayItems.add(MenuItem("fps", stringResource(ResourceIds.fps), AppConstants.fpsIcon, checked = options.fps, kind = MenuItemKind.Toggle, onClick = { update(options.copy(fps = !options.fps)) }))
    // The row shows the off label for 0 and otherwise the raw number, so a limit outside the list,
    // such as 40, still reads "40". The dialog then receives indexOf's -1 as its selected index.
    // Picking an index maps it back through limitValues.
    displayItems.add(MenuItem("limit", limitTitle, AppConstants.limitIcon, kind = MenuItemKind.Choice, value = if (options.limit == 0) limitText.first() else options.limit.toString(), description = stringResource(ResourceIds.limitSubtitle), onClick = { choice.value = JavaChoice(limitTitle, limitText, limitValues.indexOf(options.limit)) { index -> update(options.copy(limit = limitValues[index])) } }))
    displayItems.add(MenuItem("reset", stringResource(ResourceIds.reset), AppConstants.resetIcon, kind = MenuItemKind.Action, showInSection = true, onClick = { confirm.value = "reset" }))
    sections.add(MenuSection(id = "display", title = stringResource(ResourceIds.sectionDisplay), iconRes = AppConstants.displayIcon, items = displayItems.toList()))
    val controlsItems = mutableListOf<MenuItem>()
    // Coercing to 0 makes an unknown mode display the first layout label, while the click handler
    // below still passes the raw indexOf result to the dialog.
    val modeIndex = layoutKeys.indexOf(options.mode).coerceAtLeast(0)
    controlsItems.add(MenuItem("layout", layoutTitle, AppConstants.layoutIcon, kind = MenuItemKind.Choice, value = layoutValues[modeIndex], onClick = { choice.value = JavaChoice(layoutTitle, layoutValues, layoutKeys.indexOf(options.mode)) { index -> update(options.copy(mode = layoutKeys[index])) } }))
    controlsItems.add(MenuItem("numeric", stringResource(ResourceIds.numeric), AppConstants.numericIcon, checked = options.numericDpad, description = stringResource(ResourceIds.numericSubtitle), kind = MenuItemKind.Toggle, onClick = { update(options.copy(numericDpad = !options.numericDpad)) }))
    controlsItems.add(MenuItem("pointer", stringResource(ResourceIds.pointer), AppConstants.pointerIcon, checked = options.pointer, kind = MenuItemKind.Toggle, onClick = { update(options.copy(pointer = !options.pointer)) }))
    controlsItems.add(MenuItem("haptic", stringResource(ResourceIds.haptic), AppConstants.vibrationIcon, checked = options.haptic, kind = MenuItemKind.Toggle, onClick = { update(options.copy(haptic = !options.haptic)) }))
    controlsItems.add(MenuItem("vibration", stringResource(ResourceIds.vibration), AppConstants.vibrationIcon, checked = options.vibration, kind = MenuItemKind.Toggle, onClick = { update(options.copy(vibration = !options.vibration)) }))
    sections.add(MenuSection(id = "controls", title = stringResource(ResourceIds.sectionControls), iconRes = AppConstants.controlsIcon, items = controlsItems.toList()))
    // The compatibility section is added only when compatibility options are supplied; otherwise
    // the menu has three sections.
    val j2me = j2meOptions
    if (j2me != null) {
        // Each pair is width then height and is shown as "width × height". A choice writes both
        // fields together, so picking index 4 sets 240 by 320.
        val resolutions = listOf(Pair(128, 128), Pair(128, 160), Pair(176, 208), Pair(176, 220), Pair(240, 320), Pair(320, 240), Pair(360, 640), Pair(480, 800))
        // Renderer codes are listed in label order, not numeric order, so the first label, OpenGL,
        // stores code 1.
        val rendererValues = listOf(1, 0, 2)
        val rendererLabels = listOf("OpenGL", stringResource(ResourceIds.rendererMode0), stringResource(ResourceIds.rendererMode2))
        val controlValues = listOf(0, 1, 2, 4)
        val controlLabels = listOf(stringResource(ResourceIds.phoneKeys0), stringResource(ResourceIds.phoneKeys1), stringResource(ResourceIds.phoneKeys2), stringResource(ResourceIds.phoneKeys4))
        val resolutionTitle = stringResource(ResourceIds.resolution)
        val rendererTitle = stringResource(ResourceIds.renderer)
        val phoneKeysTitle = stringResource(ResourceIds.phoneKeys)
        val fontsTitle = stringResource(ResourceIds.fonts)
        val fontValues = listOf(Pair(12, 16), Pair(16, 20), Pair(18, 22), Pair(22, 26), Pair(26, 30))
        val compatibilityItems = mutableListOf<MenuItem>()
        // The current size is matched by pair equality, so a size not in the list gives the dialog
        // -1 while the row still shows the actual dimensions.
        compatibilityItems.add(MenuItem("resolution", resolutionTitle, AppConstants.screenIcon, kind = MenuItemKind.Choice, value = "${j2me.width} × ${j2me.height}", description = stringResource(ResourceIds.resolutionSubtitle), onClick = { choice.value = JavaChoice(resolutionTitle, resolutions.map { "${it.first} × ${it.second}" }, resolutions.indexOf(Pair(j2me.width, j2me.height))) { index -> onCompatibilityUpdate(j2me.copy(width = resolutions[index].first, height = resolutions[index].second)) } }))
        val rendererIndex = rendererValues.indexOf(j2me.renderer)
        // An unknown renderer code is shown as its bare number instead of a label.
        compatibilityItems.add(MenuItem("renderer", rendererTitle, AppConstants.displayIcon, kind = MenuItemKind.Choice, value = if (rendererIndex < 0) "${j2me.renderer}" else rendererLabels[rendererIndex], description = stringResource(ResourceIds.rendererSubtitle), onClick = { choice.value = JavaChoice(rendererTitle, rendererLabels, rendererIndex) { index -> onCompatibilityUpdate(j2me.copy(renderer = rendererValues[index])) } }))
        val controlIndex = controlValues.indexOf(j2me.keyLayout)
        // A key layout outside 0, 1, 2 or 4 shows the "other" label, and the dialog gets -1 as its
        // selection.
        compatibilityItems.add(MenuItem("phone_keys", phoneKeysTitle, AppConstants.controlsIcon, kind = MenuItemKind.Choice, value = if (controlIndex >= 0) controlLabels[controlIndex] else stringResource(ResourceIds.phoneKeysOther), description = stringResource(ResourceIds.phoneKeysSubtitle), onClick = { choice.value = JavaChoice(phoneKeysTitle, controlLabels, controlIndex) { index -> onCompatibilityUpdate(j2me.copy(keyLayout = controlValues[index])) } }))
        // Matching uses only the small and medium sizes, so the large size has no effect on which
        // entry appears selected.
        val fontIndex = fontValues.indexOf(Pair(j2me.fontSmall, j2me.fontMedium))
        // Each option derives the large size as medium plus 4; for example, choosing index 2
        // writes 18, 22 and 26.
        compatibilityItems.add(MenuItem("fonts", fontsTitle, AppConstants.fontIcon, kind = MenuItemKind.Choice, value = "${j2me.fontSmall} / ${j2me.fontMedium} / ${j2me.fontLarge}", description = stringResource(ResourceIds.fontsSubtitle), onClick = { choice.value = JavaChoice(fontsTitle, fontValues.map { "${it.first} / ${it.second} / ${it.second + 4}" }, fontIndex) { index -> onCompatibilityUpdate(j2me.copy(fontSmall = fontValues[index].first, fontMedium = fontValues[index].second, fontLarge = fontValues[index].second + 4)) } }))
        compatibilityItems.add(MenuItem("font_aa", stringResource(ResourceIds.fontAntiAlias), AppConstants.fontIcon, checked = j2me.fontAA, kind = MenuItemKind.Toggle, onClick = { onCompatibilityUpdate(j2me.copy(fontAA = !j2me.fontAA)) }))
        compatibilityItems.add(MenuItem("compatibility_reset", stringResource(ResourceIds.compatibilityReset), AppConstants.resetIcon, kind = MenuItemKind.Action, showInSection = true, onClick = onCompatibilityReset))
        sections.add(MenuSection(id = "compatibility", title = stringResource(ResourceIds.sectionCompatibility), iconRes = AppConstants.compatibilityIcon, items = compatibilityItems.toList()))
    }
    // Backing out of the home content resumes the game, the same as the resume item.
    RetroGameMenuHomeContent(title = title, systemTitle = "Java ME", sections = sections, onBack = resume)
    // The selection dialog clears the pending choice both after applying the chosen index and on
    // dismiss, so it closes either way.
    choice.value?.let { dialog ->
        retroSelectionDialog(title = dialog.title, options = dialog.labels, selectedIndex = dialog.selected, onSelect = { index -> dialog.choose(index); choice.value = null }, onDismiss = { choice.value = null })
    }
    // Any key other than "exit" or "restart" is treated as reset for the title, message, confirm
    // label and action. Reset only restores filter, fps and limit, and keeps mode and the control
    // toggles. The pending key is cleared before the action runs.
    confirm.value?.let { selected ->
        retroConfirmDialog(title = stringResource(if (selected == "exit") ResourceIds.exit else if (selected == "restart") ResourceIds.restart else ResourceIds.reset), message = stringResource(if (selected == "exit") ResourceIds.exitMessage else if (selected == "restart") ResourceIds.restartMessage else ResourceIds.resetMessage), confirmText = stringResource(if (selected == "exit") ResourceIds.exit else if (selected == "restart") ResourceIds.restart else ResourceIds.resetConfirm), dismissText = stringResource(ResourceIds.dismiss), onConfirm = { confirm.value = null; when (selected) {
    "exit" -> exit()
    "restart" -> onRestart()
    else -> update(options.copy(filter = false, fps = false, limit = 0)) } }, onDismiss = { confirm.value = null })
    }
}
