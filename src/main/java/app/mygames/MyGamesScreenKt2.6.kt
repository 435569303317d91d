package app.mygames

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.HomeViewModel
import app.model.Game
import app.query2.ResourceIds
import app.session.RomUrlResolver
import coil.ImageLoader

@Composable
fun myGamesSection(
    homeState: State<HomeViewModel.HomeState>,
    imageLoader: ImageLoader,
    naming: RomUrlResolver,
    onFirst: (Game) -> Unit,
    onSecond: (Game) -> Unit,
    actionHandler: MutableIntState,
    mapState: State<Map<String, Any>>,
    item: LazyItemScope
) {


    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section header; the action text only appears when more games exist than are shown
        MyGamesUi.myGamesSectionHeader(
            titleText = stringResource(ResourceIds.myGamesTitle),
            rightActionText = if (homeState.value.games.size > 6) stringResource(ResourceIds.showAll) else null,
            onActionClick = { onActionClick(actionHandler) }
        )

        Spacer(Modifier.height(10.dp))

        // Exactly one game gets the banner. Zero games falls through to GamesRow with an empty
        // list.
        if (homeState.value.games.size == 1) {
            SingleGameBanner(
                game = homeState.value.games.first(),
                progressMap = getMapValue(mapState),
                imageLoader = imageLoader,
                naming = naming,
                onClick = { invokeWithGames(onFirst, homeState) },
                onLongClick = { invokeSecondWithGames(onSecond, homeState) }
            )
        } else {
            // At most six games are shown, which is why the header offers its action only when
            // there are more than six.
            GamesRow(
                games = homeState.value.games.take(6),
                progressMap = getMapValue(mapState),
                imageLoader = imageLoader,
                naming = naming,
                onFirst = onFirst,
                onSecond = onSecond
            )
        }
    }
}

fun matchesGame(console: ConsoleEntry, game: Game): Boolean {
    return game.systemId == console.systemId
}

fun isInSelection(selectedIds: Set<Int>, game: Game): Boolean {
    return game.id in selectedIds
}

fun gameIdOf(game: Game): Int {
    return game.id
}


@Composable
fun gameGroupSection(
    policy: EventMaskPolicy,
    imageLoader: ImageLoader,
    naming: RomUrlResolver,
    onFirst: (Game) -> Unit,
    onSecond: (Game) -> Unit,
    filterState: MutableState<String>,
    actionHandler: MutableIntState,
    mapState: State<Map<String, Any>>,
    item: LazyItemScope
) {

    
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Section header; the action text only appears for groups of three or more games
        MyGamesUi.myGamesSectionHeader(
            titleText = policy.title,
            rightActionText = if (policy.games.size >= 3) stringResource(ResourceIds.showAll) else null,
            onActionClick = { resetFilter(policy, filterState, actionHandler) }
        )

        Spacer(Modifier.height(10.dp))

        if (policy.games.size == 1) {
            SingleGameBanner(
                game = policy.games.first(),
                progressMap = getMapValue(mapState),
                imageLoader = imageLoader,
                naming = naming,
                onClick = { forwardSelection(onFirst, policy) },
                onLongClick = { forwardChange(onSecond, policy) },
                isSmall = false
            )
        } else {
            // Unlike the section above, groups are not capped, so every game in the policy goes to
            // the row.
            GamesRow(
                games = policy.games,
                progressMap = getMapValue(mapState),
                imageLoader = imageLoader,
                naming = naming,
                onFirst = onFirst,
                onSecond = onSecond,
                isConnecting = false
            )
        }
    }
}

// Arabic-script input is normalized as Farsi, anything else as Latin text.
fun detectTextLanguage(text: String): FilesystemObserver {
    // Only the trimmed text is checked and returned, so surrounding whitespace never reaches the
    // result.
    val trimmed = text.trim()

    // Whitespace-only input comes back as an empty string rather than the original spaces.
    if (trimmed.isBlank())
        return FilesystemObserver(
            "",
            DescriptorStore.LATIN
        )

    val arabicBlocks = setOf(
        Character.UnicodeBlock.ARABIC,
        Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
        Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B
    )

    for (c in trimmed) {
        val block = Character.UnicodeBlock.of(c)
        // One character from any Arabic block is enough to treat the whole string as Farsi, so
        // mixed input such as "abc ک" is normalized as Persian.
        if (block in arabicBlocks) {
            return FilesystemObserver(
                normalizePersian(trimmed),
                DescriptorStore.FARSI
            )
        }
    }

    return FilesystemObserver(
        stripDiacritics(trimmed),
        DescriptorStore.LATIN
    )
}

fun Context.findActivity(): Activity? {
    var ctx = this
    // An Activity is itself a ContextWrapper, so it is caught inside the loop. Unwrapping stops at
    // the first context that is not a wrapper, and then the result is null.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun onActionClick(actionHandler: MutableIntState) {
    setTabIndex(actionHandler, 2)
}

/**
 * The state is read at click time and first() throws on an empty list. This is wired only to the
 * banner, which is shown when exactly one game exists.
 */
fun invokeWithGames(onFirst: (Game) -> Unit, homeState: State<HomeViewModel.HomeState>) {
    onFirst.invoke(homeState.value.games.first() )
}

fun invokeSecondWithGames(
    onSecond: (Game) -> Unit,
    homeState: State<HomeViewModel.HomeState>
) {
    onSecond.invoke(homeState.value.games.first())
}
