package app.cassette

/** One-off effects of the cassette catalog view model. */
sealed interface CassetteEffect {
    /** Open the subscription screen. */
    data object OpenSubscription : CassetteEffect

    /** Ask for a document to save the cassette into, suggesting [fileName]. */
    data class SaveDocument(val fileName: String) : CassetteEffect
}
