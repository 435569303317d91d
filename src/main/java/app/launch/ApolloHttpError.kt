package app.launch

/**
 * statusCode is set only for HTTP failures; other kinds leave it null.
 */
data class ApolloHttpError(
    val statusCode: Int?,
    val message: String?,
    val errorType: CollectionAdapter = CollectionAdapter.UNKNOWN
)
