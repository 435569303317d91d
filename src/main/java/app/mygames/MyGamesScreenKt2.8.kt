package app.mygames

import androidx.navigation.NavHostController
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import Ve.n0
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.common.ContextUtils
import app.zendetix.navigateToRoute
import app.model.Game
import app.home.HomeViewModel
import app.launch.NetworkMonitor
import app.storage2.StorageState
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import java.text.Normalizer
import java.util.Locale

fun refreshLayout(view: View) {
    ViewCompat.j0(view)
    view.requestLayout()
}

internal fun resetFilter(policy: EventMaskPolicy, searchText: MutableState<String?>, tabIndex: MutableIntState) {
    setSearchText(searchText, policy.title())
    setTabIndex(tabIndex, 1)
}

@Composable
private fun showStorageOverview(
    count: Int,
    storage: StorageState,
    preferences: SharedPreferences,
    navController: NavHostController,
    searchExpanded: MutableState<Boolean>,
    searchText: MutableState<String?>,
    tabIndex: MutableIntState,
    itemScope: LazyItemScope,
) {
    val expanded = isSearchExpanded(searchExpanded)
    // Toggles the overview and persists the new state.
    val onToggle = remember(preferences) {
        {
            setSearchVisible(searchExpanded, !isSearchExpanded(searchExpanded))
            // The state is read back after the toggle above, so the stored flag always matches the
            // new expanded state; swapping these two lines would persist the old value.
            preferences.edit().putBoolean("pref_my_games_storage_overview_expanded", isSearchExpanded(searchExpanded)).apply()
        }
    }
    val onClear = remember {
        {
            // Clearing sets the text to null rather than an empty string.
            setSearchText(searchText, null)
            setTabIndex(tabIndex, 1)
        }
    }
    val onNavigate = remember(navController) {
        {
            navController.navigateToRoute(MainRoute.STORAGE_OVERVIEW)
        }
    }
    StorageOverviewSummaryCard(
        count,
        storage = storage,
        expanded = expanded,
        onToggle = onToggle,
        onClear = onClear,
        onNavigate = onNavigate,
    )
}

private fun isInSet(set: Set<String>, game: Game): Boolean = isGameInSet(set, game)

private fun applyContextAction(home: HomeViewModel, context: Context?, fallbackContext: Context, granted: Boolean) {
    // Throws NullPointerException when context is null; the refresh runs whether or not the action
    // was granted.
    home.refresh(context!!)
    if (!granted) {
        ContextUtils.handle(fallbackContext)
    }
}

fun setupEdgeToEdge(activity: Activity?, view: View) {
    // With no activity, the window is left untouched and no layout refresh is queued.
    val window = activity?.window ?: return
    WindowCompat.b(window, false)
    WindowInsetsControllerCompat(window, view).run {
        a(WindowInsetsCompat.n_2.i())
        f(2)
    }
    // Posting defers the refresh to a later pass of the view's message queue, after the window
    // changes above have been applied.
    view.post {
        refreshLayout(view)
    }
}

// Maps Arabic letter variants to their Persian forms and unifies alef variants.
private fun normalizePersian(s: String): String {
    // Each replacement swaps one character for one, so the result has the same length as the
    // lowercased input.
    return s.lowercase(Locale.ROOT)
        .replace('\u064a', '\u06cc')
        .replace('\u0643', '\u06a9')
        .replace('\u0629', '\u0647')
        .replace('\u06c0', '\u0647')
        .replace('\u0624', '\u0648')
        .replace('\u0623', '\u0627')
        .replace('\u0625', '\u0627')
        .replace('\u0622', '\u0627')
}

private fun forwardChange(onChange: (String) -> Unit, policy: EventMaskPolicy) {
    onChange.invoke(policy.values().n0())
}

private fun getStringValue(searchText: MutableState<String>): String {
    return searchText.value
}

private fun setStringValue(searchText: MutableState<String>, s: String) {
    searchText.value = s
}

private fun getMapValue(state: State<Map<*, *>>): Map<*, *> {
    return state.value
}

private fun forwardSelection(onSelect: (String) -> Unit, policy: EventMaskPolicy) {
    onSelect.invoke(policy.values().n0())
}

private fun getBooleanValue(state: State<Boolean>): Boolean {
    return state.value
}

private fun getStateValue(state: MutableState<ConsoleEntry>): ConsoleEntry {
    return state.value
}

private fun getIntValue(handler: MutableIntState): Int {
    return handler.intValue
}

private fun stripDiacritics(s: String): String {
    // Lowercasing with Locale.ROOT keeps matching the same on every device, whatever its default
    // locale.
    return s.lowercase(Locale.ROOT)
        .let { Normalizer.normalize(it, Normalizer.Form.NFD) }
        .let { Regex("\\p{M}+").replace(it, "") }
        .replace('\u0153', 'o')
}

private fun registerEffect(
    monitor: NetworkMonitor,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    return DisposeCallback(monitor)
}

@Composable
fun actionButtonItemFor(state: State<Map<*, *>>, home: HomeViewModel, context: Context, scope: LazyItemScope) {
    actionButtonItem(state, home, context, scope)
}

@Composable
fun notificationPromptItemFor(handler: d.h_2, home: HomeViewModel, scope: LazyItemScope) {
    notificationPromptItem(handler, home, scope)
}
