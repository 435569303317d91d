package settings.touch

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig
import app.query2.ResourceIds
import app.ui.settings.SettingsNavigationItem
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import toucheditor.TouchEditorMode

/**
 * The touch controls settings (route INPUT_SECONDARY): every registered controller spec, each
 * opening the [TouchControlsEditorScreen] on the app-wide [settingsManager]'s profile.
 */
@Composable
fun TouchControlsSettingsScreen(
    modifier: Modifier,
    settingsManager: TouchControllerSettingsManager,
    navController: NavController,
) {
    var editing by rememberSaveable { mutableStateOf<String?>(null) }
    val spec = controllerSpecs.firstOrNull { it.controllerId.name == editing }
    ProvideNavBarConfig(
        MainRoute.INPUT_SECONDARY,
        NavBarState.ContextualState(
            "touchControlsSettings",
            stringResource(spec?.let { it.labelOverrideResId ?: it.labelResId } ?: ResourceIds.settingsTitle267),
            onBack = { if (spec != null) editing = null else navController.navigateUp() },
        ),
    )
    if (spec != null) {
        val viewModel = remember(spec) { RadialSettingsViewModel(settingsManager, spec.controllerId) }
        val orientation = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RadialSettings.Orientation.LANDSCAPE
        } else {
            RadialSettings.Orientation.PORTRAIT
        }
        BackHandler {
            viewModel.reload()
            editing = null
        }
        // An installed skin drawn for this controller is switched back to the native controls first.
        ActiveSelleTraEditorGuard(spec.controllerId, settingsManager, onCancel = { editing = null }, onSuccess = { viewModel.reload() }) {
            TouchControlsEditorScreen(
                controller = spec,
                editorContext = TouchEditorMode.SETTINGS,
                onClose = { editing = null },
                showKeyboard = false,
                isFoldable = false,
                orientation = orientation,
                radialAdaptiveDefault = false,
                settingsManager = settingsManager,
                onDismiss = { editing = null },
                viewModel = viewModel,
                isFullscreenEditor = true,
            )
        }
        return
    }
    LazyColumn(modifier.fillMaxSize().background(Color(0xFF0B0F16))) {
        items(controllerSpecs, key = { it.controllerId.name }) { item ->
            SettingsNavigationItem(
                title = { Text(stringResource(item.labelOverrideResId ?: item.labelResId)) },
                description = { Text(stringResource(item.descriptionOverrideResId ?: item.descriptionResId)) },
                onClick = { editing = item.controllerId.name },
                showDivider = true,
            )
        }
    }
}
