/*
 * Renders a Compose settings screen for mapping a game controller's buttons. It reads its state
 * from ControllerBindingViewModel and sends each user action back as a ControllerIntent. The
 * screen collects the view model's state, asks for a Refresh on every resume, and navigates up
 * once a device that had been connected drops out. While a device is connected it shows a header
 * card with bound, total and conflict counts, then one GroupCard per group of BindingRows. Tapping
 * a row or its rebind button starts GamePadBindingActivity through launchBindingActivity, and the
 * unbind button sends UnbindAction. A contextual nav bar adds a guide link and a reset entry,
 * which opens ConfirmResetDialog; confirming sends RestoreDefaults.
 */
package app.events

import app.ui.settings.RetroSettingsDialog
import app.ui.settings.UturnSettingsPage
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.RetroDialogOutlineButton
import app.ui.settings.retroDialogTitle
import app.palette.AppColors
import app.palette.appFontFamily
import app.navbar.NavBarMenu
import app.navbar.NavBarMenuItem
import app.navbar.NavBarState
import app.navbar.ProvideNavBarConfig
import com.mellemex.uturn.app.R
import app.resources.AppConstants
import app.endpoint.EndpointUrls2
import com.mellemex.uturn.app.mobile.feature.input.GamePadBindingActivity
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.shared.input.model.RetroAction
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.InputDevice
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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

/**
 * Stateful entry point for the mapping route. It owns two local flags, the reset-dialog visibility
 * and whether a connection has been seen. Everything else comes from viewModel.state, and all
 * changes go back only through viewModel.handleIntent or the binding activity.
 */
@Composable
fun ControllerMappingScreen(
    modifier: Modifier = Modifier,
    viewModel: ControllerBindingViewModel,
    navController: NavController,
) {
        // Captured once and reused by the guide link, the binding launcher and the toast, so all
        // three start activities or show UI from the same composition context.
        val context = LocalContext.current
        // Collection follows the lifecycle and pauses while the owner is below STARTED. Each new
        // State value recomposes everything that reads uiState below.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Saveable, so an open reset dialog stays open across configuration changes and activity
        // recreation.
        var showResetDialog by rememberSaveable { mutableStateOf(false) }

        // Refresh the mapping whenever the screen resumes.
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so a new owner removes the old observer and registers a fresh one.
        // When added, a lifecycle observer is brought up to the owner's current state. If the
        // screen is already resumed, ON_RESUME arrives at once and Refresh is also sent on first
        // composition.
        DisposableEffect(lifecycleOwner) {
                val observer =
                        LifecycleEventObserver { _, event ->
                                if (event == Lifecycle.Event.ON_RESUME)
                                        viewModel.handleIntent(ControllerIntent.Refresh)
                        }
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the observer on dispose keeps it from sending intents after the screen
                // leaves composition.
                onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // Navigate back once a previously connected device disconnects.
        var hasBeenConnected by rememberSaveable { mutableStateOf(false) }
        // Re-runs each time connected changes value, not on every recomposition. Trace: false→true
        // sets the flag; a later true→false finds the flag set and navigates up. If the screen
        // opens disconnected, the flag stays false, so it stays on DisconnectedNotice. Because the
        // flag is saveable, a recreation that comes back disconnected after a connection also
        // navigates up.
        LaunchedEffect(uiState.connected) {
            when {
                uiState.connected -> hasBeenConnected = true
                hasBeenConnected -> navController.navigateUp()
            }
        }

        // Menu state
        val menuItems =
                listOf(
                        NavBarMenuItem(
                                id = "guide",
                                iconRes = AppConstants.ic_guide,
                                label = stringResource(R.string.bluetooth_guide_title),
                                onClick = {
                                        val intent =
                                                Intent(
                                                                Intent.ACTION_VIEW,
                                                                Uri.parse(
                                                                        EndpointUrls2(context)
                                                                                .bluetoothGuideUrl()
                                                                )
                                                        )
                                                        .apply {
                                                                // The browsable category limits the view intent to
                                                                // activities that can open links. The surrounding
                                                                // runCatching drops any exception from
                                                                // startActivity, such as no matching app, so a tap
                                                                // can silently do nothing.
                                                                addCategory(
                                                                        Intent.CATEGORY_BROWSABLE
                                                                )
                                                        }
                                        runCatching { context.startActivity(intent) }
                                }
                        ),
                        NavBarMenuItem(
                                id = "reset",
                                iconRes = AppConstants.ic_reset,
                                label = stringResource(R.string.controller_reset_defaults),
                                destructive = true,
                                onClick = { showResetDialog = true }
                        )
                )

        // Publishes the contextual bar for this route. The title is uiState.deviceName, so it
        // tracks renames on recomposition. The menu list is rebuilt on every recomposition, and
        // its onClick lambdas capture the current context and dialog setter.
        ProvideNavBarConfig(
                route = MainRoute.SETTINGS_INPUT_DEVICE_MAPPING,
                config =
                    NavBarState.ContextualState(
                            key = "controllerMapping",
                            title = uiState.deviceName,
                            onBack = { navController.navigateUp() },
                            menu = NavBarMenu(items = menuItems)
                    )
        )

        // In the modifier chain below, background comes before the Scaffold padding, so the dark
        // fill covers the inset area while content sits inside it.
        Scaffold { padding ->
                Column(
                        modifier =
                                modifier.fillMaxSize()
                                        .background(Color(0xFF0B0F16))
                                        .padding(padding)
                ) {
                        // Only one of the two branches renders. When disconnected, the header and
                        // all groups are hidden, and the only content is the notice naming the
                        // last known device.
                        UturnSettingsPage {
                                // Top section based on connected state
                                if (!uiState.connected) {
                                        DisconnectedNotice(uiState.deviceName)
                                } else {
                                        // Shown only while connected. Its counts come directly
                                        // from uiState, and this screen computes nothing itself.
                                        MappingHeader(uiState)

                                        // Groups
                                        uiState.groups.forEach { group ->
                                                GroupCard(
                                                        group = group,
                                                        onRebind = {
                                                                launchBindingActivity(
                                                                        viewModel,
                                                                        context,
                                                                        it
                                                                )
                                                        },
                                                        onClear = {
                                                                viewModel.handleIntent(
                                                                        ControllerIntent.UnbindAction(it)
                                                                )
                                                        },
                                                )
                                        }
                                }
                        }
                }
        }

        // Drawn outside the Scaffold, so it overlays the whole screen while the flag is true.
        // onConfirm hides the dialog first, then sends RestoreDefaults and shows the toast right
        // away. The toast does not wait for any result from the view model.
        if (showResetDialog) {
            ConfirmResetDialog(
                title = stringResource(R.string.controller_reset_title),
                message = stringResource(R.string.controller_reset_confirm),
                onConfirm = {
                                showResetDialog = false
                                viewModel.handleIntent(ControllerIntent.RestoreDefaults)
                                Toast.makeText(
                                                context,
                                                context.getString(R.string.controller_defaults_restored),
                                                Toast.LENGTH_SHORT
                                        )
                                        .show()
                },
                onDismiss = { showResetDialog = false }
            )
        }
}

/**
 * Stateless confirmation dialog; the caller decides when it is shown. onDismiss is both the
 * dialog's dismiss request and the Cancel button's action, so the caller gets one callback for
 * either way of closing without confirming.
 */
@Composable
fun ConfirmResetDialog(
        title: String,
        message: String,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
) {
        RetroSettingsDialog(
                title = { retroDialogTitle(title) },
                onDismissRequest = onDismiss
        ) {
                // The 12dp spacing separates the message from the button row. The Row below puts
                // 8dp between OK and Cancel, in that order.
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text(
                                text = message,
                                color = AppColors.textSecondary,
                                style =
                                        MaterialTheme.typography.bodyMedium.copy(
                                                fontFamily = appFontFamily
                                        )
                        )
                        Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                                RetroDialogConfirm(stringResource(R.string.ok), onConfirm)
                                RetroDialogOutlineButton(stringResource(R.string.cancel), onDismiss)
                        }
                }
        }
}

/**
 * Plain, non-composable helper called from row clicks. It asks the view model for the current
 * InputDevice and returns without doing anything when there is none. Otherwise it starts
 * GamePadBindingActivity for that device and the chosen action. Failures from startActivity are
 * dropped by runCatching, so the call has no visible error path.
 */
fun launchBindingActivity(
        viewModel: ControllerBindingViewModel,
        context: Context,
        action: RetroAction
) {
        val device: InputDevice = viewModel.getDevice() ?: return
        val intent =
                Intent(context, GamePadBindingActivity::class.java).apply {
                        // InputDevice is Parcelable, so it travels in the intent as-is. These two
                        // key strings have to match whatever GamePadBindingActivity reads, or the
                        // activity receives no device or action.
                        putExtra("REQUEST_DEVICE", device)
                        // Only the action's id is passed, not the RetroAction object.
                        putExtra("REQUEST_RETRO_KEY", action.id)
                }

        runCatching { context.startActivity(intent) }
}

/**
 * Card shown in place of the mapping when no device is connected. The outer horizontal padding
 * comes before background and border, so it acts as a margin outside the rounded card. The later
 * padding is inner spacing for the icon and texts.
 */
@Composable
fun DisconnectedNotice(deviceName: String) {
        Column(
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .background(AppColors.cardBackground, RoundedCornerShape(18.dp))
                                .border(1.dp, AppColors.borderColor, RoundedCornerShape(18.dp))
                                .padding(horizontal = 20.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
                Icon(
                        painter = painterResource(AppConstants.ic_disconnected),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = AppColors.warningYellow
                )
                // Fixed heading; the next Text formats deviceName into the description resource.
                Text(
                        text = stringResource(R.string.controller_not_connected),
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.SemiBold
                )
                Text(
                        text = stringResource(R.string.controller_not_connected_desc, deviceName),
                        color = AppColors.textSecondary,
                        fontSize = 13.sp
                )
                // As the last child under spacedBy(12.dp), this spacer adds 12dp of gap plus its
                // own 2dp. The result is 14dp of extra space at the bottom before the 32dp
                // vertical padding.
                Spacer(modifier = Modifier.height(2.dp))
        }
}

/**
 * Summary card for a connected device: icon, device name, then one line of counts taken straight
 * from the State.
 */
@Composable
fun MappingHeader(uiState: ControllerBindingViewModel.State) {
        Column(
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .background(AppColors.cardBackground, RoundedCornerShape(18.dp))
                                .border(1.dp, AppColors.borderColor, RoundedCornerShape(18.dp))
                                .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
                Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                        Icon(
                                painter = painterResource(AppConstants.ic_controller),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp),
                                tint = AppColors.primaryBlue
                        )
                        // weight(1f) lets the name take all the row width left after the 22dp icon
                        // and the 10dp gap.
                        Text(
                                text = uiState.deviceName,
                                modifier = Modifier.weight(1f),
                                color = AppColors.textPrimary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                        )
                }

                // Formatted with two arguments, bound first and total second, so the resource's
                // placeholders must follow that order.
                val boundText =
                        stringResource(
                                R.string.controller_bound,
                                uiState.boundCount,
                                uiState.totalCount
                        )
                // An empty string when there are no conflicts. It is joined straight onto
                // boundText with no separator added here, so any spacing has to come from the
                // resource text.
                val conflictsText =
                        if (uiState.conflictCount > 0) {
                                stringResource(R.string.controller_conflicts, uiState.conflictCount)
                        } else {
                                ""
                        }

                // With conflictCount 0, this shows only boundText in the secondary color. With
                // conflictCount 2, it shows boundText followed by the formatted conflict text, all
                // in warning yellow.
                Text(
                        text = boundText + conflictsText,
                        color =
                                if (uiState.conflictCount > 0) AppColors.warningYellow
                                else AppColors.textSecondary,
                        fontSize = 12.sp
                )
        }
}

/**
 * One rounded card per group: a header with the group icon, persianTitle above title, then one
 * BindingRow per entry in group.rows. Row callbacks are turned into action-based callbacks, so
 * callers get the RetroAction without knowing which row was tapped.
 */
@Composable
fun GroupCard(
        group: ControllerBindingViewModel.Group,
        onRebind: (RetroAction) -> Unit,
        onClear: (RetroAction) -> Unit,
) {
        Column(
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .background(AppColors.cardBackground, RoundedCornerShape(16.dp))
                                .border(1.dp, AppColors.borderColor, RoundedCornerShape(16.dp))
                                .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
                Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                        Icon(
                                painter = painterResource(group.iconRes),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = AppColors.textMuted
                        )
                        // Two stacked labels with 1dp between them. persianTitle is larger and
                        // primary-colored; title is smaller and muted.
                        Column(verticalArrangement = Arrangement.spacedBy(1.dp)) {
                                Text(
                                        text = group.persianTitle,
                                        color = AppColors.textPrimary,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.SemiBold
                                )
                                Text(
                                        text = group.title,
                                        color = AppColors.textMuted,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Medium
                                )
                        }
                }

                // Rows render in list order. Both callbacks pass row.action: a tap or the rebind
                // button rebinds, and the unbind button clears.
                group.rows.forEach { row ->
                        BindingRow(
                                row = row,
                                onClick = { onRebind(row.action) },
                                onSecondary = { onClear(row.action) },
                        )
                }
        }
}

/**
 * One action's binding. The whole row is clickable and calls onClick, the same as the rebind
 * button. The unbind button, shown only for bound rows, calls onSecondary. showShortLabel defaults
 * to false, and GroupCard does not pass it, so rows on this screen show the icon variant.
 */
@Composable
fun BindingRow(
        row: ControllerBindingViewModel.BindingRow,
        onClick: () -> Unit,
        onSecondary: () -> Unit,
        showShortLabel: Boolean = false,
) {
        // A conflicting row gets a yellow border; all other rows use the normal border color.
        val rowBorderColor = if (row.isConflict) AppColors.warningYellow else AppColors.borderColor

        // clickable comes after background and border but before the inner padding, so the whole
        // padded row is the touch target. The inner buttons have their own clickable and handle
        // their own taps.
        Row(
                modifier =
                        Modifier.fillMaxWidth()
                                .background(AppColors.rowBackground, RoundedCornerShape(12.dp))
                                .border(1.dp, rowBorderColor, RoundedCornerShape(12.dp))
                                .clickable(onClick = onClick)
                                .padding(horizontal = 10.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
                // Chooses the leading badge: a 34dp box with row.shortLabel, or the action's icon.
                if (showShortLabel) {
                        Box(
                                modifier =
                                        Modifier.size(34.dp)
                                                .background(
                                                        Color(0xFF152232),
                                                        RoundedCornerShape(8.dp)
                                                )
                                                .border(
                                                        1.dp,
                                                        AppColors.primaryBlue.copy(alpha = 0.5f),
                                                        RoundedCornerShape(8.dp)
                                                ),
                                contentAlignment = Alignment.Center
                        ) {
                                Text(
                                        text = row.shortLabel,
                                        color = AppColors.primaryBlue,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold
                                )
                        }
                } else {
                        // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                        // Unlike the other icons, it carries fullName as its content description.
                        Icon(
                                painter = painterResource(row.iconRes),
                                contentDescription = row.fullName,
                                modifier = Modifier.size(28.dp),
                                tint = Color.Unspecified
                        )
                }

                Column(modifier = Modifier.weight(1f)) {
                        Text(
                                text = row.fullName,
                                color = AppColors.textPrimary,
                                fontSize = 13.sp
                        )

                        // Physical binding, with its source badge and a conflict marker
                        Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                                // When physicalDisplay is null, a press-button prompt appears
                                // instead. The color is picked in priority order: conflict, then
                                // bound, then neither. For example, a bound row that also
                                // conflicts is yellow, not accent.
                                Text(
                                        text =
                                                row.physicalDisplay
                                                        ?: stringResource(R.string.controller_press_button),
                                        color =
                                                if (row.isConflict) AppColors.warningYellow
                                                else if (row.isBound) AppColors.accent
                                                else AppColors.textTertiary,
                                        fontSize = 12.sp
                                )

                                // The source badge appears only for bound rows. isCustom picks the
                                // custom text; otherwise the default text is used.
                                if (row.isBound) {
                                        Text(
                                                text =
                                                        stringResource(
                                                                if (row.isCustom)
                                                                        R.string.controller_binding_custom
                                                                else R.string.controller_binding_default
                                                        ),
                                                modifier =
                                                        Modifier.background(
                                                                        Color(0xFF1A2330),
                                                                        RoundedCornerShape(4.dp)
                                                                )
                                                                .padding(horizontal = 5.dp, vertical = 1.dp),
                                                color = AppColors.textTertiary,
                                                fontSize = 10.sp
                                        )
                                }

                                // Small warning icon after the badge. It repeats the yellow border
                                // and text for conflicting rows.
                                if (row.isConflict) {
                                        Icon(
                                                painter = painterResource(AppConstants.ic_warning),
                                                contentDescription = null,
                                                modifier = Modifier.size(13.dp),
                                                tint = AppColors.warningYellow
                                        )
                                }
                        }
                }

                // Always present. It calls the same onClick as tapping the row, so both start a
                // rebind.
                RowIconButton(
                        iconRes = AppConstants.ic_rebind,
                        tint = AppColors.accent,
                        onClick = onClick
                )

                // Unbind is offered only when something is bound, so an unbound row never shows a
                // clear action.
                if (row.isBound) {
                        RowIconButton(
                                iconRes = AppConstants.ic_unbind,
                                tint = AppColors.textTertiary,
                                onClick = onSecondary
                        )
                }
        }
}

/**
 * Square 30dp touch target with a 15dp icon and no content description. clickable comes after
 * background, so the whole rounded square responds to taps.
 */
@Composable
fun RowIconButton(iconRes: Int, tint: Color, onClick: () -> Unit) {
        Box(
                modifier =
                        Modifier.size(30.dp)
                                .background(Color(0xFF1A2330), RoundedCornerShape(8.dp))
                                .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
        ) {
                Icon(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                        tint = tint
                )
        }
}
