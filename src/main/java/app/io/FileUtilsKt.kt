/*
 * Provides stream and file helpers: extracting a password-protected ZIP entry under a byte cap,
 * reading and writing files through AtomicFile, and detecting, writing and reading gzip data.
 * Extraction derives a password from the entry name and reopens the ZIP's underlying source stream
 * with it. It then scans headers until the named entry appears and copies it through copyLimited,
 * which copyToFileLimited also uses. readDecompressedBytes chains an AtomicFile read with
 * wrapGzipIfNeeded, so plain and gzip files both come back as their content. In extractEntryToFile
 * every failure is logged with Timber and rethrown.
 */
package app.io

import androidx.documentfile.provider.DocumentFile
import android.util.AtomicFile
import net.lingala.zip4j.io.inputstream.ZipInputStream
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.io.PushbackInputStream
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Takes the entry name up to its first dot (a name with no dot is used whole) and wraps it in
 * fixed text. It hashes the result with the digest algorithm spelled by the character codes,
 * hex-encodes the digest and keeps the first 12 characters.
 */
private fun derivePassword(entryName: String): CharArray {
    val prefix = entryName.substringBefore(".")
    val raw = "uturn-$prefix-mellemex"
    val algorithm = String(listOf(83, 72, 65, 45, 50, 53, 54).map { it.toChar() }.toCharArray())
    val digestClass = Class.forName("java.security.MessageDigest")
    // MessageDigest is reached through reflection, so any exception from getInstance or digest
    // arrives wrapped in an InvocationTargetException from invoke.
    val md = digestClass.getMethod("getInstance", String::class.java).invoke(null, algorithm) as MessageDigest
    val digest = digestClass.getMethod("digest", ByteArray::class.java)
        .invoke(md, raw.toByteArray(Charsets.UTF_8)) as ByteArray
    // Each byte is masked to 0..255 and split into high and low nibbles; byte -1 becomes 255 and
    // gives "ff", and byte 10 gives "0a".
    val hex = digest.joinToString("") {
        "0123456789abcdef".toCharArray()
            .let { chars ->
                val i = (it.toInt() and 0xFF)
                "${chars[i ushr 4]}${chars[i and 0x0f]}"
            }
    }
    // Twelve hex characters correspond to the first 6 digest bytes.
    return hex.substring(0, 12).toCharArray()
}

/**
 * Copies to end of stream and returns the byte count. It throws ByteLimitExceededException before
 * writing a chunk that would push the total past maximumBytes; bytes already written stay in
 * output.
 */
private fun InputStream.copyLimited(output: OutputStream, maximumBytes: Long): Long {
    require(maximumBytes >= 0) { "maximumBytes must not be negative" }

    var totalBytes = 0L
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    while (true) {
        val bytesRead = read(buffer)
        if (bytesRead < 0) break
        // Written as a subtraction rather than totalBytes + bytesRead so the check cannot overflow
        // Long; with a limit of 10 and a total of 8, a read of 3 throws (8 > 7) while a read of 2
        // passes.
        if (totalBytes > maximumBytes - bytesRead) {
            throw ByteLimitExceededException(maximumBytes)
        }
        output.write(buffer, 0, bytesRead)
        totalBytes += bytesRead
    }
    return totalBytes
}

/**
 * Skips headers until one's fileName equals entryName exactly, then writes that entry to
 * outputFile and syncs it. It throws FileNotFoundException when the entries run out, and
 * ByteLimitExceededException past maximumBytes; in that case outputFile keeps the bytes already
 * written.
 */
fun ZipInputStream.extractEntryToFile(entryName: String, outputFile: File, maximumBytes: Long) {
    try {
        val password = derivePassword(entryName)

        // The underlying source stream is read via reflection so it can be reopened with the password.
        val inputStreamField = ZipInputStream::class.java.getDeclaredField("inputStream")
        // The field is private, so access must be forced; if getDeclaredField finds no such field
        // it throws NoSuchFieldException, which the outer handler logs and rethrows.
        inputStreamField.setAccessible(true)

        val inputStream = try {
            inputStreamField.get(this) as? InputStream
                ?: error("Could not access underlying input stream")
        } catch (e: Exception) {
            Timber.d(e, "Reflection error accessing inputStream in ZipInputStream")
            throw e
        }
        ZipInputStream(inputStream, password).use { input ->
            while (true) {
                val header = try {
                    input.nextEntry
                } catch (e: Exception) {
                    Timber.d(e, "Error reading next ZIP entry")
                    throw e
                }
                // A null header means the archive ended without a matching name.
                if (header == null) {
                    Timber.w("ZIP entry '$entryName' not found")
                    throw FileNotFoundException("Entry '$entryName' not found in ZIP file")
                }
                if (header.fileName == entryName) {
                    break
                }
            }

            try {
                outputFile.outputStream().use { outputStream ->
                    input.copyLimited(outputStream, maximumBytes)
                    // sync forces the written bytes to storage before the stream closes.
                    outputStream.fd.sync()
                }
            } catch (e: Exception) {
                Timber.d(e, "Error copying ZIP entry '$entryName' to file: ${outputFile.path}")
                throw e
            }
        }
    } catch (e: Exception) {
        Timber.d(e, "extractEntryToFile failed for '$entryName'")
        throw e
    }
}

/**
 * Compares the MIME type exactly; a null or different type gives false.
 */
fun DocumentFile.isZip() = this.type == "application/zip"

fun File.readTextFile(): String {
    // AtomicFile.openRead first restores a leftover backup file, if one exists, before reading.
    return AtomicFile(this).openRead().bufferedReader(Charsets.UTF_8).use { it.readText() }
}

/** If the stream starts with the gzip magic bytes, wrap with GZIPInputStream; otherwise return as-is. */
fun InputStream.wrapGzipIfNeeded(): InputStream {
    // A pushback capacity of 2 lets the peeked bytes be returned, so the caller still reads from
    // the first byte.
    val bis = PushbackInputStream(this, 2)
    val sig = ByteArray(2)
    // read can return fewer than 2 bytes; only what was read is pushed back, and -1 from an empty
    // stream pushes nothing.
    val n = bis.read(sig)
    if (n > 0) bis.unread(sig, 0, n)
    // 0x1f 0x8b is the gzip header; a stream shorter than two bytes is returned unwrapped.
    val isGzip = n == 2 && sig[0] == 0x1f.toByte() && sig[1] == 0x8b.toByte()
    return if (isGzip) GZIPInputStream(bis, 8192) else bis
}

/**
 * Returns the file's bytes, decompressed when they begin with the gzip header, read through
 * AtomicFile so a leftover backup takes precedence.
 */
@Suppress("BlockingMethodInNonBlockingContext")
fun File.readDecompressedBytes(): ByteArray {
    val atomicFile = AtomicFile(this)
    atomicFile.openRead().use { inp ->
        return inp.wrapGzipIfNeeded().readAllBytesAndClose()
    }
}

/**
 * Creates missing parent directories, then overwrites the file directly rather than through
 * AtomicFile; closing the gzip stream writes its trailer before the file closes.
 */
fun File.writeGzip(array: ByteArray) {
    this.parentFile?.mkdirs()
    this.outputStream().use { out ->
        GZIPOutputStream(out).use { gzip ->
            gzip.write(array)
        }
    }
}

private fun InputStream.readAllBytesAndClose(): ByteArray {
    val input = this

    input.use {
        val buffer = ByteArray(8192)
        var bytesRead: Int
        val output = ByteArrayOutputStream()
        output.use {
            while (input.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }
        }
        // Calling toByteArray after close works because closing a ByteArrayOutputStream has no
        // effect.
        return output.toByteArray()
    }
}

/**
 * Writes into AtomicFile's new file and commits it with finishWrite, so the target is replaced
 * only on success. Any Throwable calls failWrite, which discards the partial write and keeps the
 * old content, then rethrows.
 */
fun File.writeAtomically(data: ByteArray) {
    val tmp = AtomicFile(this)
    val out = tmp.startWrite()
    try {
        out.write(data)
        tmp.finishWrite(out)
    } catch (t: Throwable) {
        tmp.failWrite(out)
        throw t
    }
}

/**
 * Closes both this stream and the file, syncing after at most maximumBytes; if the limit is
 * exceeded the file keeps the bytes written so far.
 */
fun InputStream.copyToFileLimited(file: File, maximumBytes: Long) {
    use { input ->
        file.outputStream().use { output ->
            input.copyLimited(output, maximumBytes)
            output.fd.sync()
        }
    }
}
