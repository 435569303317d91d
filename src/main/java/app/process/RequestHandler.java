package app.process;

import Ef.g_2;

import app.requests.Request;

import java.io.IOException;

/**
 * Maps each Request to a result; dispose can fail with IOException.
 */
public interface RequestHandler {
    void dispose() throws IOException;

    g_2 handle(Request request);
}
