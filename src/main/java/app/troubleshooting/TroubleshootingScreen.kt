/*
 * Hosts the troubleshooting screen on the shared MVI route and turns its one-shot effects into
 * navigation callbacks or a toast. The screen sends Initialize when its view model enters
 * composition and registers a nav-bar back action and a support action. MviRoute then collects
 * state and effects, while handleEffect dispatches each effect.
 */
package app.troubleshooting

import com.mellemex.uturn.app.R
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.navbar.NavBarState.ContextualState
import app.navbar.NavBarAction
import app.navbar.ProvideNavBarConfig
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import mvi.MviRoute

@Composable
fun TroubleshootingScreen(
    viewModel: RomSyncViewModel,
    onClose: () -> Unit,
    onOpenStateRepair: () -> Unit,
    onOpenSupportTicket: () -> Unit,
    onOpenLogin: () -> Unit,
    onRequestStorageAccess: () -> Unit,
    onOpenBatterySaverSettings: () -> Unit,
) {
    val context = LocalContext.current

    // Keyed on the view model, so Initialize is sent again only when a different view model
    // instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.onIntent(RomsUserAction.Initialize)
    }

    val title = stringResource(R.string.troubleshooting_title);

    // The support button sends SupportClicked as an intent instead of calling onOpenSupportTicket
    // directly, which leaves the decision to the view model.
    ProvideNavBarConfig(route = MainRoute.TROUBLESHOOTING, config = ContextualState("troubleshooting", title = title, onBack = onClose, actions = listOf(NavBarAction("supportTicket", R.drawable.ic_support, "درخواست پشتیبانی", onClick = { viewModel.onIntent(RomsUserAction.SupportClicked)}))))

    MviRoute(
        state = viewModel.state,
        effects = viewModel.effects,
        onIntent = viewModel::onIntent,
        onEffect = { effect -> handleEffect(onRequestStorageAccess, onOpenBatterySaverSettings, onOpenStateRepair, onOpenSupportTicket, onOpenLogin, context, effect) },
        content = TroubleshootingSingletons.troubleshootingScreenLambda,
    )
}

/**
 * Each RomsEffect case maps to one caller-supplied callback, except
 * FactoryResetUnavailableOffline, which shows a short toast built from the given context.
 */
fun handleEffect(onRequestStorageAccess: () -> Unit, onOpenBatterySaverSettings: () -> Unit, onOpenStateRepair: () -> Unit, onOpenSupportTicket: () -> Unit, onOpenLogin: () -> Unit, context: Context, effect: RomsEffect) {
    when (effect) {
        RomsEffect.RequestStorageAccess -> {
            onRequestStorageAccess()
        }
        RomsEffect.OpenBatterySaverSettings -> {
            onOpenBatterySaverSettings()
        }
        RomsEffect.OpenStateRepair -> {
            onOpenStateRepair()
        }
        RomsEffect.NavigateToSupportTicket -> {
            onOpenSupportTicket()
        }
        RomsEffect.NavigateToLogin -> {
            onOpenLogin()
        }
        RomsEffect.FactoryResetUnavailableOffline -> {
            Toast.makeText(context, context.getString(R.string.troubleshooting_reset_requires_online_message), Toast.LENGTH_SHORT).show()
        }
    }
}
