package app.feature.action

/**
 * Failure result carrying the thrown cause and an optional id.
 */
class FailureState(
    val cause: Throwable
) : Identifiable {

    /**
     * Reads errorId, so the id stays null until errorId is assigned.
     */
    override val id: String?
        get() = errorId

    /**
     * Mutable, so the id can be attached after the failure is created.
     */
    var errorId: String? = null

}
