package app.launch

/** The error screens' name for a mapped Apollo failure; the same value ApolloErrorMapper returns. */
typealias ApolloErrorResult = ApolloHttpError
