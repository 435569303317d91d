/*
 * Builds the settings screen as a column of collapsible groups, and each group reads and writes
 * stored preferences through remembered preference state holders. SettingsScreen collects the
 * view-model state and sets up the nav bar. When it is given an autosaveDelay, it expands,
 * highlights and scrolls to the DS launch group, then reports that value back. The display group
 * turns smoothing off while a shader option is active, and a local flag opens the shader picker.
 * The DS and PSP launch groups store one mode as three boolean preferences: every switch change
 * goes through a select helper and then an apply helper that writes all three values, so exactly
 * one ends up on. Navigation rows push other routes through navigateTo, and back pops the stack.
 */
package app.directory.ui

import androidx.navigation.NavController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.zendetix.navigateTo
import app.endpoint.TrafficMode
import app.ids.StringIds
import app.launch2.ShaderAssets
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig
import app.palette.AppColors
import app.ui.resources.stringListResource
import app.ui.settings.SettingsAccordionGroup
import app.ui.settings.SettingsListPreference
import app.ui.settings.SettingsNavigationItem
import app.ui.settings.SettingsPage
import app.ui.settings.SettingsSlider
import app.ui.settings.SettingsSwitch
import app.ui.settings.SettingsValueLabel
import app.ui.settings.rememberBooleanPreference
import app.ui.settings.rememberIndexPreference
import app.ui.settings.rememberIntPreference
import app.ui.settings.rememberKeyedIndexPreference
import app.resources.AppConstants
import app.util.ArrayIds
import app.query2.ResourceIds
import app.flow.mapping.SettingsManager
import app.utils.settings.SafeBooleanPreferenceState
import app.utils.settings.SafeIndexPreferenceState
import kotlinx.coroutines.delay

/**
 * Draws an 18 dp icon in the dark text tint. Because contentDescription is null, accessibility
 * services treat the icon as decorative and do not announce it.
 */
@Composable
fun SectionIcon(iconRes: Int) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = AppColors.instance.darkText
    )
}

@Composable
internal fun SettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: DirectoryViewModel,
    navController: NavController,
    autosaveDelay: Long? = null,
    onAutosaveDelayChanged: (Long) -> Unit = {}
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so
    // uiState can lag behind the view model while the screen is in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // One requester is shared between the effect below and the modifier on the DS launch group;
    // bringIntoView can only scroll to a composable that carries this same requester.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // This flag drives the highlighted state of the DS group. It lives here, not inside that
    // group, so the effect below can clear it after its delays.
    var isSaving = remember { mutableStateOf(false) }

    // Highlights the DS launch group, scrolls it into view, then hands the value back.
    LaunchedEffect(autosaveDelay) {
        // A null delay means no highlight was requested, so the coroutine ends before it touches
        // any state.
        val delayValue = autosaveDelay ?: return@LaunchedEffect
        isSaving.value = true
        // The DS group expands in the same composition because autosaveDelay is non-null. This
        // short wait gives it time to be laid out before the scroll asks for its bounds.
        delay(250)
        bringIntoViewRequester.bringIntoView()
        // The highlight stays on for 1800 ms, so the callback fires about 2050 ms after the effect
        // starts (250 + 1800). If the key changes or the screen leaves composition first, the
        // coroutine is cancelled at a delay and the callback is never called.
        delay(1800)
        isSaving.value = false
        onAutosaveDelayChanged(delayValue)
    }

    // Built once here so the nav bar's back action and any other caller pop the same back stack.
    val onBack: () -> Unit = {
        navigateBack(navController)
    }

    // Registers the settings route with a contextual bar state. That state carries the title and
    // the back action defined above.
    ProvideNavBarConfig(
        com.mellemex.uturn.app.mobile.feature.main.MainRoute.SETTINGS,
        NavBarState.ContextualState(
            key = "settings",
            title = stringResource(ResourceIds.settings_title),
            onBack = onBack
        )
    )

    // The Scaffold's content padding is passed down so the page content stays clear of the
    // Scaffold's own bars and insets.
    Scaffold { padding ->
        SettingsScreenContent(
            navController = navController,
            bringIntoViewRequester = bringIntoViewRequester,
            autosaveDelay = autosaveDelay,
            uiState = uiState,
            isSaving = isSaving,
            padding = padding
        )
    }
}

/**
 * Wraps the page in a full-size dark column and forwards the highlight wiring unchanged to the
 * group list.
 */
@Composable
private fun SettingsScreenContent(
    navController: NavController,
    bringIntoViewRequester: BringIntoViewRequester,
    autosaveDelay: Long?,
    uiState: DirectoryViewModel.State,
    isSaving: MutableState<Boolean>,
    padding: PaddingValues
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0B0F16))
            .padding(padding)
    ) {
        SettingsPage {
            SettingsPageContent(
                navController = navController,
                bringIntoViewRequester = bringIntoViewRequester,
                autosaveDelay = autosaveDelay,
                uiState = uiState,
                isSaving = isSaving
            )
        }
    }
}

/**
 * The call order here sets the order of the groups on screen. Only the DS launch group receives
 * the highlight and expand wiring.
 */
@Composable
private fun SettingsPageContent(
    navController: NavController,
    bringIntoViewRequester: BringIntoViewRequester,
    autosaveDelay: Long?,
    uiState: DirectoryViewModel.State,
    isSaving: MutableState<Boolean>
) {
    // The general group takes its content lambda from SettingsScreenComposables instead of a local
    // composable.
    SettingsAccordionGroup(title = stringResource(ResourceIds.general_title), icon = AppConstants.generalIcon, content = SettingsScreenComposables.generalSettingsContent)
    DisplaySettings()
    AudioHapticsSettings()
    AutosaveSettings()
    InputSettings(navController = navController)
    DownloadNetworkSettings()
    PspLaunchSettings()
    DsLaunchSettings(
        modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester),
        highlighted = isSaving.value,
        expanded = autosaveDelay != null
    )
    // The save-sync flag comes from the view-model state, so this group recomposes when that state
    // changes.
    AdvancedSettings(uiState.isSaveSyncSupported, navController)
}

@Composable
fun AdvancedSettings(isSaveSyncSupported: Boolean, navController: NavController) {
    // The content lambda composes two blocks in order: the navigation rows first, then the system
    // entries that receive the save-sync flag.
    SettingsAccordionGroup(title = stringResource(ResourceIds.advanced_title), icon = AppConstants.advancedIcon, content = { AdvancedSettingsContent(navController = navController); SystemSettingsEntries(isSaveSyncSupported, navController) })
}

@Composable
private fun AdvancedSettingsContent(navController: NavController) {
    // Each row opens another route. The click handlers only navigate and do not write any
    // preference.
    SettingsNavigationItem(title = SettingsScreenComposables.advancedSettingsTitle, description = SettingsScreenComposables.advancedSettingsDescription, iconContent = SettingsScreenComposables.advancedSettingsIcon, onClick = {
        navigateToAdvancedSettingsRoute(navController)
    }, showDivider = true)
    SettingsNavigationItem(title = SettingsScreenComposables.advancedSecondaryTitle, description = SettingsScreenComposables.advancedSecondaryDescription, iconContent = SettingsScreenComposables.advancedSecondaryIcon, onClick = {
        navigateToSecondaryRoute(navController)
    }, showDivider = true)
}

@Composable
fun AudioHapticsSettings() {
    // Like the general group, this group's whole body comes from SettingsScreenComposables.
    SettingsAccordionGroup(title = stringResource(ResourceIds.audio_haptics_title), icon = AppConstants.audioHapticsIcon, content = SettingsScreenComposables.audioHapticsContent)
}

@Composable
fun AutosaveSettings() {
    // All six preferences are remembered here, outside the accordion content, and then passed in.
    // Every default is true except reloadGameInfo, which defaults to false.
    val isAutosaveEnabled = rememberBooleanPreference(ResourceIds.pref_autosave_enabled, true)
    val autoWrite = rememberBooleanPreference(ResourceIds.pref_auto_write, true)
    val writeOnHome = rememberBooleanPreference(ResourceIds.pref_write_on_home, true)
    val maskHomeButton = rememberBooleanPreference(ResourceIds.pref_mask_home_button, true)
    val reloadGameInfo = rememberBooleanPreference(ResourceIds.pref_reload_game_info, false)
    val enableEbootRecovery = rememberBooleanPreference(ResourceIds.pref_eboot_recovery, true)
    // This group starts expanded. Its content lambda only reads the states created above.
    SettingsAccordionGroup(
        title = stringResource(ResourceIds.autosave_title),
        icon = AppConstants.autosaveIcon,
        initiallyExpanded = true,
        content = {
            AutosaveSettingsContent(
                isAutosaveEnabled = isAutosaveEnabled,
                reloadGameInfo = reloadGameInfo,
                autoWrite = autoWrite,
                maskHomeButton = maskHomeButton,
                writeOnHome = writeOnHome,
                enableEbootRecovery = enableEbootRecovery
            )
        }
    )
}

@Composable
private fun AutosaveSettingsContent(
    isAutosaveEnabled: SafeBooleanPreferenceState,
    reloadGameInfo: SafeBooleanPreferenceState,
    autoWrite: SafeBooleanPreferenceState,
    maskHomeButton: SafeBooleanPreferenceState,
    writeOnHome: SafeBooleanPreferenceState,
    enableEbootRecovery: SafeBooleanPreferenceState
) {
    SettingsSwitch(
        preference = isAutosaveEnabled,
        title = SettingsScreenComposables.autosaveTitle,
        description = SettingsScreenComposables.autosaveDescription,
        iconContent = SettingsScreenComposables.autosaveIcon,
        showDivider = true
    )

    // The sub-options are only composed while the master switch is on. Turning the master switch
    // off hides them but leaves their stored values unchanged.
    if (isAutosaveEnabled.value) {
        Text(
            stringResource(ResourceIds.autosave_caption),
            modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 2.dp),
            color = AppColors.instance.subtitleText,
            style = MaterialTheme.typography.labelMedium
        )
        SettingsSwitch(
            preference = reloadGameInfo,
            description = SettingsScreenComposables.reloadGameInfoLabel,
            showDivider = true
        )
        SettingsSwitch(
            preference = autoWrite,
            description = SettingsScreenComposables.autoWriteLabel,
            showDivider = true
        )
        SettingsSwitch(
            preference = writeOnHome,
            description = SettingsScreenComposables.writeOnHomeLabel,
            showDivider = true
        )
        SettingsSwitch(
            preference = maskHomeButton,
            description = SettingsScreenComposables.maskHomeButtonLabel,
            showDivider = true
        )
        SettingsSwitch(
            preference = enableEbootRecovery,
            description = SettingsScreenComposables.enableEbootRecoveryLabel,
            showDivider = true
        )
    }
}

@Composable
fun DisplaySettings() {
    // FPS display and the low-latency shader toggle default to off, and smoothing defaults to on.
    val showFPS = rememberBooleanPreference(ResourceIds.pref_show_fps, false)
    val settingShader = rememberBooleanPreference(ResourceIds.pref_setting_shader, false)
    val useSmoothing = rememberBooleanPreference(ResourceIds.pref_use_smoothing, true)
    // Index 0 is always "none", and option i maps to ShaderAssets.PRESETS[i - 1]. For example,
    // with three shaders the list has four entries, and a stored index of 2 means shaders[1].
    val shaderOptions = listOf("none") + ShaderAssets.PRESETS.map { it.id }
    // The "none" entry passed as the default sits at index 0 of shaderOptions, so the stored index
    // starts at 0 when nothing has been saved.
    val shaderSelection = rememberIndexPreference(
        ResourceIds.pref_shader,
        "none",
        shaderOptions
    )
    // These effects also run on first composition. So if the stored state already has the shader
    // toggle on and smoothing on, smoothing is turned off as soon as the screen opens. Turning the
    // shader back off does not turn smoothing back on.
    LaunchedEffect(settingShader.value) {
        if (settingShader.value && useSmoothing.value) {
            useSmoothing.persist(false)
        }
    }
    LaunchedEffect(shaderSelection.value) {
        // Any index other than 0 means a preset is chosen. For example, index 1 with smoothing on
        // persists smoothing as false, while index 0 leaves it untouched.
        if (shaderSelection.value != 0 && useSmoothing.value) {
            useSmoothing.persist(false)
        }
    }
    // Starts expanded and hands every state down, so the content composable never creates these
    // preferences itself.
    SettingsAccordionGroup(
        title = stringResource(ResourceIds.display_title),
        icon = AppConstants.displayIcon,
        initiallyExpanded = true,
        content = {
            DisplaySettingsContent(
                settingShader = settingShader,
                shaderSelection = shaderSelection,
                useSmoothing = useSmoothing,
                shaderOptions = shaderOptions,
                showFPS = showFPS
            )
        }
    )
}

@Composable
private fun DisplaySettingsContent(
    settingShader: SafeBooleanPreferenceState,
    shaderSelection: SafeIndexPreferenceState,
    useSmoothing: SafeBooleanPreferenceState,
    shaderOptions: List<String>,
    showFPS: SafeBooleanPreferenceState
) {
    // Both flags are read once per composition, and the switch below uses them to lock smoothing.
    val lowLatencyEnabled = settingShader.value
    val shaderApplied = shaderSelection.value != 0
    SettingsSwitch(
        preference = settingShader,
        title = SettingsScreenComposables.settingShaderTitle,
        description = SettingsScreenComposables.settingShaderDescription,
        iconContent = SettingsScreenComposables.settingShaderIcon,
        showDivider = true
    )
    SettingsSwitch(
        isEnabled = !lowLatencyEnabled && !shaderApplied,
        preference = useSmoothing,
        title = SettingsScreenComposables.useSmoothingTitle,
        description = SettingsScreenComposables.useSmoothingDescription,
        iconContent = SettingsScreenComposables.useSmoothingIcon,
        showDivider = true
    )

    // The picker's open state is held only by remember, so it is not stored and is lost when this
    // content leaves composition.
    var openSettingShaderDialog = remember { mutableStateOf(false) }

    SettingsNavigationItem(
        title = SettingsScreenComposables.shaderPickerTitle,
        description = SettingsScreenComposables.shaderPickerDescription,
        statusContent = {
            DisplayLanguageLabel(shaderSelection = shaderSelection)
        },
        iconContent = SettingsScreenComposables.shaderPickerIcon,
        onClick = { enableFlag(openSettingShaderDialog) },
        showDivider = true
    )

    // Reading the flag here during composition is what subscribes this content to changes made by
    // the helpers.
    val shouldOpenDialog = isFlagSet(openSettingShaderDialog)

    if (shouldOpenDialog) {
        VisualStylePicker(
            selectedPreference = shaderSelection.value,
            onSelect = { index ->
                selectDisplayOption(shaderSelection, openSettingShaderDialog, index)
            },
            onDismiss = { disableFlag(openSettingShaderDialog) }
        )
    }
    SelectedShaderEffect(
        shaderName = shaderOptions.getOrElse(shaderSelection.value) { "none" }
    )

    // Created inside the content, unlike the states above, and defaults to true. The icon slot
    // shows an on or off label that follows the current value.
    val hideOverlays = rememberBooleanPreference(ResourceIds.pref_hide_overlays, true)
    SettingsSwitch(
        preference = hideOverlays,
        title = SettingsScreenComposables.hideOverlaysTitle,
        description = SettingsScreenComposables.hideOverlaysDescription,
        iconContent = { DisplayToggleLabel(hideOverlays = hideOverlays) },
        showDivider = true
    )

    SettingsSwitch(
        preference = showFPS,
        title = SettingsScreenComposables.showFpsTitle,
        description = SettingsScreenComposables.showFpsDescription,
        iconContent = SettingsScreenComposables.showFpsIcon,
        showDivider = true
    )
    // The key is resolved through stringResource, not passed as a resource id. The range 0 to 2
    // with one step between the ends gives the positions 0, 1 and 2, and the default 1 is the
    // middle one. The slider is greyed out while FPS display is off.
    SettingsSlider(
        preference = rememberIntPreference(stringResource(ResourceIds.pref_fps_slider), 1),
        steps = 1,
        isEnabled = showFPS.value,
        valueRange = 0f..2f,
        title = SettingsScreenComposables.fpsSliderTitle,
        description = SettingsScreenComposables.fpsSliderDescription,
        showDivider = true
    )

    // The four detail switches and their preferences are only composed while FPS display is on.
    // Their defaults are false except the fourth, which is true.
    if (showFPS.value) {
        Text(
            stringResource(ResourceIds.fps_caption),
            modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 2.dp),
            color = AppColors.instance.subtitleText,
            style = MaterialTheme.typography.labelMedium
        )
        SettingsSwitch(
            preference = rememberBooleanPreference(ResourceIds.pref_fps_first_detail, false),
            description = SettingsScreenComposables.fpsFirstDetailLabel,
            showDivider = true
        )
        SettingsSwitch(
            preference = rememberBooleanPreference(ResourceIds.pref_fps_second_detail, false),
            description = SettingsScreenComposables.fpsSecondDetailLabel,
            showDivider = true
        )
        SettingsSwitch(
            preference = rememberBooleanPreference(ResourceIds.pref_fps_third_detail, false),
            description = SettingsScreenComposables.fpsThirdDetailLabel,
            showDivider = true
        )
        SettingsSwitch(
            preference = rememberBooleanPreference(ResourceIds.pref_fps_fourth_detail, true),
            description = SettingsScreenComposables.fpsFourthDetailLabel,
            showDivider = true
        )
    }
}

/**
 * These helpers only read or write the dialog flag. Setting it to true composes
 * VisualStylePicker, and setting it to false removes it.
 */
private fun isFlagSet(openSettingShaderDialog: MutableState<Boolean>): Boolean = openSettingShaderDialog.value

/**
 * All writes to the flag go through this function. Writing a MutableState recomposes every
 * composable that read it, which is how the picker opens and closes.
 */
private fun setFlag(openSettingShaderDialog: MutableState<Boolean>, value: Boolean) {
    openSettingShaderDialog.value = value
}

/**
 * Called from the picker row's click handler.
 */
private fun enableFlag(openSettingShaderDialog: MutableState<Boolean>) {
    setFlag(openSettingShaderDialog, true)
}

/**
 * Called both when the picker is dismissed and after a selection.
 */
private fun disableFlag(openSettingShaderDialog: MutableState<Boolean>) {
    setFlag(openSettingShaderDialog, false)
}

@Composable
private fun DisplayLanguageLabel(shaderSelection: SafeIndexPreferenceState) {
    // Index 0 shows a fixed text. Any other index is shifted down by one into PRESETS, the same
    // offset used to build shaderOptions. For example, index 1 shows PRESETS[0].title.
    val displayText = if (shaderSelection.value == 0) { "پیش‌فرض" } else { ShaderAssets.PRESETS[shaderSelection.value - 1].title }
    Text(displayText)
}

@Composable
private fun DisplayToggleLabel(hideOverlays: SafeBooleanPreferenceState) {
    // The label follows the stored value, so it flips as soon as the switch writes the new value.
    val toggleText = if (hideOverlays.value) {
        stringResource(ResourceIds.hide_overlays_on)
    } else {
        stringResource(ResourceIds.hide_overlays_off)
    }
    SettingsValueLabel(toggleText)
}

private fun selectDisplayOption(shaderSelection: SafeIndexPreferenceState, openSettingShaderDialog: MutableState<Boolean>, index: Int) {
    // The index is persisted before the picker closes, so the row label and the smoothing effect
    // both see the new value when the dialog goes away.
    shaderSelection.persistIndex(index)
    disableFlag(openSettingShaderDialog)
}

@Composable
fun DownloadNetworkSettings() {
    // The key is resolved as a string, and the default is the index of TrafficMode.AUTO.
    val networkTrafficModeStr = stringResource(StringIds.pref_network_traffic_mode)
    val networkTrafficMode = TrafficMode.AUTO

    // The keyed preference is built from the values array, while the visible row labels come from
    // the entries array in the content below.
    val networkTrafficModeValue = rememberKeyedIndexPreference(
        networkTrafficModeStr,
        networkTrafficMode.index,
        stringListResource(ArrayIds.network_traffic_values)
    )

    // Only indices 0 and 1 have their own modes; any other stored index, for example 2 or -1, is
    // shown as AUTO.
    val trafficModeEnum = when (networkTrafficModeValue.value) {
        0 -> TrafficMode.AUTO
        1 -> TrafficMode.HALF_TRAFFIC
        else -> TrafficMode.AUTO
    }

    // This when has no else branch, so the compiler requires it to cover every TrafficMode value.
    val text = when (trafficModeEnum) {
        TrafficMode.AUTO -> stringResource(ResourceIds.traffic_mode_auto)
        TrafficMode.HALF_TRAFFIC -> stringResource(ResourceIds.traffic_mode_half)
    }

    // The summary text is worked out here and passed down, so the content composable only displays
    // it.
    SettingsAccordionGroup(
        title = stringResource(ResourceIds.download_network_title),
        icon = AppConstants.downloadNetworkIcon,
        content = {
            DownloadNetworkSettingsContent(networkTrafficModeValue, text)
        }
    )
}

@Composable
private fun DownloadNetworkSettingsContent(networkTrafficModeValue: SafeIndexPreferenceState, text: String) {
    // The summary slot shows the text chosen from the mapped mode, not the raw entry at the stored
    // index.
    SettingsListPreference(
        preference = networkTrafficModeValue,
        title = SettingsScreenComposables.networkTrafficTitle,
        options = stringListResource(ArrayIds.network_traffic_entries),
        iconContent = SettingsScreenComposables.networkTrafficIcon,
        summary = { DownloadNetworkSettingsLabel(text = text) },
        showDivider = true
    )
}

@Composable
private fun DownloadNetworkSettingsLabel(text: String) {
    SettingsValueLabel(text = text)
}

/**
 * By default the group is neither highlighted nor expanded. SettingsScreen sets both to drive the
 * autosave jump.
 */
@Composable
fun DsLaunchSettings(
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    expanded: Boolean = false
) {
    // Three booleans stand for a single launch mode. Only NEW defaults to true, so before anything
    // is saved exactly one of them is on.
    val dsModeAsk = rememberBooleanPreference(ResourceIds.pref_ds_launch_ask, false)
    val dsModeOld = rememberBooleanPreference(ResourceIds.pref_ds_launch_old, false)
    val dsModeNew = rememberBooleanPreference(ResourceIds.pref_ds_launch_new, true)

    // Every switch change ends here, and this writes all three preferences together.
    val onModeChange: (SettingsManager.DsLaunchMode) -> Unit = { mode ->
        applyLaunchMode(dsModeAsk, dsModeOld, dsModeNew, mode)
    }

    SettingsAccordionGroup(
        modifier = modifier,
        title = stringResource(ResourceIds.ds_launch_title),
        icon = AppConstants.launchIcon,
        initiallyExpanded = expanded,
        highlighted = highlighted,
        content =  { DsLaunchSettingsContent(dsModeOld, onModeChange, dsModeAsk, dsModeNew) }
    )
}

/**
 * Writes each flag as a comparison with the chosen mode. For example, OLD persists ask false, old
 * true and new false, so any earlier combination is replaced by exactly one true value.
 */
private fun applyLaunchMode(dsModeAsk: SafeBooleanPreferenceState, dsModeOld: SafeBooleanPreferenceState, dsModeNew: SafeBooleanPreferenceState, mode: SettingsManager.DsLaunchMode) {
    dsModeAsk.persist(mode == SettingsManager.DsLaunchMode.ASK)
    dsModeOld.persist(mode == SettingsManager.DsLaunchMode.OLD)
    dsModeNew.persist(mode == SettingsManager.DsLaunchMode.NEW)
}

@Composable
private fun DsLaunchSettingsContent(
    dsModeOld: SafeBooleanPreferenceState,
    onModeChange: (SettingsManager.DsLaunchMode) -> Unit,
    dsModeAsk: SafeBooleanPreferenceState,
    dsModeNew: SafeBooleanPreferenceState
) {
    // The three switches below are shown in the order Ask, New, Old.
    Text(
        stringResource(ResourceIds.launch_mode_caption),
        modifier = Modifier.padding(start = 4.dp, top = 2.dp, bottom = 2.dp),
        color = AppColors.instance.subtitleText,
        style = MaterialTheme.typography.labelMedium
    )
    SettingsSwitch(
        preference = dsModeAsk,
        description = SettingsScreenComposables.dsAskLabel,
        showDivider = true,
        onValueChange = { selectAskMode(onModeChange, dsModeOld, dsModeNew, it) }
    )
    SettingsSwitch(
        preference = dsModeNew,
        description = SettingsScreenComposables.dsNewLabel,
        showDivider = true,
        onValueChange = { selectNewMode(onModeChange, dsModeAsk, dsModeOld, it) }
    )
    SettingsSwitch(
        preference = dsModeOld,
        description = SettingsScreenComposables.dsOldLabel,
        showDivider = true,
        onValueChange = {
            selectOldMode(onModeChange, dsModeAsk, dsModeNew, it)
        }
    )
    Text(
        stringResource(ResourceIds.ds_launch_hint),
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
        color = AppColors.instance.hintText,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
fun PspLaunchSettings() {

    // Same three-boolean layout as the DS group, again with only NEW on by default. This group
    // uses the collapsed default and takes no highlight wiring.
    val pspModeAsk = rememberBooleanPreference(ResourceIds.pref_psp_launch_ask, false)
    val pspModeOld = rememberBooleanPreference(ResourceIds.pref_psp_launch_old, false)
    val pspModeNew = rememberBooleanPreference(ResourceIds.pref_psp_launch_new, true)

    // Routes every PSP switch change through applyPspMode so all three values are written
    // together.
    val onModeChange: (SettingsManager.PspLaunchMode) -> Unit = { mode ->
        applyPspMode(pspModeAsk, pspModeOld, pspModeNew, mode)
    }

    SettingsAccordionGroup(
        title = stringResource(ResourceIds.psp_launch_title),
        icon = AppConstants.launchIcon,
        content =  { PspLaunchSettingsContent(pspModeAsk, onModeChange, pspModeOld, pspModeNew) }
    )
}

private fun applyPspMode(
    pspModeAsk: SafeBooleanPreferenceState,
    pspModeOld: SafeBooleanPreferenceState,
    pspModeNew: SafeBooleanPreferenceState,
    mode: SettingsManager.PspLaunchMode
) {
    // Each flag is true only for the matching mode. For example, ASK persists ask true and both
    // others false.
    pspModeAsk.persist(mode == SettingsManager.PspLaunchMode.ASK)
    pspModeOld.persist(mode == SettingsManager.PspLaunchMode.OLD)
    pspModeNew.persist(mode == SettingsManager.PspLaunchMode.NEW)
}

@Composable
private fun PspLaunchSettingsContent(
    pspModeAsk: SafeBooleanPreferenceState,
    onModeChange: (SettingsManager.PspLaunchMode) -> Unit,
    pspModeOld: SafeBooleanPreferenceState,
    pspModeNew: SafeBooleanPreferenceState
) {
    Text(
        stringResource(ResourceIds.launch_mode_caption),
        modifier = Modifier.padding(start = 4.dp, top = 2.dp, bottom = 2.dp),
        color = AppColors.instance.subtitleText,
        style = MaterialTheme.typography.labelMedium
    )
    // Here the switch order is Ask, Old, New, which differs from the DS group.
    SettingsSwitch(
        preference = pspModeAsk,
        description = SettingsScreenComposables.pspAskLabel,
        showDivider = true,
        onValueChange = { selectAskMode(onModeChange, pspModeOld, pspModeNew, it) }
    )
    SettingsSwitch(
        preference = pspModeOld,
        description = SettingsScreenComposables.pspOldLabel,
        showDivider = true,
        onValueChange = { selectOldMode(onModeChange, pspModeAsk, pspModeNew, it) }
    )
    SettingsSwitch(
        preference = pspModeNew,
        description = SettingsScreenComposables.pspNewLabel,
        showDivider = true,
        onValueChange = { selectNewMode(onModeChange, pspModeAsk, pspModeOld, it) }
    )
    Text(
        stringResource(ResourceIds.psp_launch_hint),
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
        color = AppColors.instance.hintText,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Checking selects NEW. Unchecking while neither other mode is on re-selects NEW, so the switch
 * cannot leave all three off. If another mode is already on, nothing is written.
 */
private fun selectNewMode(
    onModeChange: (SettingsManager.DsLaunchMode) -> Unit,
    dsModeAsk: SafeBooleanPreferenceState,
    dsModeOld: SafeBooleanPreferenceState,
    checked: Boolean
) {
    if (checked) {
        onModeChange(SettingsManager.DsLaunchMode.NEW)
    } else if (!dsModeAsk.value && !dsModeOld.value) {
        onModeChange(SettingsManager.DsLaunchMode.NEW)
    }
}

/**
 * Checking selects OLD. Unchecking while ask and new are both off falls back to NEW. For example,
 * with old on and the others off, unchecking old persists new as true.
 */
private fun selectOldMode(
    onModeChange: (SettingsManager.DsLaunchMode) -> Unit,
    dsModeAsk: SafeBooleanPreferenceState,
    dsModeNew: SafeBooleanPreferenceState,
    checked: Boolean
) {
    if (checked) {
        onModeChange(SettingsManager.DsLaunchMode.OLD)
    } else if (!dsModeAsk.value && !dsModeNew.value) {
        onModeChange(SettingsManager.DsLaunchMode.NEW)
    }
}

/**
 * Both overloads take a one-argument function type that differs only in its generic argument.
 * Generics are erased on the JVM, so the two would get the same signature; JvmName gives this one
 * a different name. Unlike the DS overload, unchecking NEW here with the other two off falls back
 * to ASK.
 */
@JvmName("selectNewModePsp")
private fun selectNewMode(
    onModeChange: (SettingsManager.PspLaunchMode) -> Unit,
    pspModeAsk: SafeBooleanPreferenceState,
    pspModeOld: SafeBooleanPreferenceState,
    checked: Boolean
) {
    if (checked) {
        onModeChange(SettingsManager.PspLaunchMode.NEW)
    } else if (!pspModeAsk.value && !pspModeOld.value) {
        onModeChange(SettingsManager.PspLaunchMode.ASK)
    }
}

@JvmName("selectOldModePsp")
private fun selectOldMode(
    onModeChange: (SettingsManager.PspLaunchMode) -> Unit,
    pspModeAsk: SafeBooleanPreferenceState,
    pspModeNew: SafeBooleanPreferenceState,
    checked: Boolean
) {
    if (checked) {
        onModeChange(SettingsManager.PspLaunchMode.OLD)
    } else if (!pspModeAsk.value && !pspModeNew.value) {
        onModeChange(SettingsManager.PspLaunchMode.ASK)
    }
}

/**
 * Checking selects ASK. Unchecking ASK while old and new are both off falls back to NEW.
 */
private fun selectAskMode(
    onModeChange: (SettingsManager.DsLaunchMode) -> Unit,
    dsModeOld: SafeBooleanPreferenceState,
    dsModeNew: SafeBooleanPreferenceState,
    checked: Boolean
) {
    if (checked) {
        onModeChange(SettingsManager.DsLaunchMode.ASK)
    } else if (!dsModeOld.value && !dsModeNew.value) {
        onModeChange(SettingsManager.DsLaunchMode.NEW)
    }
}

@JvmName("selectAskModePsp")
private fun selectAskMode(
    onModeChange: (SettingsManager.PspLaunchMode) -> Unit,
    pspModeOld: SafeBooleanPreferenceState,
    pspModeNew: SafeBooleanPreferenceState,
    checked: Boolean
) {
    if (checked) {
        onModeChange(SettingsManager.PspLaunchMode.ASK)
    } else if (!pspModeOld.value && !pspModeNew.value) {
        onModeChange(SettingsManager.PspLaunchMode.ASK)
    }
}

@Composable
fun InputSettings(navController: NavController) {

    // Starts expanded. It passes the controller so the rows inside can push the input routes.
    SettingsAccordionGroup(
        title = stringResource(ResourceIds.input_title),
        icon = AppConstants.inputIcon,
        initiallyExpanded = true,
        content = { InputSettingsContent(navController = navController) }
    )
}

@Composable
private fun InputSettingsContent(navController: NavController) {
    // The controller type is stored as an index into the values array, with "none" passed as the
    // default. The visible options come from the entries array.
    val controllerType = rememberIndexPreference(
        ResourceIds.pref_controller_type,
        "none",
        stringListResource(ArrayIds.controller_type_values)
    )
    SettingsListPreference(
        preference = controllerType,
        title = SettingsScreenComposables.controllerTypeTitle,
        options = stringListResource(ArrayIds.controller_type_entries),
        iconContent = SettingsScreenComposables.controllerTypeIcon,
        showDivider = true
    )

    val hideDpad = rememberBooleanPreference(ResourceIds.pref_hide_dpad, false)
    SettingsSwitch(
        preference = hideDpad,
        title = SettingsScreenComposables.hideDpadTitle,
        description = SettingsScreenComposables.hideDpadDescription,
        iconContent = SettingsScreenComposables.hideDpadIcon,
        showDivider = true
    )

    // The swap switch can only be changed while hideDpad is on. For example, with hideDpad false
    // it is greyed out, but its stored value is kept.
    val swapCrossTriangle = rememberBooleanPreference(ResourceIds.pref_swap_cross_triangle, false)
    SettingsSwitch(
        isEnabled = hideDpad.value,
        preference = swapCrossTriangle,
        title = SettingsScreenComposables.swapCrossTriangleTitle,
        description = SettingsScreenComposables.swapCrossTriangleDescription,
        iconContent = SettingsScreenComposables.swapCrossTriangleIcon,
        showDivider = true
    )

    // These two rows only navigate; neither writes a preference.
    SettingsNavigationItem(
        title = SettingsScreenComposables.inputPrimaryTitle,
        description = SettingsScreenComposables.inputPrimaryDescription,
        iconContent = SettingsScreenComposables.inputPrimaryIcon,
        onClick = { navigateToInputRoute(navController) },
        showDivider = true
    )

    SettingsNavigationItem(
        title = SettingsScreenComposables.inputSecondaryTitle,
        description = SettingsScreenComposables.inputSecondaryDescription,
        iconContent = SettingsScreenComposables.inputSecondaryIcon,
        onClick = { navigateToInputRouteSecondary(navController) },
        showDivider = true
    )
}

private fun navigateBack(navController: NavController) {
    // Pops the top destination. Its Boolean result, which reports whether anything was popped, is
    // ignored.
    navController.popBackStack()
}

private fun navigateToAdvancedSettingsRoute(navController: NavController) {
    // These four route helpers only pass a fixed route to navigateTo.
    navigateTo(navController, com.mellemex.uturn.app.mobile.feature.main.MainRoute.ADVANCED_SETTINGS)
}

private fun navigateToSecondaryRoute(navController: NavController) {
    navigateTo(navController, com.mellemex.uturn.app.mobile.feature.main.MainRoute.ADVANCED_SECONDARY)
}

private fun navigateToInputRoute(navController: NavController) {
    navigateTo(navController, com.mellemex.uturn.app.mobile.feature.main.MainRoute.INPUT)
}

private fun navigateToInputRouteSecondary(navController: NavController) {
    navigateTo(navController, com.mellemex.uturn.app.mobile.feature.main.MainRoute.INPUT_SECONDARY)
}
