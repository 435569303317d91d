package app.feature.action

/**
 * Holds an id together with a payload map.
 */
class PayloadState(
    val itemId: String?,
    val payload: Map<*, *>
) : Identifiable {
    /**
     * The id is always the itemId given at construction, and may be null.
     */
    override val id: String?
        get() = itemId
}
