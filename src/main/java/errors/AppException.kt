package errors

/** A failure the app itself raises, with the message to show; a profile load ends on it as a sign-in problem. */
open class AppException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
