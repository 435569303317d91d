package app.cassette

import mvi.MviEffect

/** One-off effects of the cassette catalog view model. */
sealed interface CassetteEffect : MviEffect {
    /** Open the subscription screen. */
    data object OpenSubscription : CassetteEffect

    /** Ask for a document to save the cassette into, suggesting [fileName]. */
    data class SaveDocument(val fileName: String) : CassetteEffect
}
