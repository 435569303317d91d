package app.launch

/** Kind of failure an API call ended with (ApolloErrorMapper sets it on ApolloHttpError). */
enum class CollectionAdapter { NONE, UNKNOWN, GRAPHQL_ERROR, HTTP_ERROR, TIMEOUT, NETWORK_ERROR }
