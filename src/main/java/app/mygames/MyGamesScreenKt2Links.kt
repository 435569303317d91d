package app.mygames

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.home.HomeViewModel
import app.launch.NetworkMonitor
import app.model.Game
import app.session2.GameInteractor

// The names MyGamesScreenKt2's forwarders call, joined to the functions that do that work under other names.

fun networkMonitorEffect(monitor: NetworkMonitor, scope: DisposableEffectScope): DisposableEffectResult = DisposeCallback(monitor)

// Back online, the library is read again.
fun onNetworkAvailabilityChanged(viewModel: HomeViewModel, context: Context, appContext: Context, available: Boolean) {
    if (available) viewModel.refresh(context)
}

@Suppress("UNCHECKED_CAST")
fun onSearchSubmit(searchText: MutableState<*>, text: String) = setSearchText(searchText as MutableState<String?>, text)

fun onPageSelected(selectedPage: MutableIntState, state: MutableState<*>, page: Int) = setTabIndex(selectedPage, page)

fun isGameInSet(set: Set<String>, game: Game): Boolean = game.id.toString() in set

fun onGameClick(viewModel: HomeViewModel, game: Game, gameInteractor: GameInteractor) = viewModel.openGame(game, gameInteractor)
