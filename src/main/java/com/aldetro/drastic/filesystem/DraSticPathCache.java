/*
 * Maps the virtual paths used by native emulator code to real files or to content-provider
 * descriptors. configure stores the application context and two storage roots, and it clears both
 * alias maps. registerFile and registerContentUri add aliases. open, remove and rename first check
 * those aliases, then resolve "DraStic/" and "User/" prefixes under the roots, and finally accept
 * absolute paths. Every public method is synchronized on the class, so the static maps and roots
 * share one lock. configure must run before any prefixed path is resolved, otherwise safeChild
 * throws IllegalStateException.
 */
package com.aldetro.drastic.filesystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Resolves DraStic virtual paths against the configured storage roots. */
public final class DraSticPathCache {
    private static final String SYS_PREFIX = "DraStic" + File.separator;
    private static final String USER_PREFIX = "User" + File.separator;

    /**
     * Keyed by the absolute path that registerFile returns; resolve checks it first, so registered
     * files skip the prefix rules and the root check.
     */
    private static final Map<String, File> FILES = new HashMap<>();
    /**
     * Keyed by "content:" plus the URI string; only open reads it, so remove and rename treat such
     * an alias as an ordinary path.
     */
    private static final Map<String, Uri> URIS = new HashMap<>();

    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static File systemRoot;
    private static File userRoot;

    private DraSticPathCache() {}

    public static synchronized void configure(Context context, File systemRoot, File userRoot) {
        DraSticPathCache.context = context.getApplicationContext();
        DraSticPathCache.systemRoot = systemRoot;
        DraSticPathCache.userRoot = userRoot;
        FILES.clear();
        URIS.clear();
    }

    /**
     * "rb" gives false, while "r+", "wb" and "ab" give true; open uses this only to decide whether
     * to create parent directories.
     */
    private static boolean isWriteMode(String mode) {
        return mode.contains("w") || mode.contains("a") || mode.contains("+");
    }

    /**
     * Converts a C-style mode to a ParcelFileDescriptor mode, for example "wb" to "w", "rb" to "r"
     * and "a+" to "rw", because "+" is tested before "a".
     */
    private static String normalizeDescriptorMode(String mode) {
        if (mode.contains("w") && mode.contains("r")) {
            return "rw";
        }
        if (mode.contains("+")) {
            return "rw";
        }
        if (mode.contains("a")) {
            return "wa";
        }
        if (mode.contains("w")) {
            return "w";
        }
        return "r";
    }

    /**
     * A content alias yields a raw descriptor owned by the caller, while a path yields a handle
     * whose fd is -1.
     */
    public static synchronized NativePathHandle open(String path, String mode) throws FileNotFoundException {
        Uri uri = URIS.get(path);
        if (uri != null) {
            ParcelFileDescriptor descriptor = context.getContentResolver()
                    .openFileDescriptor(uri, normalizeDescriptorMode(mode));
            if (descriptor == null) {
                throw new FileNotFoundException(path);
            }
            // detachFd hands ownership of the descriptor to the handle, so the
            // ParcelFileDescriptor no longer closes it.
            int fd = descriptor.detachFd();
            return new NativePathHandle(path, fd, uri.getLastPathSegment());
        }
        File file = resolve(path);
        // Only these two file names are logged, with the size or -1 when the resolved path is not
        // a regular file.
        if (path.endsWith("usrcheat.dat") || path.endsWith("game_database.xml")) {
            Log.i("UturnDs", "phase=native_data_open path=" + path + " resolved=" + file.getAbsolutePath()
                    + " bytes=" + (file.isFile() ? file.length() : -1L));
        }
        if (isWriteMode(mode)) {
            File parent = file.getParentFile();
            if (parent != null) {
                // The result of mkdirs is ignored, so a failure shows up only when the native side
                // opens the file.
                parent.mkdirs();
            }
        }
        return new NativePathHandle(file);
    }

    public static synchronized String registerContentUri(Context context, Uri uri) throws FileNotFoundException {
        DraSticPathCache.context = context.getApplicationContext();
        // Registering the same URI again overwrites the same key, and a later configure call drops
        // every alias.
        String alias = "content:" + uri;
        URIS.put(alias, uri);
        return alias;
    }

    public static synchronized String registerFile(File file) {
        String alias = file.getAbsolutePath();
        FILES.put(alias, file);
        return alias;
    }

    public static synchronized boolean remove(String path) {
        // This returns false when the file is missing, and an unsupported path throws instead.
        return resolve(path).delete();
    }

    public static synchronized boolean rename(String source, String destination) {
        File sourceFile = resolve(source);
        File destinationFile = resolve(destination);
        // Parent directories are created before the source is checked, so a failed rename can
        // still leave new empty directories behind.
        File parent = destinationFile.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (!sourceFile.exists()) {
            return false;
        }
        if (sourceFile.renameTo(destinationFile)) {
            return true;
        }
        // An existing destination is deleted only if a direct rename fails. If that delete fails, nothing is moved.
        if (destinationFile.exists() && !destinationFile.delete()) {
            return false;
        }
        return sourceFile.renameTo(destinationFile);
    }

    private static File resolve(String path) {
        File cached = FILES.get(path);
        if (cached != null) {
            return cached;
        }
        // Runs of separators collapse to one, so "DraStic//cheats/a.dat" becomes
        // "DraStic/cheats/a.dat" and matches SYS_PREFIX.
        String normalized = path.replaceAll(File.separator + "+", File.separator);
        if (normalized.startsWith(SYS_PREFIX)) {
            return safeChild(systemRoot, normalized.substring(SYS_PREFIX.length()));
        }
        if (normalized.startsWith(USER_PREFIX)) {
            return safeChild(userRoot, normalized.substring(USER_PREFIX.length()));
        }
        // An absolute path is returned as given, with no root containment check.
        if (new File(normalized).isAbsolute()) {
            return new File(normalized);
        }
        throw new IllegalArgumentException("Unsupported DraStic path: " + path);
    }

    /**
     * Canonicalizing resolves ".." and symlinks. With root /data/x, the remainder "../y" becomes
     * /data/y and is rejected. Appending the separator keeps /data/x2 from passing as a child of
     * /data/x, and the equals test allows the root itself.
     */
    private static File safeChild(File root, String remainder) {
        if (root == null) {
            throw new IllegalStateException("DraSticPathCache is not configured");
        }
        try {
            File candidate = new File(root, remainder).getCanonicalFile();
            String rootPath = root.getCanonicalPath() + File.separator;
            if (!candidate.getPath().startsWith(rootPath) && !candidate.equals(root.getCanonicalFile())) {
                throw new IllegalArgumentException("Path escapes DraStic root: " + remainder);
            }
            return candidate;
        } catch (IOException exception) {
            throw new IllegalArgumentException("Invalid DraStic path: " + remainder, exception);
        }
    }
}
