/*
 * Downloads Lottie JSON files for comments into an app cache directory and hands each caller a
 * local File, or null on any rejection or failure. load first checks the URL and any fresh cached
 * copy, then queues the caller's callback under a key made from the asset key and a hash of the
 * URL, so that one HTTP request serves every concurrent caller for that pair. The response is
 * checked, streamed to a temporary file under a size cap, validated, renamed into place and
 * followed by a cache trim. complete then drains and runs every queued callback.
 */
package app.comments

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

object CommentLottieCache {
    const val MAX_PENDING = 8
    /**
     * Redirects are disabled, so a 3xx answer is not followed; it fails the isSuccessful check in
     * onResponse and completes with null.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()
    /**
     * Maps each cacheKey to the callbacks waiting on its download. complete removes the whole
     * list, so each download's results go only to the callbacks queued before it finished.
     */
    private val pendingCallbacks = ConcurrentHashMap<String, MutableList<(File?) -> Unit>>()

    fun load(
        context: Context,
        key: String,
        url: String,
        onReady: (File?) -> Unit,
    ) {
        // For a rejected URL or a cache hit, onReady runs on the caller's thread before load
        // returns. Downloaded results arrive later on an OkHttp dispatcher thread.
        if (!AssetValidation.isTrustedLottieUrl(url)) {
            onReady(null)
            return
        }
        cachedFile(context, key, url)?.let {
            onReady(it)
            return
        }

        val appContext = context.applicationContext
        val pendingKey = cacheKey(key, url)
        // compute adds the callback atomically, so of two concurrent callers for the same key only
        // the one that sees a list of size 1 starts the request.
        val callbacks = pendingCallbacks.compute(pendingKey) { _, callbacks ->
            (callbacks ?: mutableListOf()).also { it.add(onReady) }
        }
        // A download for this key is already in flight; the callback is queued.
        if (callbacks != null && callbacks.size > 1) return
        // Request.Builder.url throws for a malformed URL. Every callback already queued under the
        // key is then completed with null.
        val request = runCatching { Request.Builder().url(url).build() }
            .getOrElse {
                complete(pendingKey, null)
                Timber.d(it, "Rejected comment lottie request ${key.take(80)}")
                return
            }
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                complete(pendingKey, null)
                Timber.d(e, "Failed to download comment lottie ${key.take(80)}")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body on every early return below.
                response.use {
                    if (!response.isSuccessful) {
                        complete(pendingKey, null)
                        Timber.d("Failed to download comment lottie ${key.take(80)}: HTTP ${response.code}")
                        return
                    }
                    val body = response.body ?: run {
                        complete(pendingKey, null)
                        Timber.d("Failed to download comment lottie ${key.take(80)}: empty body")
                        return
                    }
                    if (!AssetValidation.isJsonContentType(body.contentType()?.toString())) {
                        complete(pendingKey, null)
                        Timber.d("Failed to download comment lottie ${key.take(80)}: invalid content type")
                        return
                    }
                    // contentLength is -1 when the length is unknown, which passes this check.
                    // copyCapped then enforces the same limit while streaming.
                    if (body.contentLength() > 1048576L) {
                        complete(pendingKey, null)
                        Timber.d("Failed to download comment lottie ${key.take(80)}: response too large")
                        return
                    }
                    val result = runCatching {
                        val target = cacheFile(appContext, key, url)
                        val directory = target.parentFile
                            ?: throw IOException("Missing cache directory")
                        if (!directory.exists() && !directory.mkdirs()) {
                            throw IOException("Could not create cache directory")
                        }
                        // The temp file sits in the same directory as the target, so the rename
                        // stays within one filesystem. cachedFile checks target and never sees a
                        // partial write.
                        val temp = File(directory, "${target.name}.tmp")
                        try {
                            temp.delete()
                            body.byteStream().use { input ->
                                temp.outputStream().use { output ->
                                    copyCapped(input, output, 1048576L)
                                }
                            }
                            if (!AssetValidation.isValidLottieFile(temp)) {
                                throw IOException("Invalid lottie JSON")
                            }
                            if (target.exists() && !target.delete()) {
                                throw IOException("Could not replace cached lottie")
                            }
                            if (!temp.renameTo(target)) {
                                throw IOException("Could not commit cached lottie")
                            }
                            // Resetting the timestamp restarts the TTL that cachedFile checks and
                            // makes this file the newest for eviction in trim.
                            target.setLastModified(System.currentTimeMillis())
                            trim(directory)
                            target
                        } catch (error: Throwable) {
                            temp.delete()
                            throw error
                        }
                    }
                    result.onSuccess { complete(pendingKey, it) }
                        .onFailure {
                            complete(pendingKey, null)
                            Timber.d(it, "Failed to cache comment lottie ${key.take(80)}")
                        }
                }
            }
        })
    }

    fun cachedFile(context: Context, key: String, url: String): File? {
        if (!AssetValidation.isTrustedLottieUrl(url)) return null
        val file = cacheFile(context, key, url)
        val now = System.currentTimeMillis()
        // A cached file counts as a hit only when its size is 1 to 1048576 bytes and it is within
        // the TTL. An empty file, an oversized file or an expired file is deleted, so the next
        // load downloads it again.
        if (!file.isFile ||
            file.length() !in 1..1048576L ||
            now - file.lastModified() > AssetValidation.getCacheTtlMillis()
        ) {
            file.delete()
            return null
        }
        return file
    }

    private fun cacheFile(context: Context, assetKey: String, sourceUrl: String): File {
        return File(File(context.cacheDir, "rom_comment_lottie"), "${cacheKey(assetKey, sourceUrl)}.json")
    }

    private fun cacheKey(assetKey: String, sourceUrl: String): String {
        // Example: key "a b/c" becomes prefix "a_b_c". The first 12 bytes of the URL's SHA-256 add
        // 24 hex characters, giving a name like "a_b_c-<24 hex>". Only an empty key gets "asset",
        // because spaces were already turned into underscores.
        val prefix = assetKey.replace(Regex("[^A-Za-z0-9._-]"), "_").take(64).ifBlank { "asset" }
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(sourceUrl.toByteArray(Charsets.UTF_8))
            .take(12)
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
        return "$prefix-$digest"
    }

    private fun complete(key: String, file: File?) {
        // The list is removed before any callback runs, so a callback that calls load again for
        // the same key starts a new entry. A throwing callback does not stop the ones after it.
        pendingCallbacks.remove(key)?.forEach { callback ->
            runCatching { callback(file) }
                .onFailure { Timber.d(it, "Comment lottie completion callback failed") }
        }
    }

    private fun copyCapped(input: InputStream, output: OutputStream, limitBytes: Long) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var total = 0L
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            total += read
            // The total is checked before writing, so at most limitBytes reach the output. Exactly
            // 1048576 bytes pass, and one more byte throws, which deletes the temp file.
            if (total > limitBytes) throw IOException("Comment lottie exceeds size limit")
            output.write(buffer, 0, read)
        }
    }

    /**
     * Synchronized on the object, so two downloads that finish together do not list and delete
     * files in the same directory at the same time.
     */
    @Synchronized
    private fun trim(directory: File) {
        val now = System.currentTimeMillis()
        val entries = directory.listFiles().orEmpty()
        // Only temp files older than a day are removed. Younger ones may belong to downloads still
        // writing.
        entries
            .filter { it.isFile && it.extension == "tmp" }
            .filter { now - it.lastModified() > TimeUnit.DAYS.toMillis(1) }
            .forEach { it.delete() }

        val files = entries
            .filter { it.isFile && it.extension == "json" }
        files.filter { now - it.lastModified() > AssetValidation.getCacheTtlMillis() }
            .forEach { it.delete() }

        // Evict the oldest remaining entries until the cache fits the size budget.
        val live = files.filter { it.exists() }.sortedWith(compareByDescending<File> { it.lastModified() })
        // Example: live files of 8, 7 and 6 MiB (newest first) total 21 MiB. The reversed loop
        // deletes the oldest 6 MiB file and stops at 15 MiB. A failed delete leaves the total
        // unchanged, and the loop moves on.
        var total = live.sumOf { it.length() }
        for (file in live.asReversed()) {
            if (total <= 20971520L) break
            val length = file.length()
            if (file.delete()) total -= length
        }
    }
}
