/*
 * Interface for a stateful parser fed one okio part at a time, returning a Map for each part.
 */
package graphql.incremental;

import okio.BufferedSource;

import java.util.Map;
import java.util.Set;

public interface MultipartResponseParser {
    boolean isComplete();

    boolean isStreaming();

    Map mapHeaders(Map map);

    Set getPendingKeys();

    Map parsePart(BufferedSource part);

    void reset();
}
