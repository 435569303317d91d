package com.mellemex.uturn.app.mobile.feature.touchskins

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.selletra.InstalledSelleTraEntry
import app.selletra.RemoveSkinDialog
import app.selletra.SelleTraStoreShell
import app.selletra.SkinGatePrompt
import app.selletra.SkinPremiumGateHost
import app.selletra.StoreTab
import app.session2.SkinAccessResult
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** The touch-skin store (MainRoute.TOUCH_SKIN_STORE): [SelleTraStoreShell] over [TouchSkinsViewModel]; a skin opens TOUCH_SKIN_DETAIL. */
@Composable
fun TouchSkinsStoreScreen(viewModel: TouchSkinsViewModel, navController: NavController, modifier: Modifier = Modifier) {
    val state by viewModel.uiState.collectAsState()
    var tab by rememberSaveable { mutableStateOf(StoreTab.STORE) }
    var removing by remember { mutableStateOf<InstalledSelleTraEntry?>(null) }
    SelleTraStoreShell(
        state = state,
        selectedTab = tab,
        onSelectTab = { tab = it },
        onRetry = { viewModel.onAction(SelleTraAction.Refresh.INSTANCE) },
        onOpenStoreEntry = { navController.navigate("${MainRoute.TOUCH_SKIN_STORE.route}/${it.item.skinId}") },
        onBrowseInstalled = { tab = StoreTab.INSTALLED },
        onOpenInstalledEntry = { navController.navigate("${MainRoute.TOUCH_SKIN_STORE.route}/${it.skinId}") },
        onActivate = { viewModel.activate(it) },
        onDeactivate = { viewModel.deactivate(it) },
        onUpdate = { viewModel.update(it) },
        onRemove = { removing = it },
        onBrowseStore = { tab = StoreTab.STORE },
        modifier = modifier,
    )
    removing?.let { entry -> RemoveSkinDialog(entry, onConfirm = { viewModel.remove(entry); removing = null }, onDismiss = { removing = null }) }
}

/** A skin's page (MainRoute.TOUCH_SKIN_DETAIL): get it, apply it, take it off or remove it (asked first); a refused get shows the sign-in or premium gate. */
@Composable
fun TouchSkinDetailScreen(viewModel: TouchSkinsViewModel, skinId: String, navController: NavController, modifier: Modifier = Modifier) {
    val state by viewModel.uiState.collectAsState()
    val entry = state.entries.firstOrNull { it.item.skinId == skinId }
    val installed = state.installed.firstOrNull { it.skinId == skinId }
    var prompt by remember { mutableStateOf<SkinGatePrompt?>(null) }
    var removing by remember { mutableStateOf(false) }
    val onRefused = { result: SkinAccessResult ->
        if (result != SkinAccessResult.ALLOWED) prompt = SkinGatePrompt(result, MainRoute.TOUCH_SKIN_STORE.route)
    }
    Box(modifier) {
        SkinDetailContent(
            entry = entry,
            installed = installed,
            accountAccess = state.accountAccess,
            onBack = { navController.popBackStack() },
            onInstall = { entry?.let { onRefused(viewModel.install(it.item)) } },
            onActivate = { installed?.let { onRefused(viewModel.activate(it)) } },
            onDeactivate = { installed?.let(viewModel::deactivate) },
            onRemove = { removing = installed != null },
        )
        SkinPremiumGateHost(
            prompt = prompt,
            onNavigateToLogin = { navController.navigate(MainRoute.signInRoute(it)) },
            onNavigateToSubscription = { navController.navigate(MainRoute.SUBSCRIPTION.tag) },
            onDismiss = { prompt = null },
        )
        if (removing && installed != null) {
            RemoveSkinDialog(installed, onConfirm = { viewModel.remove(installed); removing = false }, onDismiss = { removing = false })
        }
    }
}
