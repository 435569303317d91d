package app.process;

import kotlinx.coroutines.flow.Flow;

import app.requests.Request;

import java.io.IOException;

/**
 * Maps each Request to a result; dispose can fail with IOException.
 */
public interface RequestHandler {
    void dispose() throws IOException;

    Flow handle(Request request);
}
