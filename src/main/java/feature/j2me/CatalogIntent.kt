package feature.j2me

import com.mellemex.uturn.app.shared.j2me.J2meGame
import mvi.MviIntent

/**
 * What the Java catalogue and details screens ask of GameCatalogViewModel.
 */
sealed interface CatalogIntent : MviIntent {
    data object Start : CatalogIntent
    data object ToggleSearch : CatalogIntent
    data object Refresh : CatalogIntent
    data object Reload : CatalogIntent
    data object LoadMore : CatalogIntent
    data class SearchQuery(val text: String) : CatalogIntent
    data class SelectGame(val game: J2meGame) : CatalogIntent
    data object ClearSelection : CatalogIntent
    data object RetryIntent : CatalogIntent
    data object CancelIntent : CatalogIntent
    data object Delete : CatalogIntent
    data object PlayIntent : CatalogIntent
    data object StorageIntent : CatalogIntent
}

/** The screens' name for the same intents. */
typealias J2meIntent = CatalogIntent
