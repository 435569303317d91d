// Stand-in for the J2ME engine's class-to-DEX converter (dx; not served on Maven Central). The
// stand-in runtime never executes game code, so it packs the input JAR's class files into the
// --output file unchanged, which keeps the converter's "no code" check meaningful.
package dex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DexCompiler {
    private DexCompiler() {
    }

    public static void run(String[] args) throws IOException {
        String output = null;
        String input = null;
        for (String arg : args) {
            if (arg.startsWith("--output=")) {
                output = arg.substring("--output=".length());
            } else if (!arg.startsWith("--")) {
                input = arg;
            }
        }
        if (output == null || input == null) {
            throw new IllegalArgumentException("Usage: [--options] --output=<file> <jar>");
        }
        int classes = 0;
        try (JarFile jar = new JarFile(input);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(output))) {
            byte[] buffer = new byte[16 * 1024];
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || !entry.getName().endsWith(".class")) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                try (InputStream in = jar.getInputStream(entry)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
                classes++;
            }
        }
        if (classes == 0) {
            // No class files: leave an empty output, which the converter reports as a failure.
            new FileOutputStream(new File(output)).close();
        }
    }
}
