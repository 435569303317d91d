package app.launch

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation

// Executes the call and rethrows the failure carried by the response, if any.
suspend fun <D : Operation.Data> ApolloCall<D>.awaitResponse(): ApolloResponse<D> {
    val response = execute()
    // Only response.exception is thrown here; GraphQL errors in response.errors pass through
    // untouched.
    response.exception?.let { throw it }
    return response
}

