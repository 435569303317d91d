// Stand-in for the J2ME engine converter's MIDlet configuration (the engine is not served on Maven
// Central): the "Name: value" attributes of a manifest or JAD, merged and written back out.
package config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameConfig {
    private final Map<String, String> attributes = new LinkedHashMap<>();

    /** Parses attribute lines; a line starting with a space continues the previous value. */
    public GameConfig(String text, boolean overlay) {
        String lastKey = null;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith(" ") && lastKey != null) {
                attributes.put(lastKey, attributes.get(lastKey) + line.substring(1));
                continue;
            }
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            lastKey = line.substring(0, colon).trim();
            attributes.put(lastKey, line.substring(colon + 1).trim());
        }
    }

    /** Reads the attributes of a JAD (or manifest) file. */
    public GameConfig(File file, boolean overlay) throws IOException {
        this(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), overlay);
    }

    /** Values from other replace this config's values of the same name. */
    public void merge(GameConfig other) {
        attributes.putAll(other.attributes);
    }

    public String get(String name) {
        return attributes.get(name);
    }

    public void writeTo(File file) throws IOException {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            out.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
