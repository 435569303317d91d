package app.storage3

/**
 * Result of a provider-led action.
 */
internal sealed class ProviderResult {
    data object Success : ProviderResult()

    /**
     * Only failures carry data: a reason string.
     */
    data class Failure(
        val reason: String,
    ) : ProviderResult()
}
