package app.session2

/**
 * Thrown when access resolves to [reason]; the message is the reason's name.
 */
class AccessDeniedException(
    val reason: AccessStatus,
) : IllegalStateException(reason.name)
