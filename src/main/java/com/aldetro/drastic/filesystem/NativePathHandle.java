/*
 * Holds what native code needs to open a file: a path, a descriptor, and a name. The File
 * constructor sets the fd to -1, which means no descriptor was opened.
 */
package com.aldetro.drastic.filesystem;

import java.io.File;

public final class NativePathHandle {
    public final String filePath;
    public final int fileFd;
    public final String fileName;

    public NativePathHandle(File file) {
        this(file.getAbsolutePath(), -1, file.getName());
    }

    public NativePathHandle(String filePath, int fileFd, String fileName) {
        this.filePath = filePath;
        this.fileFd = fileFd;
        this.fileName = fileName;
    }
}
