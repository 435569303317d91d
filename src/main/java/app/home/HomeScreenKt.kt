/*
 * Builds the home screen in three layers. A stateful entry point wires up the view model, the
 * lifecycle and a permission launcher, then passes plain state and callbacks to a stateless
 * screen. That screen stacks notification banners and game rows in one vertically scrolling
 * column. Both view model flows are collected with collectAsStateWithLifecycle, so collection
 * pauses while the screen is below STARTED. Each row shows a horizontal three-row grid of game
 * cards and emits nothing when its list is empty.
 */
package app.home

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.DrawableResources
import app.query2.ResourceIds
import app.reminder.ReminderScheduler
import app.session.RomUrlResolver
import app.model.Game
import app.multiplayer.premium.UturnEmptyView
import app.roms.listitem.LocalGameCard
import app.lifecycle.OnLifecycleEvent
import app.ui.settings.RetroActionButton
import coil.ImageLoader
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import feature.lorvinor.component.TitleBar

/**
 * Stateful overload: it reads the context, subscribes to the view model's state and count flows,
 * and builds the two notification callbacks before delegating to the stateless overload below.
 */
@Composable
internal fun HomeScreen(
    modifier: Modifier = Modifier,
    homeViewModel: HomeViewModel,
    imageLoader: ImageLoader,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    romUrlResolver: RomUrlResolver,
    database: RetrogradeDatabase,
) {
    val context = LocalContext.current
    // onResume receives the application context rather than the activity-scoped one from
    // LocalContext.
    val applicationContext = context.applicationContext
    OnLifecycleEvent { _, event ->
        when (event) {
            // Only ON_RESUME is acted on, so the view model is refreshed each time the screen
            // returns to the foreground; every other event is ignored.
            Lifecycle.Event.ON_RESUME -> homeViewModel.onResume(applicationContext)
            else -> {}
        }
    }

    // Notification permission launcher
    val notificationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (!isGranted) {
            // A denied notification permission cancels any scheduled reminder; a grant needs no
            // extra step here.
            ReminderScheduler.cancelReminder(context)
        }
    }

    // Until the flows first emit, the screen renders with a default HomeState and a count of 0.
    val state by homeViewModel.state.collectAsStateWithLifecycle(initialValue = HomeViewModel.HomeState())
    val databaseCount by homeViewModel.count().collectAsStateWithLifecycle(initialValue = 0)

    // Because the count starts at 0, a ready view model shows the empty view until the count flow
    // emits a non-zero value.
    if (homeViewModel.isReady()) {
        if (databaseCount == 0) {
            // Nothing returns after this, so the empty view is emitted alongside the screen below,
            // not instead of it.
            UturnEmptyView()
        }
    }

    HomeScreen(
        modifier = modifier,
        state = state,
        onGameClick = onGameClick,
        onGameLongClick = onGameLongClick,
        onEnableNotifications = remember(notificationPermissionLauncher) {
            {
                // The POST_NOTIFICATIONS runtime permission exists only from API 33 (TIRAMISU), so
                // on older versions this callback does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        },
        onNotificationAction = remember(homeViewModel, context) {
            {
                homeViewModel.enableNotifications(context)
            }
        },
        imageLoader = imageLoader,
        viewModel = homeViewModel,
        baseGen = romUrlResolver,
        database = database,
    )
}

/**
 * Stateless overload: it reads everything from state and the view model and reports taps through
 * callbacks.
 */
@Composable
internal fun HomeScreen(
    modifier: Modifier = Modifier,
    state: HomeViewModel.HomeState,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    onEnableNotifications: () -> Unit,
    onNotificationAction: () -> Unit,
    imageLoader: ImageLoader,
    viewModel: HomeViewModel,
    baseGen: RomUrlResolver,
    database: RetrogradeDatabase,
) {
    // The whole column scrolls vertically, so its children are measured with unbounded height.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The prompt animates in and out as isNotificationVisible() changes, instead of appearing
        // abruptly.
        AnimatedVisibility(
            visible = state.isNotificationVisible(),
        ) {
            HomeNotification(
                title = stringResource(ResourceIds.notification_prompt_title),
                message = stringResource(ResourceIds.notification_prompt_message),
                action = stringResource(ResourceIds.notification_prompt_action),
                secondaryAction = stringResource(ResourceIds.notification_prompt_secondary_action),
                enabled = true,
                onAction = onEnableNotifications,
                onSecondaryAction = { viewModel.dismissNotificationPrompt() },
            )
        }
        // This notice shows whenever the view model is not ready. Its button is enabled only while
        // state.isEnabled() is false.
        if (!viewModel.isReady()) {
            HomeNotification(
                title = stringResource(ResourceIds.home_notice_label),
                message = stringResource(ResourceIds.home_notice_message),
                action = stringResource(ResourceIds.home_notice_label),
                enabled = !state.isEnabled(),
                onAction = onNotificationAction,
            )
        }
        // Both rows use the same card callbacks and loaders and differ only in title, icon and
        // list. Either one may render nothing.
        HomeRow(
            title = stringResource(ResourceIds.home_games_title),
            games = state.games(),
            onGameClick = onGameClick,
            onGameLongClick = onGameLongClick,
            imageLoader = imageLoader,
            icon = painterResource(DrawableResources.ic_home_games),
            baseGen = baseGen,
            database = database,
        )
        HomeRow(
            title = stringResource(ResourceIds.home_others_title),
            games = state.others(),
            onGameClick = onGameClick,
            onGameLongClick = onGameLongClick,
            imageLoader = imageLoader,
            icon = painterResource(DrawableResources.ic_home_others),
            baseGen = baseGen,
            database = database,
        )
    }
}

@Composable
internal fun HomeRow(
    title: String,
    games: List<Game>,
    onGameClick: (Game) -> Unit,
    onGameLongClick: (Game) -> Unit,
    imageLoader: ImageLoader,
    icon: Painter? = null,
    baseGen: RomUrlResolver,
    database: RetrogradeDatabase,
) {
    // An empty list emits nothing at all, not even the title bar, so no empty header or 320dp gap
    // is left behind.
    if (games.isEmpty()) return

    Column {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            TitleBar(
                title = title,
                hasAction = false,
                onClick = {},
                color = Color.Unspecified,
                icon = icon,
            )
        }
        // The fixed 320dp height is required because a LazyHorizontalGrid cannot be measured with
        // the unbounded height that the parent verticalScroll imposes. Fixed(3) splits that height
        // into three rows, and cards fill each column top to bottom: games 0, 1 and 2 form the
        // first column, and game 3 starts the second.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp),
            state = rememberLazyGridState(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        ) {
            items(
                items = games,
                key = { rom -> rom.getItemKey() },
            ) { rom ->
                LocalGameCard(
                    game = rom,
                    imageLoader = imageLoader,
                    onClick = { onGameClick(rom) },
                    onLongClick = { onGameLongClick(rom) },
                    baseGen = baseGen,
                    database = database,
                )
            }
        }
    }
}
