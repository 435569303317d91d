package com.mellemex.uturn.app.mobile.feature.touchskins

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.selletra.SelleTraStoreShell
import app.selletra.StoreTab
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** The touch-skin store (MainRoute.TOUCH_SKIN_STORE): [SelleTraStoreShell] over [TouchSkinsViewModel]; a skin opens TOUCH_SKIN_DETAIL. */
@Composable
fun TouchSkinsStoreScreen(viewModel: TouchSkinsViewModel, navController: NavController, modifier: Modifier = Modifier) {
    val state by viewModel.uiState.collectAsState()
    var tab by rememberSaveable { mutableStateOf(StoreTab.STORE) }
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
        onRemove = { viewModel.remove(it) },
        onBrowseStore = { tab = StoreTab.STORE },
        modifier = modifier,
    )
}
