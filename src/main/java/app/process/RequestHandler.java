/*
 * Maps each ApolloRequest to a Flow; dispose may throw IOException.
 */
package app.process;

import kotlinx.coroutines.flow.Flow;

import com.apollographql.apollo.api.ApolloRequest;

import java.io.IOException;

public interface RequestHandler {
    void dispose() throws IOException;

    Flow handle(ApolloRequest request);
}
