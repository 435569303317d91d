/*
 * Renders the input-devices settings screen, showing one card per controller from the view model's
 * state, or an empty-state panel once loading has finished with no cards. A lifecycle observer
 * sends a refresh event to the view model on each resume. A contextual nav bar supplies up
 * navigation, a guide link opened through a view intent, and a destructive reset item. The reset
 * item only raises a saveable flag, and the view model gets the reset event after the user
 * confirms it in the dialog. Each card keeps its own enabled toggle, which drives its colors, its
 * status text and whether its configure button accepts taps.
 */
package app.events

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.zendetix.navigateToControllerMapping
import app.endpoint.EndpointUrls2
import app.navbar.NavBarMenu
import app.navbar.NavBarMenuItem
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig
import app.ui.settings.rememberToggleState
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.RetroDialogOutlineButton
import app.ui.settings.retroDialogTitle
import app.ui.settings.RetroSettingsDialog
import app.ui.settings.settingsPage
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import app.resources.AppConstants
import app.query2.ResourceIds
import app.palette.AppColors
import app.palette.AppFonts

@Composable
fun InputDevicesSettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: ControllerViewModel,
    navController: NavController
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects the state flow only while the lifecycle is at least
    // STARTED, so the screen stops receiving updates in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // rememberSaveable keeps the dialog open across configuration changes, so a rotation does not
    // silently close a pending reset confirmation.
    var resetExplanation by rememberSaveable { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Refresh the controller list whenever the screen resumes.
    DisposableEffect(lifecycleOwner) {
        // A LifecycleRegistry replays missed events to a newly added observer, so if the screen is
        // already resumed when this is added, ON_RESUME arrives at once and the first refresh is
        // dispatched without waiting for a later resume.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.dispatch(AppEvent.Refresh.instance)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The returned handle removes the observer on dispose. Keying the effect on the owner
        // means a new owner gets a fresh observer and the old one is unregistered, so stale owners
        // never keep triggering refreshes.
        LifecycleObserverHandle(lifecycleOwner, observer)
    }
    val settingsTitle = stringResource(ResourceIds.input_devices_title)
    // The guide item builds a VIEW intent with the BROWSABLE category. runCatching swallows a
    // failed startActivity, for example when no app handles the URL, so the tap then does nothing.
    val guideAction = NavBarMenuItem(
        "guide",
        AppConstants.ic_guide,
        stringResource(ResourceIds.guide),
        onClick = {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(EndpointUrls2(context).controllerGuideUrl()))
            intent.addCategory("android.intent.category.BROWSABLE")
            runCatching { context.startActivity(intent) }
        }
    )
    // Resolved here because stringResource is composable and cannot be called inside the onClick
    // lambda.
    val resetAllBindings = stringResource(ResourceIds.reset_all_bindings)
    val tabsMenu = NavBarMenu(
        items = listOf(
            guideAction,
            NavBarMenuItem(
                "reset",
                AppConstants.ic_reset,
                resetAllBindings,
                destructive = true,
                onClick = { resetExplanation = true }
            )
        )
    )
    // Publishes this screen's contextual nav bar state under the INPUT route, with the title, up
    // navigation and the two-item menu built above.
    ProvideNavBarConfig(
        MainRoute.INPUT,
        NavBarState.ContextualState(
            "inputDevicesSettings",
            settingsTitle,
            onBack = { navController.navigateUp() },
            menu = tabsMenu
        )
    )
    // The background is applied before the scaffold padding, so the dark fill covers the whole
    // area while the content is inset.
    Scaffold { padding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color(0xFF0B0F16))
                .padding(padding)
        ) {
            settingsPage {
                // Both conditions are needed. While loaded is false and cards is empty, the else
                // branch loops zero times and draws nothing, so the empty message never flashes
                // before the first load completes.
                if (uiState.loaded && uiState.cards.isEmpty()) {
                    EmptyControllers()
                } else {
                    for (device in uiState.cards) {
                        // Keying by descriptor ties each card's remembered toggle state to that
                        // device. When the list reorders or a device disappears, the state stays
                        // with the right card instead of following its position.
                        key(device.descriptor) {
                            ControllerCard(device, onConfigure = { navController.navigateToControllerMapping(device.descriptor) })
                        }
                    }
                }
            }
        }
    }
    // The dialog is composed outside the Scaffold and shown only while the flag is true. Confirm
    // clears the flag, dispatches the reset and shows a short toast (0 is Toast.LENGTH_SHORT).
    // Dismiss only clears the flag.
    if (resetExplanation) {
        val explanationTitle = stringResource(ResourceIds.reset_dialog_title)
        val body = stringResource(ResourceIds.reset_dialog_body)
        ConfirmResetDialog(
            explanationTitle,
            body,
            onConfirm = {
                resetExplanation = false
                viewModel.dispatch(AppEvent.ResetAllBindings.instance)
                Toast.makeText(context, context.getString(ResourceIds.reset_done), 0).show()
            },
            onDismiss = { resetExplanation = false }
        )
    }
}

/**
 * The opt-in is required because FlowRow, used for the status chips, is marked experimental.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ControllerCard(card: ControllerViewModel.ControllerCard, onConfigure: () -> Unit) {
    // The switch shows toggleState.value and writes changes through persist. The same isEnabled
    // value is reused for the border, icon tint, texts and the button's enabled state, so one
    // toggle restyles the whole card.
    val toggleState = rememberToggleState(card.enabledByDefault, card.enabledPrefKey)
    val isEnabled = toggleState.value
    val cardShape = RoundedCornerShape(18.dp)
    // Modifier order matters here. The first horizontal padding is the outer margin, the
    // background and border are drawn inside it, and the final 16dp padding insets the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppColors.surface, cardShape)
            .border(1.dp, AppColors.cardBorder(isEnabled), cardShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0xFF152232), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(AppConstants.ic_gamepad),
                    null,
                    Modifier.size(24.dp),
                    tint = if (isEnabled) AppColors.primary else AppColors.muted
                )
            }
            // weight(1f) gives this column all remaining width, which pushes the switch to the
            // row's end.
            Column(Modifier.weight(1f)) {
                Text(
                    card.name,
                    color = AppColors.cardTitle(isEnabled),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    stringResource(if (isEnabled) ResourceIds.controller_enabled else ResourceIds.controller_disabled),
                    color = if (isEnabled) AppColors.primary else AppColors.muted,
                    fontSize = 12.sp
                )
            }
            Switch(
                checked = isEnabled,
                onCheckedChange = { toggleState.persist(it) },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppColors.primary,
                    checkedTrackColor = AppColors.primary.copy(alpha = 0.35f),
                    uncheckedThumbColor = AppColors.muted,
                    uncheckedTrackColor = AppColors.switchTrack
                )
            )
        }
        // FlowRow wraps chips onto new lines when they exceed the width. Exactly one of the
        // connected or disconnected chips always appears, and the others depend on the card's
        // flags.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            if (card.isConnected) {
                StatusChip(stringResource(ResourceIds.status_connected), AppConstants.ic_check, AppColors.success)
            } else {
                StatusChip(stringResource(ResourceIds.status_disconnected), AppConstants.ic_disconnected, AppColors.muted)
            }
            // The custom-bindings chip is shown only for a positive count, so zero produces no
            // chip.
            if (card.customBindingCount > 0) {
                StatusChip(stringResource(ResourceIds.status_custom_bindings, card.customBindingCount), AppConstants.ic_bindings, AppColors.highlight)
            }
            // The unmapped figure is totalCount minus boundCount, for example 12 total and 9 bound
            // gives 3. The chip's visibility depends only on hasConflicts, not on that difference.
            if (card.hasConflicts) {
                StatusChip(
                    stringResource(ResourceIds.status_unmapped_buttons, card.totalCount - card.boundCount),
                    AppConstants.ic_warning,
                    AppColors.alert
                )
            }
            if (!card.supported) {
                StatusChip(stringResource(ResourceIds.status_unrecognized), AppConstants.ic_warning, AppColors.highlight)
            }
        }
        // The resource receives the bound count first and the total second, for example 9 and 12.
        Text(
            stringResource(ResourceIds.mapped_buttons_summary, card.boundCount, card.totalCount),
            color = AppColors.cardCaption(isEnabled),
            fontSize = 12.sp
        )
        // The configure button follows the toggle, so a disabled controller's card cannot open the
        // mapping screen.
        PrimaryButton(stringResource(ResourceIds.configure_controller), AppConstants.ic_check, isEnabled, onConfigure)
    }
}

@Composable
fun StatusChip(label: String, icon: Int, color: Color) {
    // RoundedCornerShape(50) rounds the corners by 50 percent, which makes a pill. The fill uses
    // the chip color at 12% alpha and the border at 40% alpha, while the icon and text use it
    // fully opaque.
    Row(
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(50))
            .border(1.dp, color.copy(alpha = 0.4f), RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), null, Modifier.size(13.dp), tint = color)
        Text(label, color = color, fontSize = 11.sp)
    }
}

@Composable
fun PrimaryButton(label: String, icon: Int, enabled: Boolean, onClick: () -> Unit) {
    // clickable comes before the padding, so the whole padded row is the touch target. With
    // enabled false, taps are ignored, and the background and content colors switch to their
    // disabled variants.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.buttonBackground(enabled), RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painterResource(icon), null, Modifier.size(18.dp), tint = AppColors.buttonContent(enabled))
        Spacer(Modifier.size(8.dp))
        Text(
            label,
            color = AppColors.buttonContent(enabled),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
fun EmptyControllers() {
    // Uses the same 18dp card frame as ControllerCard, but with a fixed outline border instead of
    // the enabled-dependent one.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(AppColors.surface, RoundedCornerShape(18.dp))
            .border(1.dp, AppColors.outline, RoundedCornerShape(18.dp))
            .padding(horizontal = 20.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(painterResource(AppConstants.ic_gamepad), null, Modifier.size(40.dp), tint = AppColors.muted)
        Text(
            stringResource(ResourceIds.no_controllers_title),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            stringResource(ResourceIds.no_controllers_body),
            color = AppColors.textSecondary,
            fontSize = 13.sp
        )
        // The trailing spacer adds 2dp after the 12dp arrangement gap, leaving 14dp of extra space
        // above the bottom padding.
        Spacer(Modifier.height(2.dp))
    }
}

