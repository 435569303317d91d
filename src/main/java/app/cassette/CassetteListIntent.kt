package app.cassette

import mvi.MviIntent

/** What the cassette screen asks the catalog view model to do. */
sealed interface CassetteListIntent : MviIntent {
    /** Load the catalog from its first page. */
    data object ScreenState : CassetteListIntent

    /** Append the next page. */
    data object LoadMore : CassetteListIntent

    /** Remember the cassette now in the deck. */
    data class Refresh(val cassetteId: String) : CassetteListIntent

    /** An action from the download dialog. */
    data class Dialog(val action: CatalogDialogAction) : CassetteListIntent
}
