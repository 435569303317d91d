/*
 * Checks a finished download and moves it into place. verifyDownload requires a readable file of
 * exactly the expected size and rejects an error page saved in place of media. It then checks the
 * header of a CHD file, or opens a ZIP file and requires at least one entry. verifyZipEntries
 * decompresses each ZIP entry and compares its size and CRC with the values in the archive.
 * activate renames the partial file only when its length already matches.
 */
package app.download

import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.DataFormatException
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

object DownloadFiles {
    @Throws(IOException::class)
    fun activate(partial: File, destination: File, size: Long) {
        // Size is checked before the rename, so an incomplete file stays at its partial path, and
        // again after it, so the call returns only when the destination holds exactly size bytes.
        if (!partial.isFile || partial.length() != size) {
            throw IOException("Download is incomplete before activation")
        }
        if (!partial.renameTo(destination)) {
            throw IOException("Unable to activate downloaded file; partial preserved")
        }
        if (!destination.isFile || destination.length() != size) {
            throw IOException("Activated file size mismatch")
        }
    }

    @Throws(IOException::class)
    fun verifyDownload(file: File, expectedName: String, expectedSize: Long) {
        if (!file.isFile || !file.canRead()) {
            throw IOException("Downloaded file is unavailable; restore storage access")
        }
        if (expectedSize <= 0) throw IOException("Downloaded file has no verified expected size")
        if (FileInputStream(file).use { it.channel.size() } != expectedSize) throw DownloadException("downloaded file size mismatch")
        val extension = expectedName.substringAfterLast('.', "").lowercase()
        val requiresFormatValidation = extension in setOf("chd", "iso", "cso", "bin", "zip", "7z", "gz", "mp3", "ogg")
        if (requiresFormatValidation) {
            val prefix = FileInputStream(file).use { input ->
                val bytes = ByteArray(256)
                // read returns -1 on an empty file, and coercing it to 0 gives an empty prefix
                // that matches none of the markers. Trimming means a body that starts with blank
                // lines and then <html is still caught.
                val count = input.read(bytes).coerceAtLeast(0)
                String(bytes, 0, count).trim().lowercase()
            }
            if (listOf("<html", "<!doctype html", "<?xml", "{\"error\"").any { prefix.startsWith(it) }) {
                throw DownloadException("server returned an error document instead of the requested file")
            }
        }

        if (extension == "chd") {
            RandomAccessFile(file, "r").use { chd ->
                if (chd.length() < 16) throw DownloadException("truncated CHD header")
                val magic = ByteArray(8)
                chd.readFully(magic)
                val headerSize = chd.readInt()
                val version = chd.readInt()
                // Each version maps to the single header length it must declare, for example 124
                // for version 5; any other version yields null and is rejected.
                val minimumHeader = mapOf(3 to 120, 4 to 108, 5 to 124)[version]
                if (!magic.contentEquals("MComprHD".toByteArray()) || minimumHeader == null || headerSize != minimumHeader || chd.length() < headerSize) {
                    throw DownloadException("invalid CHD container")
                }
                if (version == 5) {
                    // The header is reread from offset 0, so the offsets below count from the
                    // start of the file and are read big-endian.
                    val raw = ByteArray(headerSize).also { chd.seek(0); chd.readFully(it) }
                    val data = ByteBuffer.wrap(raw).order(ByteOrder.BIG_ENDIAN)
                    val logicalBytes = data.getLong(32)
                    val mapOffset = data.getLong(40)
                    if (logicalBytes <= 0 || mapOffset < 0 || mapOffset >= chd.length() || data.getInt(56) <= 0 || data.getInt(60) <= 0) {
                        throw DownloadException("invalid CHD layout")
                    }
                }
            }
        } else if (extension == "zip") {
            try {
                ZipFile(file).use { archive -> if (archive.fileHeaders.isEmpty()) throw DownloadException("empty ZIP archive") }
            } catch (error: IOException) {
                // A DownloadException thrown inside the use block passes through unchanged; only
                // library failures are reclassified below.
                if (error is DownloadException) throw error
                val cause = error.cause
                // An underlying I/O error other than EOF is reported as a storage problem rather
                // than a bad archive, with the original error kept as the cause.
                if (cause is IOException && cause !is EOFException) throw IOException("Unable to read ZIP archive; restore storage access", error)
                if (error is ZipException) throw DownloadException("invalid ZIP archive: ${error.message}")
                throw error
            }
        }
    }

    @Throws(IOException::class)
    fun verifyZipEntries(file: File, expectedName: String, checkActive: () -> Unit) {
        if (!expectedName.endsWith(".zip", ignoreCase = true)) return
        ZipFile(file).use { archive ->
            for (header in archive.fileHeaders) {
                // Directories and encrypted entries are skipped, so they pass without any check.
                if (header.isDirectory || header.isEncrypted) continue
                val crc = CRC32()
                var count = 0L
                try {
                    archive.getInputStream(header).use { source ->
                        val buffer = ByteArray(65536)
                        while (true) {
                            // checkActive runs before every read, so a caller can abort a long
                            // check by throwing from it.
                            checkActive()
                            val read = source.read(buffer)
                            if (read < 0) break
                            count += read
                            // Stops as soon as the running total passes the declared size. For
                            // example, a declared size of 100 with a first read of 150 fails
                            // before any hashing.
                            if (count > header.uncompressedSize) throw DownloadException("ZIP payload exceeds declared size")
                            crc.update(buffer, 0, read)
                        }
                    }
                    if (count != header.uncompressedSize || crc.value != header.crc) throw DownloadException("ZIP payload checksum or size mismatch")
                } catch (error: IOException) {
                    val cause = error.cause
                    // && binds tighter than ||, so this matches a library checksum mismatch, or a
                    // failure caused by corrupt compressed data or an early end of stream;
                    // anything else is rethrown as is.
                    if (error is ZipException && error.type == ZipException.Type.CHECKSUM_MISMATCH ||
                        cause is DataFormatException || cause is EOFException
                    ) throw DownloadException("ZIP payload checksum or compression data is invalid")
                    throw error
                }
            }
        }
    }
}
