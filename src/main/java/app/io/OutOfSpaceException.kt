package app.io

import java.io.IOException

/** A write stopped because the device has no room left for it. */
class OutOfSpaceException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
