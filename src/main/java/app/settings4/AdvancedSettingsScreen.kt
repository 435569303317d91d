package app.settings4

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import mvi.CollectMviEffect
import app.multiplayer.premium.CustomTopBar
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import app.ui.settings.UturnCardSettingsGroup
import app.ui.settings.UturnSettingsPage
import app.ui.settings.rememberIndexPreference
import app.ui.settings.retroSettingsDialog
import app.ui.settings.retroDialogConfirmButton
import app.ui.settings.retroDialogDismissButton
import app.ui.settings.SettingsList
import app.ui.settings.settingsMenuLinkCard

@Composable
fun AdvancedSettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: CacheSettingsViewModel,
    navController: NavHostController
) {
    // Keying LaunchedEffect on Unit runs the Load intent once when this screen enters composition,
    // not on every recomposition. It runs again only if the screen leaves composition and comes
    // back.
    LaunchedEffect(Unit) {
        viewModel.handleIntent(SettingsIntent.Load)
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Reading
    // .value here recomposes the screen on every new state.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    // Effects are one-shot events from the view model; handleEffect turns each one into navigation
    // or a toast, so this screen has no extra state for them.
    CollectMviEffect(
        effects = viewModel.effects,
        onEffect = { effect -> handleEffect(navController, context, effect) }
    )

    Scaffold(
        topBar = {
            CustomTopBar(
                title = context.getString(ResourceIds.advanced_settings_title),
                onBack = { navigateBack(navController) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0xFF0B0F16))
                .padding(paddingValues)
        ) {
            UturnSettingsPage(Modifier.fillMaxSize()) {
                // Until Load has filled state.cache, the page body returns early. All three
                // sections stay hidden, including device info, which does not read the cache.
                val settings = state.cache ?: return@UturnSettingsPage
                InputSettings()
                GeneralSettings(settings, viewModel, navController)
                GarranixDeviceInfoSection()
            }
        }
    }
}

@Composable
fun InputSettings() {
    // Title and content both come from AdvancedSettingsSingletons, so this group takes no screen
    // state.
    UturnCardSettingsGroup(
        title = AdvancedSettingsSingletons.headlineText,
        isCategoryHeader = true,
        content = AdvancedSettingsSingletons.sliderGroupContent
    )
}

@Composable
fun GeneralSettings(
    state: CacheSettingsViewModel.CacheState,
    viewModel: CacheSettingsViewModel,
    navController: NavController
) {
    // remember keeps the dialog flag across recompositions of GeneralSettings. The flag resets to
    // false if this group leaves composition.
    val showDialog = remember { mutableStateOf(false) }

    UturnCardSettingsGroup(
        title = AdvancedSettingsSingletons.screenTitleText,
        isCategoryHeader = true
    ) {
        // The four lists share state.default, state.values and state.displayNames from the cache
        // state. Each differs only in its preference key and title.
        SettingsList(
            state = rememberIndexPreference(ResourceIds.first_general_setting, state.default, state.values),
            title = AdvancedSettingsSingletons.firstOptionText,
            items = state.displayNames
        )
        SettingsList(
            state = rememberIndexPreference(ResourceIds.second_general_setting, state.default, state.values),
            title = AdvancedSettingsSingletons.secondOptionText,
            items = state.displayNames
        )
        SettingsList(
            state = rememberIndexPreference(ResourceIds.third_general_setting, state.default, state.values),
            title = AdvancedSettingsSingletons.thirdOptionText,
            items = state.displayNames
        )
        SettingsList(
            state = rememberIndexPreference(ResourceIds.fourth_general_setting, state.default, state.values),
            title = AdvancedSettingsSingletons.fourthOptionText,
            items = state.displayNames
        )
        // Clicking this card only raises the dialog flag. The reset itself waits for confirmation
        // in FactoryResetDialog.
        settingsMenuLinkCard(
            title = AdvancedSettingsSingletons.fifthOptionText,
            onClick = { showFactoryResetDialog(showDialog) },
            inCard = true
        )
    }
    // The dialog exists in composition only while the flag is true. Both dismiss paths set it
    // false, which removes the dialog.
    if (showDialog.value) {
        FactoryResetDialog(showDialog = showDialog, viewModel = viewModel, navController = navController)
    }
}

/**
 * The same onDismiss lambda is handed to retroSettingsDialog and to the cancel button. Confirm
 * sends the reset and then calls that lambda too.
 */
@Composable
fun FactoryResetDialog(
    showDialog: MutableState<Boolean>,
    viewModel: CacheSettingsViewModel,
    navController: NavController
) {
    val context = LocalContext.current
    val onDismiss = { dismissFactoryReset(showDialog) }
    retroSettingsDialog(AdvancedSettingsSingletons.dialogTitleContent, onDismiss) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = stringResource(ResourceIds.factory_reset_message),
                color = Color(0xFFC8D0DA),
                style = MaterialTheme.typography.bodyMedium.copy(fontFamily = TypographyDefaults.largeStyles)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The dialog closes right after the Reset intent is sent, without waiting for a
                // result. The outcome arrives later as a SettingsEffect handled in handleEffect.
                retroDialogConfirmButton(
                    stringResource(ResourceIds.factory_reset_confirm),
                    { confirmFactoryReset(viewModel = viewModel, onDismiss = onDismiss) }
                )
                retroDialogDismissButton(stringResource(ResourceIds.cancel), onDismiss)
            }
        }
    }
}

/**
 * Shows the cached device info only when the stored JSON parses to DeviceInfoState.Ready. Any
 * other state renders nothing, not even the group header.
 */
@Composable
fun GarranixDeviceInfoSection() {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // remember has no keys, so SharedPreferences is read once per entry into composition. Later
    // writes to this file are not seen until the section is composed again. A missing key yields
    // null, which goes straight to parse.
    val deviceInfoJson: String? = remember {
        context.getSharedPreferences("garranix_device_info_cache", Context.MODE_PRIVATE)
            .getString("device_info_json", null)
    }
    // Parsing is remembered along with the raw string, so recompositions do not parse the JSON
    // again.
    val infoState: DeviceInfoState = remember {
        DeviceInfoState.parse(deviceInfoJson)
    }
    if (infoState !is DeviceInfoState.Ready) return

    UturnCardSettingsGroup(
        title = AdvancedSettingsSingletons.bottomLabelText,
        isCategoryHeader = true
    ) {
        // Only Ready gets here: the early return above lets nothing else through.
        val readyState = infoState
        // These titles are resolved here because stringResource is composable and cannot be called
        // from the onClick lambda. Passing them to the copy action makes the clipboard text use
        // the same localized headings as the cards.
        val cpuTitle = stringResource(ResourceIds.device_info_cpu)
        val gpuTitle = stringResource(ResourceIds.device_info_gpu)
        val systemTitle = stringResource(ResourceIds.device_info_system)

        // Device info is always laid out left-to-right
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            DeviceInfoCard(title = cpuTitle, items = readyState.cpu)
            DeviceInfoCard(title = gpuTitle, items = readyState.gpu)
            DeviceInfoCard(title = systemTitle, items = readyState.system)
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End
        ) {
            // The click handler captures readyState and the three titles from this composition. It
            // copies what is on screen, not a fresh read of preferences.
            Button(
                onClick = { copyDeviceInfo(readyState, cpuTitle, gpuTitle, systemTitle, clipboard) },
                content = AdvancedSettingsSingletons.textButtonContent
            )
        }
    }
}

@Composable
fun DeviceInfoCard(title: String, items: List<DeviceInfoItem>) {
    // An empty list draws no card at all. buildDeviceInfoText likewise skips empty sections, so
    // the screen and the copied text list the same sections.
    if (items.isEmpty()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(Color(0xFF121925), MaterialTheme.shapes.medium)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = title,
            color = Color(0xFFE2E8F0),
            style = MaterialTheme.typography.titleSmall.copy(fontFamily = TypographyDefaults.mediumStyles)
        )
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // SpaceBetween pushes each key to the start edge and its value to the end edge of the
            // row.
            items.forEach { item ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = item.key,
                        color = Color(0xFF9FB0C3),
                        style = MaterialTheme.typography.bodySmall.copy(fontFamily = TypographyDefaults.mediumStyles)
                    )
                    Text(
                        text = item.value,
                        color = Color(0xFFD7DFEA),
                        style = MaterialTheme.typography.bodySmall.copy(fontFamily = TypographyDefaults.mediumStyles)
                    )
                }
            }
        }
    }
}

private fun copyDeviceInfo(
    readyState: DeviceInfoState.Ready,
    cpuTitle: String,
    gpuTitle: String,
    systemTitle: String,
    clipboard: ClipboardManager
) {
    // The text is formatted first and then set on the clipboard as an unstyled AnnotatedString.
    val dump = buildDeviceInfoText(readyState = readyState, cpuTitle = cpuTitle, gpuTitle = gpuTitle, systemTitle = systemTitle)
    clipboard.setText(AnnotatedString(dump))
}

/**
 * Builds the text as each non-empty section's title, then one "key: value" line per item, then a
 * blank line. trim removes the final blank line. Example: cpu=[Cores→8], gpu=[], system=[OS→14]
 * gives "CPU\nCores: 8\n\nSystem\nOS: 14". If all three lists are empty, the result is "".
 */
fun buildDeviceInfoText(
    readyState: DeviceInfoState.Ready,
    cpuTitle: String,
    gpuTitle: String,
    systemTitle: String
): String {
    val sections = listOf(
        cpuTitle to readyState.cpu,
        gpuTitle to readyState.gpu,
        systemTitle to readyState.system
    )
    return buildString {
        sections.forEach { (title, items) ->
            if (items.isEmpty()) return@forEach
            appendLine(title)
            items.forEach { item ->
                append(item.key)
                append(": ")
                append(item.value)
                appendLine()
            }
            // This blank line separates one section from the next; trim drops the one after the
            // last section.
            appendLine()
        }
    }.trim()
}

/**
 * popBackStack returns false when there is nothing to pop, and that result is ignored here.
 */
private fun navigateBack(navController: NavHostController) {
    navController.popBackStack()
}

private fun handleEffect(
    navController: NavHostController,
    context: Context,
    effect: SettingsEffect
) {
    // Despite the effect's name, success shows no toast; it navigates to the main settings route.
    // Only failure shows the factory_reset_failed toast.
    when (effect) {
        is SettingsEffect.ShowToast -> {
            if (effect.success) {
                // With null navOptions, navigate pushes a new destination and pops nothing, so
                // this screen stays on the back stack beneath it.
                navController.navigate(MainRoute.SETTINGS.route, navOptions = null)
            } else {
                Toast.makeText(context, context.getString(ResourceIds.factory_reset_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

private fun dismissFactoryReset(showDialog: MutableState<Boolean>) {
    showDialog.value = false
}

private fun showFactoryResetDialog(showDialog: MutableState<Boolean>) {
    showDialog.value = true
}

/**
 * Reset is sent before onDismiss runs. The request is already with the view model when the dialog
 * leaves composition.
 */
private fun confirmFactoryReset(viewModel: CacheSettingsViewModel, onDismiss: () -> Unit) {
    viewModel.handleIntent(SettingsIntent.Reset)
    onDismiss()
}
