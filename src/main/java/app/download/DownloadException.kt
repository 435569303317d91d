package app.download

import java.io.IOException

/**
 * A download that must not be retried as is: the server or the saved partial cannot be trusted.
 */
class DownloadException(message: String) : IOException(message)
