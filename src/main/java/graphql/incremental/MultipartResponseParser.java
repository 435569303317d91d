package graphql.incremental;

import Bg.g_2;

import java.util.Map;
import java.util.Set;

/**
 * Reads a multipart response one part at a time through parsePart.
 */
public interface MultipartResponseParser {
    boolean isComplete();

    boolean isStreaming();

    Map mapHeaders(Map map);

    Set getPendingKeys();

    Map parsePart(g_2 part);

    void reset();
}
