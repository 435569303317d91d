/*
 * Reads a J2ME game JAR with zip4j and rewrites its file entries into a fresh ZIP. Unsafe names,
 * encrypted entries, size or CRC mismatches, conflicting duplicates and oversized content are all
 * rejected. normalizeJar drives writeNormalizedEntries with a real ZipOutputStream. verifyJar
 * checks a file's size and SHA-256 and then runs the same pass with a null stream, so only the
 * checks happen. Every name passes through sanitizeEntryName, and the read loops poll the thread's
 * interrupt flag so cancellation aborts with InterruptedIOException.
 */
package app.j2me;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.model.FileHeader;

import net.lingala.zip4j.ZipFile;

import net.lingala.zip4j.exception.ZipException;

public abstract class JarNormalizer {
    /**
     * Polled between buffers so a cancelled thread stops mid-entry; isInterrupted leaves the
     * interrupt flag set for the caller.
     */
    public static void checkInterrupted() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted())
            throw new InterruptedIOException("Java JAR processing interrupted");
    }

    /**
     * IOException subtype for rejected JAR content, so callers that handle IOException also
     * receive these failures.
     */
    public static final class JarException extends IOException {
        public JarException(String message) {
            super(message);
        }

        public JarException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Each byte becomes two lowercase digits, high nibble first; masking with 0xff maps a negative
     * byte such as -1 to 255, giving "ff".
     */
    public static String toHex(byte[] value) {
        char[] output = new char[value.length * 2];
        char[] hex = "0123456789abcdef".toCharArray();
        for (int i = 0; i < value.length; i++) {
            int byteValue = value[i] & 0xff;
            output[i * 2] = hex[byteValue >>> 4];
            output[i * 2 + 1] = hex[byteValue & 0x0f];
        }
        return new String(output);
    }

    public static void normalizeJar(File source, File output) throws IOException {
        // Opening a FileOutputStream truncates its file, so writing onto the source would destroy
        // it before reading; canonical paths catch aliases such as relative or linked paths.
        if (source.getCanonicalFile().equals(output.getCanonicalFile()))
            throw new IOException("Java normalization requires a separate copy");
        boolean keepOutput = false;
        try (FileOutputStream fileOutput =
                     SentryFileOutputStream.Factory.create(new FileOutputStream(output), output)) {
            try (ZipOutputStream zip = new ZipOutputStream(fileOutput)) {
                zip.setLevel(Deflater.BEST_SPEED);
                writeNormalizedEntries(source, zip);
                zip.finish();
                zip.flush();
                // finish writes the central directory, flush pushes it to the file stream, and
                // sync forces the bytes to storage before the streams close.
                fileOutput.getFD().sync();
            }
            // The output is kept once the ZIP stream has closed cleanly.
            keepOutput = true;
        } finally {
            // Any failure, including one thrown while closing a stream, arrives here with the flag
            // still false and removes the incomplete file.
            if (!keepOutput)
                output.delete();
        }
    }

    /**
     * Backslash, NUL, colon and any ".." piece throw; empty and "." pieces are dropped. For
     * example "/a//./b/" becomes "a/b", while "a/../b" throws. A name made only of slashes and
     * dots yields an empty string, which callers must handle.
     */
    public static String sanitizeEntryName(String rawName) throws JarException {
        if (rawName.indexOf('\\') >= 0 || rawName.indexOf('\0') >= 0
                || rawName.indexOf(':') >= 0)
            throw new JarException("Unsafe Java JAR entry");
        StringBuilder normalized = new StringBuilder();
        for (String piece : rawName.split("/")) {
            if (piece.equals(".."))
                throw new JarException("Unsafe Java JAR traversal");
            if (piece.isEmpty() || piece.equals(".")) continue;
            if (normalized.length() > 0) normalized.append('/');
            normalized.append(piece);
        }
        return normalized.toString();
    }

    /**
     * With a null output the pass only validates: nothing is written, but every entry is still
     * read, hashed and checked.
     */
    public static void writeNormalizedEntries(File source, ZipOutputStream output)
            throws IOException {
        // Maps each normalized name to the SHA-256 hex of its content, so repeated names can be
        // compared.
        Map<String, String> seen = new HashMap<>();
        try (ZipFile zip = new ZipFile(source)) {
            List<FileHeader> entries = zip.getFileHeaders();
            if (entries.size() > 65_536)
                throw new JarException("Too many Java JAR entries");
            // Pick the manifest entry, preferring the exact-case name.
            FileHeader manifest = null;
            // This first pass sanitizes every name, including directories, so an unsafe name fails
            // before any output is written.
            for (FileHeader entry : entries) {
                String name = sanitizeEntryName(entry.getFileName());
                if (entry.isDirectory())
                    continue;
                // Any case variant qualifies, but a later exact-case name replaces an earlier
                // variant; with meta-inf/manifest.mf then META-INF/MANIFEST.MF, the second is
                // chosen.
                if ("META-INF/MANIFEST.MF".equalsIgnoreCase(name)
                        && (manifest == null
                        || "META-INF/MANIFEST.MF".equals(name)))
                    manifest = entry;
            }

            byte[] buffer = new byte[32 * 1024];
            long declaredTotal = 0;
            int count = 0;
            boolean sawManifest = false;
            for (FileHeader entry : entries) {
                checkInterrupted();
                if (++count > 65_536)
                    throw new JarException("Too many Java JAR entries");
                String name = sanitizeEntryName(entry.getFileName());
                if (entry.isEncrypted())
                    throw new JarException("Encrypted Java JAR entry");
                if (entry.isDirectory())
                    continue;
                if (name.isEmpty())
                    throw new JarException("Empty Java JAR filename");
                // The chosen manifest is written under the exact-case path that JarFile lookups
                // use; other case variants keep their own names.
                if (entry == manifest) name = "META-INF/MANIFEST.MF";
                // A repeated name is written once and must have identical content.
                String previousHash = seen.get(name);
                // Only the first occurrence of a name is written; later ones are still read in
                // full so their hash can be compared.
                boolean write = output != null && previousHash == null;
                if (write) output.putNextEntry(new ZipEntry(name));
                MessageDigest digest = newSha256Digest();
                CRC32 crc = new CRC32();
                long entrySize = 0;
                try (InputStream input = zip.getInputStream(entry)) {
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        checkInterrupted();
                        entrySize += read;
                        // Counts bytes actually read across all entries, so the 256 MiB cap holds
                        // whatever sizes the headers declare.
                        declaredTotal += read;
                        if (declaredTotal > 256L * 1024L * 1024L)
                            throw new JarException(
                                    "Java JAR expansion limit exceeded");
                        // Caps each exact-name manifest entry at 256 KiB of content.
                        if ("META-INF/MANIFEST.MF".equals(name)
                                && entrySize > 256 * 1024)
                            throw new JarException("Java manifest too large");
                        digest.update(buffer, 0, read);
                        crc.update(buffer, 0, read);
                        if (write) output.write(buffer, 0, read);
                    }
                }
                // The header's size and CRC are checked only after the whole entry has been read;
                // a failure here also makes normalizeJar delete the partly written output.
                if (entrySize != entry.getUncompressedSize()
                        || crc.getValue() != entry.getCrc())
                    throw new JarException("Java JAR entry size/CRC mismatch");
                if (write) output.closeEntry();
                String hash = toHex(digest.digest());
                // Two entries named a.class with different bytes produce different hashes and fail
                // here; identical copies pass, and only the first is kept.
                if (previousHash != null && !previousHash.equals(hash))
                    throw new JarException(
                            "Conflicting Java JAR entry: " + name);
                seen.put(name, hash);
                // An empty manifest leaves the flag false, which fails the check after the loop.
                if ("META-INF/MANIFEST.MF".equals(name))
                    sawManifest = entrySize > 0;
            }
            if (!sawManifest)
                throw new JarException("Missing MIDlet manifest");
        } catch (ZipException e) {
            throw new JarException("Unreadable Java JAR: " + e.getMessage(), e);
        }
    }

    /**
     * Java platforms must provide SHA-256, so the checked exception is turned into an
     * AssertionError instead of being declared.
     */
    public static MessageDigest newSha256Digest() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    public static void verifyJar(File source, long expectedSize, String expectedSha256)
            throws IOException {
        // The size check runs before hashing, and a missing path or a directory fails it as well.
        if (!source.isFile() || source.length() != expectedSize)
            throw new IOException("Java JAR size mismatch");
        MessageDigest digest = newSha256Digest();
        byte[] buffer = new byte[32 * 1024];
        try (InputStream input = new BufferedInputStream(
                SentryFileInputStream.Factory.create(new FileInputStream(source), source))) {
            int read;
            while ((read = input.read(buffer)) != -1) {
                checkInterrupted();
                digest.update(buffer, 0, read);
            }
        }
        // The hex comparison ignores case, so an uppercase expected digest also matches.
        if (!toHex(digest.digest()).equalsIgnoreCase(expectedSha256))
            throw new IOException("Java JAR checksum mismatch");
        // Verify against the same full-entry limits used during normalization.
        writeNormalizedEntries(source, null);
    }
}
