/*
 * Converts a game JAR into a cached directory that holds a normalized resource JAR, a DEX file and
 * a config file. The cache is reused when a stamp file already holds the given info string.
 * Otherwise all outputs are built in a staging directory under the same root. JarNormalizer
 * supplies the normalized copy, and GameConfig combines the manifest settings with an optional
 * overlay. The staging directory is renamed into place only after every output has been written,
 * and the synchronized method lets one conversion run at a time.
 */
package app.j2me;

import config.GameConfig;

import dex.DexCompiler;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import util.FileUtils;
import util.StreamUtils;

public abstract class GameConverter {
    /**
     * Name of the stamp file, whose content is the info string of the conversion that produced the
     * cache.
     */
    private static final String CONVERTER_ABI =
            "uturn-conversion-v3";

    public static synchronized File convertGame(String gameId, File sourceJar,
                                                File configOverlay, String info) throws IOException {
        // Only an id already in canonical UUID form (case aside) passes; for example "1-1-1-1-1"
        // parses, but its canonical form differs, so it is rejected and cannot shape a directory
        // path.
        String canonicalId = UUID.fromString(gameId).toString();
        if (!canonicalId.equalsIgnoreCase(gameId))
            throw new IOException("Invalid variant");
        File root = new File(RuntimeContext.getCacheDir(), "converted");
        File cacheDir = new File(root, gameId);
        File stamp = new File(cacheDir, CONVERTER_ABI);
        File resource = new File(cacheDir, "res.jar");
        File dex = new File(cacheDir, "converted.dex");
        File conf = new File(cacheDir, "converted.dex.conf");
        // A cache hit needs a matching stamp and a present config; length() returns 0 for a
        // missing file, so the two length checks also reject absent DEX or resource files.
        if (stamp.isFile()
                && readText(stamp).equals(info)
                && dex.length() > 0
                && resource.length() > 0
                && conf.isFile()) {
            return cacheDir;
        }

        if (!root.isDirectory() && !root.mkdirs())
            throw new IOException("Cannot create converted directory");
        // Staging sits beside the cache directory under the same root, and any leftover from an
        // earlier run is removed before it is recreated.
        File tmp = new File(root, ".stage-" + gameId);
        FileUtils.deleteRecursively(tmp);
        if (!tmp.mkdir()) {
            throw new IOException("Cannot create staging directory");
        }
        try {
            File tmpResource = new File(tmp, "res.jar");
            JarNormalizer.normalizeJar(sourceJar, tmpResource);
            String manifest;
            try (JarFile input = new JarFile(tmpResource)) {
                JarEntry entry = input.getJarEntry("META-INF/MANIFEST.MF");
                if (entry == null)
                    throw new IOException("Missing MIDlet manifest");
                try (InputStream raw = input.getInputStream(entry)) {
                    manifest = new String(StreamUtils.readFully(raw),
                            StandardCharsets.UTF_8);
                }
            }
            // The manifest text read from the normalized JAR seeds the settings, and the overlay
            // file, when given, is merged into them.
            GameConfig settings = new GameConfig(manifest, false);
            if (configOverlay != null)
                settings.merge(new GameConfig(configOverlay, true));
            // Convert the normalized JAR's classes to DEX.
            DexCompiler.run(new String[]{
                    "--no-optimize",
                    "--core-library",
                    "--output=" + new File(tmp, "converted.dex"),
                    tmpResource.getAbsolutePath()});
            if (new File(tmp, "converted.dex").length() == 0)
                throw new IOException("Java conversion produced no code");
            settings.writeTo(new File(tmp, "converted.dex.conf"));
            // The stamp is the last file written, and a later call returns the cache only when
            // this text equals its info argument.
            File stampOutput = new File(tmp, CONVERTER_ABI);
            try (FileOutputStream output = SentryFileOutputStream.Factory.create(new FileOutputStream(stampOutput), stampOutput)) {
                output.write(info.getBytes(StandardCharsets.UTF_8));
            }
            // The old cache is removed before the rename because renameTo onto an existing
            // directory may fail; between these two steps no cache directory exists.
            FileUtils.deleteRecursively(cacheDir);
            if (!tmp.renameTo(cacheDir)) {
                throw new IOException("Cannot publish converted game");
            }
        } finally {
            // After a successful rename tmp no longer exists and this does nothing; on failure it
            // discards the partial output.
            FileUtils.deleteRecursively(tmp);
        }
        return cacheDir;
    }

    /**
     * Reads the whole file and decodes it as UTF-8.
     */
    public static String readText(File source) throws IOException {
        try (InputStream input = SentryFileInputStream.Factory.create(new FileInputStream(source), source)) {
            return new String(StreamUtils.readFully(input), StandardCharsets.UTF_8);
        }
    }
}
