/*
 * Classifies a thrown error as database corruption or as a disk or access problem by walking its
 * cause chain and matching exception class names and lowercase message fragments. It also moves a
 * database and its sidecar files into a fresh backup directory. isDatabaseCorruption gives disk
 * errors precedence, so any disk-type cause makes the result false. backupDatabaseFiles uses
 * createUniqueDirectory to get a directory name that is not taken. On failure it moves
 * already-moved files back before rethrowing.
 */
package com.mellemex.uturn.app.shared.library

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Shared helpers for database corruption detection and backup.
 */
internal object DatabaseCorruptionUtils {
    fun File.ensureDirectory() {
        ensureDirectoryExists(this)
    }

    /**
     * The chain starts with the receiver. The identity set ends cyclic chains, so A caused by B
     * caused by A yields [A, B].
     */
    fun Throwable.causeChain(): List<Throwable> {
        val causes = ArrayList<Throwable>()
        val visitedCauses = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        var cause: Throwable? = this
        while (cause != null && visitedCauses.add(cause)) {
            causes.add(cause)
            cause = cause.cause
        }
        return causes
    }

    fun isMalformedDatabase(error: Throwable): Boolean {
        // The match is on the simple class name only, so a class of that name in any package
        // counts.
        if (error.javaClass.simpleName == "SQLiteDatabaseCorruptException") {
            return true
        }
        val message = error.message.orEmpty().lowercase()
        // Messages containing both "migration from" and "required but not found" are also treated
        // as malformed.
        return CORRUPTION_MESSAGES.any(message::contains) ||
            (message.contains("migration from") && message.contains("required but not found"))
    }

    fun isDatabaseCorruption(error: Throwable): Boolean {
        val causes = error.causeChain()
        // For example, a "database is locked" error wrapping a "malformed" one yields false.
        if (causes.any(::isDiskError)) {
            return false
        }
        return causes.any(::isMalformedDatabase)
    }

    fun isDiskError(error: Throwable): Boolean {
        // Class names in CORRUPTION_EXCEPTION_NAMES and any SecurityException count as disk errors
        // without looking at the message.
        if (error.javaClass.simpleName in CORRUPTION_EXCEPTION_NAMES ||
            error is SecurityException
        ) {
            return true
        }
        val message = error.message.orEmpty().lowercase()
        return DISK_ERROR_MESSAGES.any(message::contains)
    }

    /**
     * Tries name, then name-1, name-2 and so on. If "x" and "x-1" already exist, "x-2" is
     * returned. A failed mkdir on a path that does not exist throws instead of looping forever.
     */
    fun createUniqueDirectory(parent: File, name: String): File {
        var index = 0
        while (true) {
            val candidateName = if (index == 0) name else "$name-$index"
            val candidate = File(parent, candidateName)
            if (candidate.mkdir()) {
                return candidate
            }
            if (!candidate.exists()) {
                throw IOException("Could not create ${candidate.absolutePath}")
            }
            index += 1
        }
    }

    fun ensureDirectoryExists(directory: File) {
        // Throws when the directory was missing and could not be created, or when the path exists
        // but is not a directory.
        if (!directory.exists() && !directory.mkdirs() || !directory.isDirectory) {
            throw IOException("Could not create ${directory.absolutePath}")
        }
    }

    fun backupDatabaseFiles(
        databaseFile: File,
        backupRoot: File,
        timestamp: Long,
    ): DatabaseFileBackup {
        // A missing database file raises IllegalArgumentException before any directory is created.
        require(databaseFile.exists() && databaseFile.isFile) {
            "The library database does not exist"
        }
        backupRoot.ensureDirectory()
        val backupDirectory = createUniqueDirectory(
            parent = backupRoot,
            name = "${databaseFile.name}-$timestamp",
        )
        val movedFiles = mutableListOf<Pair<File, File>>()
        // The empty suffix makes the database file itself the first entry. Only the files that
        // exist are moved.
        val databaseFiles = SIDECAR_SUFFIXES
            .map { sidecar -> File(databaseFile.parentFile, "${databaseFile.name}$sidecar") }
            .filter(File::exists)
        try {
            // Move the database and its sidecar files into the backup directory.
            for (file in databaseFiles) {
                val destination = File(backupDirectory, file.name)
                if (!file.renameTo(destination)) {
                    throw IOException("Could not back up ${file.name}")
                }
                // Pairs are recorded in move order, so restoreFiles can undo them in reverse.
                movedFiles += file to destination
            }
        } catch (error: Exception) {
            // Put the files that were already moved back before rethrowing.
            val partialBackup = DatabaseFileBackup(
                directory = backupDirectory,
                movedFiles = movedFiles.toList(),
            )
            try {
                partialBackup.restoreFiles()
            } catch (restoration: Exception) {
                // A failed restore is attached as suppressed, so the original error is the one
                // that surfaces.
                error.addSuppressed(restoration)
            }
            throw error
        }

        return DatabaseFileBackup(backupDirectory, movedFiles.toList())
    }

    private val SIDECAR_SUFFIXES = listOf("", "-wal", "-shm", "-journal")
    private val CORRUPTION_EXCEPTION_NAMES = setOf(
        "SQLiteFullException",
        "SQLiteDiskIOException",
        "SQLiteCantOpenDatabaseException",
        "SQLiteDatabaseLockedException",
        "SQLiteTableLockedException",
        "SQLiteAccessPermException",
    )
    private val DISK_ERROR_MESSAGES = listOf(
        "database or disk is full",
        "database is locked",
        "unable to open database file",
        "disk i/o error",
        "permission denied",
        "readonly database",
    )
    private val CORRUPTION_MESSAGES = listOf(
        "database disk image is malformed",
        "file is not a database",
        "malformed database schema",
        "database corruption",
        "database is corrupt",
        "room cannot verify the data integrity",
        "migration didn't properly handle",
        "migration did not properly handle",
    )
}
