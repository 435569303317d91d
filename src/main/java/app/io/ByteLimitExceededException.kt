package app.io

import java.io.IOException

/** A copy stopped because it would have written more than [maximumBytes]. */
class ByteLimitExceededException(val maximumBytes: Long) : IOException("Exceeded the limit of $maximumBytes bytes")
