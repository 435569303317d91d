package app.mygames

import app.session.RomUrlResolver
import coil.ImageLoader
import app.model.Game
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.shared.j2me.J2meGame
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * isFavorite and isCompact apply to every card this renderer draws.
 */
class GameItemRenderer(
    val games: List<Game>,
    val j2meGames: Map<String, J2meGame>,
    val imageLoader: ImageLoader,
    val romUrlResolver: RomUrlResolver,
    val onItemClick: (Game) -> Unit,
    val onItemMenuClick: (Game) -> Unit,
    val isFavorite: Boolean,
    val isCompact: Boolean
) {
    @Composable
    fun renderGameItem(
        item: LazyItemScope,
        index: Int
    ) {
        // index must lie within games, or List.get throws IndexOutOfBoundsException.
        val game = this.games.get(index)
        // J2ME games are keyed by the id without its "j2me-" prefix.
        val matchItem = this.j2meGames.get(game.sourceId?.removePrefix("j2me-"))
        // With a null sourceId the lookup key is null, so no J2ME game is attached.
        MyGameCard(
            game = game,
            imageLoader = imageLoader,
            romUrlResolver = romUrlResolver,
            j2meGame = matchItem,
            onClick = { onItemClick.invoke(game) },
            onMenuClick = { onItemMenuClick.invoke(game) },
            modifier = g_2.u(Modifier, 150.dp).aspectRatio(0.72f),
            isFavorite = this.isFavorite,
            isCompact = this.isCompact
        )
    }
}

// Callback that yields null for any item.
object NullCallback : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

// Callback that yields null for any item.
object NullResultCallback : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}

class SummaryItemRenderer(
    private val items: List<SummaryItem>
) {
    @Composable
    fun renderSummaryItem(
        item: LazyItemScope,
        index: Int
    ) {
        // Like the game renderer, an index outside items throws IndexOutOfBoundsException.
        SummaryCard(
            item = this.items.get(index)
        )
    }
}

// Resolves an index to the mapped value of the list item at that index.
class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws, and null elements reach mapper unchanged.
     */
    override fun invoke(index: Int): Any? = mapper(items[index]);
}

// Resolves an index to the mapped value of the list item at that index.
class ListElementMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index]);
}

// Resolves an index to the mapped value of the list item at that index.
class ListEntryMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index]);
}
