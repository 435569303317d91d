/*
 * Downloads and installs a Java game's JAR and optional JAD descriptor into a directory per
 * variant. install locks that variant's mutex and calls installLocked, which checks the metadata
 * and free space, keeps an existing JAR that already verifies, and streams each file from mirror
 * URLs into a hidden part file with a unique name. Each part is checked (the JAR by
 * JarNormalizer.verifyJar, the JAD by validate) before it is renamed onto its final name. Part
 * files are deleted however the install ends, and the result pairs the JAR with the JAD, or with
 * null.
 */
package com.mellemex.uturn.app.shared.j2me

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.sentry.instrumentation.file.SentryFileOutputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import app.storage3.StorageManager2
import app.j2me.JarNormalizer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import javax.inject.Inject

@Singleton
class JavaGameInstaller @Inject constructor(
    private val directories: StorageManager2,
    client: OkHttpClient,
) {
    /**
     * Built from the injected client, so its other settings carry over; a read may stall for 30
     * seconds and a whole call may run for 5 minutes.
     */
    private val httpClient = client.newBuilder()
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(5, TimeUnit.MINUTES)
        .build()
    /**
     * Holds one Mutex per variant id, created on first use and never removed, so installs of the
     * same variant run one at a time.
     */
    private val mutexes = ConcurrentHashMap<String, Mutex>()

    suspend fun install(
        game: J2meGame,
        progress: suspend (Int) -> Unit,
    ): Pair<File, File?> {
        val variant = requireNotNull(game.variant)
        // getOrPut on a ConcurrentMap stores a value only if the key is absent, so concurrent
        // callers for one id share the same Mutex.
        val mutex = mutexes.getOrPut(variant.id) { Mutex() }
        mutex.withLock { return installLocked(game, progress) }
    }

    private suspend fun installLocked(
        game: J2meGame,
        progress: suspend (Int) -> Unit,
    ): Pair<File, File?> {
        val variant = requireNotNull(game.variant)
        require(J2meVariantValidator.isValid(variant)) {
            "Incomplete Java game metadata"
        }
        val directory = File(directories.j2meGamesDir, variant.id)
        if (!directory.isDirectory && !directory.mkdirs()) throw IOException("Java storage unavailable")
        val jar = File(directory, requireNotNull(variant.jarPath))
        val jad = variant.jadPath?.let { path -> File(directory, path) }
        // Clears leftover part files from interrupted runs; since this runs under the variant
        // lock, no live install in this directory owns them.
        directory.listFiles()
            ?.filter { it.name.startsWith(".") && it.name.endsWith(".part") }
            ?.forEach { it.delete() }
        // The random token keeps this run's part names apart from any leftover ones.
        val token = UUID.randomUUID().toString()
        val jarPart = File(directory, ".${jar.name}.$token.part")
        val jadPart = jad?.let { File(directory, ".${it.name}.$token.part") }
        try {
            val jarSize = requireNotNull(variant.sizeBytes)
            val jarHash = requireNotNull(variant.sha256)
            // Keeps 4 MiB of headroom: a 2,000,000-byte JAR needs at least 6,194,304 usable bytes.
            if (directory.usableSpace < jarSize + 4L * 1024 * 1024) {
                throw IOException("Insufficient storage")
            }
            // If the JAR is already verified, jarPart is never created, so the rename below is
            // skipped.
            if (!isVerified(jar, jarSize, jarHash)) {
                // With a jarSize of 1,000 and 500 bytes downloaded, progress reports 500*95/1000 =
                // 47; this method never reports more than 95.
                download(
                    path = requireNotNull(variant.jarPath),
                    target = jarPart,
                    expectedSize = jarSize,
                    onDownloaded = { JarNormalizer.verifyJar(it, jarSize, jarHash) },
                    // Scaled to 0..95 percent of the expected size
                    progress = { downloaded ->
                        progress((downloaded * 95 / jarSize).toInt().coerceIn(0, 95))
                    },
                )
            }
            // The descriptor is downloaded on every install, is capped at 256 KiB and must name
            // this JAR and its exact size.
            if (jad != null && jadPart != null) {
                download(
                    path = requireNotNull(variant.jadPath),
                    target = jadPart,
                    expectedSize = 256 * 1024L,
                    onDownloaded = {
                        try {
                            validate(it, jar.name, jarSize)
                        } catch (error: IllegalArgumentException) {
                            // Turned into an IOException so that download treats a bad descriptor
                            // as a failed mirror and tries the next URL.
                            throw IOException("Invalid Java descriptor", error)
                        }
                    },
                    progress = {},
                )
            }
            coroutineContext.ensureActive()
            // The JAR is renamed first, so if that rename fails, no JAD is installed.
            if (jarPart.exists() && !jarPart.renameTo(jar)) throw IOException("Cannot install Java game")
            if (jadPart != null && jad != null && !jadPart.renameTo(jad)) {
                throw IOException("Cannot install Java descriptor")
            }
            return jar to jad
        } finally {
            // After successful renames these part files no longer exist, so the deletes only
            // matter after a failure or cancellation.
            jarPart.delete()
            jadPart?.delete()
        }
    }

    /**
     * Tries the URLs in order until one download passes onDownloaded; each failure deletes target
     * and is kept, and the last one is thrown.
     */
    private suspend fun download(
        path: String,
        target: File,
        expectedSize: Long,
        onDownloaded: (File) -> Unit,
        progress: suspend (Long) -> Unit,
    ) {
        var failure: IOException? = null
        for (url in directories.endpointUrls.javaGameFiles(path)) {
            coroutineContext.ensureActive()
            try {
                val request = Request.Builder()
                    .url(url)
                    .header("User-Agent", "com.squareup.okhttp3")
                    .build()
                FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                    val body = response.body ?: throw IOException("Empty Java payload")
                    // contentLength is -1 when unknown and passes this check, but the byte count
                    // below still enforces the limit.
                    if (body.contentLength() > expectedSize) {
                        throw IOException("Unexpected payload size")
                    }
                    SentryFileOutputStream.Factory.create(FileOutputStream(target), target).use { output ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(32 * 1024)
                            var total = 0L
                            while (true) {
                                coroutineContext.ensureActive()
                                val read = input.read(buffer)
                                if (read < 0) break
                                total += read
                                // Checked before writing, so target never holds more than
                                // expectedSize bytes.
                                if (total > expectedSize) {
                                    throw IOException("Java payload exceeded expected size")
                                }
                                output.write(buffer, 0, read)
                                progress(total)
                            }
                        }
                        // Forces the data to disk before the file is checked and renamed.
                        output.fd.sync()
                    }
                }
                // This check runs inside the try, so an IOException from it also moves the loop on
                // to the next mirror.
                onDownloaded(target)
                return
            } catch (error: CancellationException) {
                throw error
            } catch (error: IOException) {
                failure = error
                target.delete()
            }
        }
        // failure is null here only when the URL list is empty.
        throw failure ?: IOException("No Java game mirror")
    }

    companion object {
        /**
         * Returns true only when verifyJar returns without throwing.
         */
        fun isVerified(file: File, size: Long, expectedHash: String): Boolean =
            runCatching { JarNormalizer.verifyJar(file, size, expectedHash) }.isSuccess

        fun validate(file: File, jarName: String, jarSize: Long) {
            require(file.length() in 1..(256 * 1024L)) { "Invalid Java descriptor" }
            val text = file.readText(Charsets.UTF_8)
            // Joins continuation lines (a newline followed by one space) onto the previous line;
            // if a key appears twice, toMap keeps the last value.
            val values = text
                .replace(Regex("\\r?\\n "), "")
                .lines()
                .mapNotNull { line -> parseLine(line) }
                .toMap()
            val declaredSize = values["midlet-jar-size"]?.toLongOrNull()
            require(
                values["midlet-jar-url"] == jarName &&
                    declaredSize == jarSize,
            ) { "Java descriptor references a different payload" }
        }

        /**
         * "MIDlet-Jar-URL: game.jar" gives ("midlet-jar-url", "game.jar"); a line with no colon,
         * or one that starts with a colon, gives null.
         */
        fun parseLine(line: String): Pair<String, String>? {
            val separator = line.indexOf(':')
            if (separator < 1) return null
            return line.substring(0, separator).trim().lowercase() to
                line.substring(separator + 1).trim()
        }
    }
}
