/*
 * IOException subtype carrying a message and an optional underlying cause.
 */
package app.selletra

import java.io.IOException

class SkinIoException(message: String, cause: Throwable? = null) : IOException(message, cause)
