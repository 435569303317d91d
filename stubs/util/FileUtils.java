// Stand-in for the J2ME engine's file helpers used by the converter.
package util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file or a directory tree; a missing path is not an error. */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
