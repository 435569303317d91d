package O5;

import coil.request.Options;

import java.io.File;

// Cache key of a file: its path, optionally followed by its last-modified time.
public final class a_2 implements b_2 {

    public final boolean a;

    public a_2(boolean includeLastModified) {
        this.a = includeLastModified;
    }

    /**
     * Throws ClassCastException when item is not a File. options is passed on, and b never reads
     * it.
     */
    @Override
    public String a(Object item, Options options) {
        File file = (File) item;
        return b(file, options);
    }

    public String b(File file, Options options) {
        // With the time, an edited file gets a new key. For example, path "a/b.png" modified at
        // 1234 gives "a/b.png:1234". A missing file reports 0.
        if (a) {
            return file.getPath() + ":" + file.lastModified();
        } else {
            return file.getPath();
        }
    }
}
