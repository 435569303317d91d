/*
 * Starts the embedded PS2 emulation activity, either for a game given as a content URI, a path
 * string or a File, or with no game to boot the BIOS. The play overloads reduce each source to a
 * boot path: local files become a canonical, readable, non-empty absolute path, and content URIs
 * must open as a seekable descriptor of non-zero size. launchGame then checks runtime support and
 * any disc manifest, reuses or begins a cache session, and packs the boot path, disc list, touch
 * profile, overlay class and merged settings into intent extras. The controller settings provider
 * and the overlay class are process-wide state that is installed beforehand and read on every
 * launch. inspectBootSource re-checks a boot path later, including the first 128 bytes of the
 * disc.
 */
package com.mellemex.uturn.ps2

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.system.Os
import android.system.OsConstants
import android.view.View
import app.cache2.CacheSessions
import app.playtime.PlayTrackingIdentity
import com.mellemex.uturn.ps2.internal.Ps2Storage
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream

object Ps2Launcher {
    /**
     * Result of inspectBootSource; kind is the "content" or "file" scheme string, and both
     * branches set seekable to true.
     */
    data class BootSourceInspection(
        val kind: String,
        val size: Long,
        val extension: String,
        val seekable: Boolean
    )

    /**
     * Volatile so that a provider installed on one thread is seen by launches on another; null
     * means no controller settings are merged. Each entry maps a key to a (value, type) pair,
     * which launchGame splits into the SETTINGS_VALUES and SETTINGS_TYPES extras.
     */
    @Volatile
    private var controllerSettingsProvider: ((Context) -> Map<String, Pair<String, String>>)? = null

    /**
     * Kept as a class name so it can travel as a string extra; while null, no overlay extra is
     * added.
     */
    @Volatile
    private var hostTouchOverlayClassName: String? = null

    fun installControllerSettingsProvider(provider: (Context) -> Map<String, Pair<String, String>>) {
        controllerSettingsProvider = provider
    }

    fun installStorageRootProvider(provider: (Context) -> File?) {
        Ps2Storage.installRootProvider(provider)
    }

    fun installHostTouchOverlay(overlayClass: Class<out View>) {
        hostTouchOverlayClassName = overlayClass.name
    }

    fun play(
        context: Context,
        gameUri: Uri,
        settingsWrites: Map<String, Pair<String, String>> = emptyMap(),
        touchProfileSystemId: String? = null,
        touchProfileRomKey: String? = null,
        discManifest: Ps2DiscManifest? = null,
        playTrackingIdentity: PlayTrackingIdentity? = null,
        cacheSessionId: String? = null
    ): Result<Unit> = runCatching {
        // The scheme is lowercased before matching. An empty or null scheme counts as a plain
        // path. A content URI keeps its string form as the boot path. Any other scheme, such as
        // http, throws, and runCatching turns that into a failure Result.
        val bootPath = when (gameUri.scheme?.lowercase()) {
            "content" -> validateContentUri(context, gameUri)
            "file", "", null -> validateGame(File(requireNotNull(gameUri.path))).absolutePath
            else -> error("Unsupported PS2 game URI scheme: ${gameUri.scheme}")
        }
        launchGame(
            context,
            bootPath,
            settingsWrites,
            touchProfileSystemId,
            touchProfileRomKey,
            discManifest,
            playTrackingIdentity,
            cacheSessionId
        )
    }

    fun play(
        context: Context,
        gamePathOrUri: String,
        settingsWrites: Map<String, Pair<String, String>> = emptyMap(),
        touchProfileSystemId: String? = null,
        touchProfileRomKey: String? = null,
        discManifest: Ps2DiscManifest? = null,
        playTrackingIdentity: PlayTrackingIdentity? = null,
        cacheSessionId: String? = null
    ): Result<Unit> =
        if (gamePathOrUri.startsWith('/')) {
            play(
                context,
                File(gamePathOrUri),
                settingsWrites,
                touchProfileSystemId,
                touchProfileRomKey,
                discManifest,
                playTrackingIdentity,
                cacheSessionId
            )
        } else {
            play(
                context,
                Uri.parse(gamePathOrUri),
                settingsWrites,
                touchProfileSystemId,
                touchProfileRomKey,
                discManifest,
                playTrackingIdentity,
                cacheSessionId
            )
        }

    fun play(
        context: Context,
        file: File,
        settingsWrites: Map<String, Pair<String, String>> = emptyMap(),
        touchProfileSystemId: String? = null,
        touchProfileRomKey: String? = null,
        discManifest: Ps2DiscManifest? = null,
        playTrackingIdentity: PlayTrackingIdentity? = null,
        cacheSessionId: String? = null
    ): Result<Unit> = runCatching {
        launchGame(
            context,
            validateGame(file).absolutePath,
            settingsWrites,
            touchProfileSystemId,
            touchProfileRomKey,
            discManifest,
            playTrackingIdentity,
            cacheSessionId
        )
    }

    /**
     * Always begins its own "ps2-bios" cache session and sets no BOOT_PATH extra, so the activity
     * starts without a game.
     */
    fun bootBios(context: Context): Result<Unit> = runCatching {
        val supportStatus = Ps2Runtime.supportStatus(context)
        check(supportStatus == Ps2Runtime.SupportStatus.Ready) {
            "Embedded PS2 is not supported: $supportStatus"
        }
        val applicationContext = context.applicationContext
        val cacheSessionId = CacheSessions.beginSession(applicationContext, "ps2-bios")
        val intent = Intent(context, Ps2EmulationActivity::class.java)
            .putExtra("com.mellemex.uturn.cache.extra.SESSION_ID", cacheSessionId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If the activity cannot start, the new session is removed and the throwable is rethrown,
        // so the caller gets a failure Result.
        try {
            context.startActivity(addHostTouchOverlay(intent))
        } catch (throwable: Throwable) {
            CacheSessions.removeSession(applicationContext, cacheSessionId)
            throw throwable
        }
    }

    /**
     * preparedCacheSessionId is removed here on any check failure or start failure. When it is
     * null, a "ps2" session is begun only after the checks pass, so a failed check never leaves a
     * new session behind.
     */
    private fun launchGame(
        context: Context,
        bootPath: String,
        settingsWrites: Map<String, Pair<String, String>>,
        touchProfileSystemId: String?,
        touchProfileRomKey: String?,
        discManifest: Ps2DiscManifest?,
        playTrackingIdentity: PlayTrackingIdentity?,
        preparedCacheSessionId: String?
    ) {
        val manifest = runCatching {
            val supportStatus = Ps2Runtime.supportStatus(context)
            check(supportStatus == Ps2Runtime.SupportStatus.Ready) {
                "Embedded PS2 is not supported: $supportStatus"
            }
            val checkedManifest = discManifest?.let(Ps2DiscSessionBridge::validateManifest)
            checkedManifest?.let { checked ->
                val initial = checked.discs.first { it.number == checked.initialDisc }
                require(File(initial.path).canonicalPath == File(bootPath).canonicalPath) {
                    "PS2 boot path does not match the manifest initial disc"
                }
            }
            checkedManifest
        }.onFailure {
            preparedCacheSessionId?.let { CacheSessions.removeSession(context.applicationContext, it) }
        }.getOrThrow()
        val applicationContext = context.applicationContext
        val cacheSessionId = preparedCacheSessionId ?: CacheSessions.beginSession(applicationContext, "ps2")
        val intent = Intent(context, Ps2EmulationActivity::class.java)
            .putExtra("com.mellemex.uturn.ps2.extra.BOOT_PATH", bootPath)
            .putExtra("com.mellemex.uturn.cache.extra.SESSION_ID", cacheSessionId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Only a content boot path needs a grant, because a file path parses without the "content"
        // scheme. The ClipData carries the URI that FLAG_GRANT_READ_URI_PERMISSION applies to.
        Uri.parse(bootPath).takeIf { it.scheme == ContentResolver.SCHEME_CONTENT }?.let { sourceUri ->
            // Grant read access to exactly the selected title.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.clipData = ClipData.newRawUri("PS2 game", sourceUri)
        }
        playTrackingIdentity?.writeExtras(intent)
        if (manifest != null) {
            intent.putExtra("com.mellemex.uturn.ps2.extra.DISC_ROM_KEY", manifest.canonicalRomKey)
            intent.putExtra("com.mellemex.uturn.ps2.extra.DISC_COUNT", manifest.expectedDiscCount)
            intent.putExtra("com.mellemex.uturn.ps2.extra.INITIAL_DISC", manifest.initialDisc)
            // The numbers and paths follow manifest order as parallel arrays, so index i of each
            // describes the same disc.
            intent.putExtra("com.mellemex.uturn.ps2.extra.DISC_NUMBERS", manifest.discs.map { it.number }.toIntArray())
            intent.putExtra("com.mellemex.uturn.ps2.extra.DISC_PATHS", manifest.discs.map { it.path }.toTypedArray())
        }
        // Both values must be non-blank; if only one is given, no touch profile extras are sent.
        if (!touchProfileSystemId.isNullOrBlank() && !touchProfileRomKey.isNullOrBlank()) {
            intent.putExtra("com.mellemex.uturn.ps2.extra.TOUCH_PROFILE_SYSTEM_ID", touchProfileSystemId)
            intent.putExtra("com.mellemex.uturn.ps2.extra.TOUCH_PROFILE_ROM_KEY", touchProfileRomKey)
        }
        addHostTouchOverlay(intent)
        // The provider is called on every launch, and caller writes win over controller writes for
        // the same key.
        val mergedSettings = mergeSettingsWrites(
            controllerSettingsProvider?.invoke(applicationContext).orEmpty(),
            settingsWrites
        )
        // The three lists are parallel and follow the merged map's iteration order, so index i of
        // keys, values and types belong together.
        if (mergedSettings.isNotEmpty()) {
            intent.putStringArrayListExtra("com.mellemex.uturn.ps2.extra.SETTINGS_KEYS", ArrayList(mergedSettings.keys))
            intent.putStringArrayListExtra(
                "com.mellemex.uturn.ps2.extra.SETTINGS_VALUES",
                ArrayList(mergedSettings.values.map { it.first })
            )
            intent.putStringArrayListExtra(
                "com.mellemex.uturn.ps2.extra.SETTINGS_TYPES",
                ArrayList(mergedSettings.values.map { it.second })
            )
        }
        // Started last, after every extra is set. On failure the session is removed and the
        // exception is rethrown.
        runCatching { context.startActivity(intent) }
            .onFailure { CacheSessions.removeSession(applicationContext, cacheSessionId) }
            .getOrThrow()
    }

    /**
     * Changes and returns the same intent, so bootBios can pass the result straight to
     * startActivity.
     */
    private fun addHostTouchOverlay(intent: Intent): Intent =
        intent.apply {
            hostTouchOverlayClassName?.let { putExtra("com.mellemex.uturn.ps2.extra.HOST_TOUCH_OVERLAY_CLASS", it) }
        }

    /**
     * LinkedHashMap keeps the controller order and appends new caller keys. Example: controller
     * {a=(1,int), b=(x,str)} plus caller {b=(y,str), c=(2,int)} gives a=(1,int), b=(y,str),
     * c=(2,int), with b kept in its original position.
     */
    internal fun mergeSettingsWrites(
        controllerWrites: Map<String, Pair<String, String>>,
        callerWrites: Map<String, Pair<String, String>>
    ): Map<String, Pair<String, String>> = LinkedHashMap(controllerWrites).apply { putAll(callerWrites) }

    /**
     * Returns null when no provider is installed, which is distinct from a provider that returns
     * an empty map.
     */
    internal fun currentControllerSettings(context: Context): Map<String, Pair<String, String>>? =
        controllerSettingsProvider?.invoke(context.applicationContext)

    /**
     * The path is canonicalized first, so the checks and the returned path both refer to the
     * resolved target. isFile rejects directories and missing paths.
     */
    internal fun validateGame(file: File): File {
        val game = file.canonicalFile
        require(game.isFile) { "PS2 game was not found: ${game.absolutePath}" }
        require(game.canRead()) { "PS2 game is not readable: ${game.absolutePath}" }
        require(game.length() > 0L) { "PS2 game is empty: ${game.absolutePath}" }
        return game
    }

    /**
     * For content URIs, the display name comes from the provider, falling back to the last path
     * segment. The extension is the text after the last dot, or empty. A separate input stream
     * reads the header, so the read starts at byte 0 no matter where the descriptor stands.
     */
    internal fun inspectBootSource(context: Context, path: String): BootSourceInspection {
        val uri = Uri.parse(path)
        return if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val resolver = context.contentResolver
            val displayName = resolver
                .query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
                ?: uri.lastPathSegment.orEmpty()
            resolver.openFileDescriptor(uri, "r")?.use { descriptor ->
                val size = seekableSize(descriptor.fileDescriptor, descriptor.statSize)
                require(size != 0L) { "PS2 game is empty: $uri" }
                val extension = displayName.substringAfterLast('.', "").lowercase()
                resolver.openInputStream(uri)?.use {
                    validatePs2DiscHeader(readDiscHeader(it), size, extension)
                } ?: error("PS2 game source cannot be read")
                BootSourceInspection(
                    kind = ContentResolver.SCHEME_CONTENT,
                    size = size,
                    extension = extension,
                    seekable = true
                )
            } ?: error("PS2 game is not readable in the emulator process: $uri")
        } else {
            // The "file" scheme uses the URI path. Any other non-content string is used as a raw
            // filesystem path.
            val game = if (uri.scheme == ContentResolver.SCHEME_FILE) File(requireNotNull(uri.path)) else File(path)
            val validated = validateGame(game)
            val extension = validated.extension.lowercase()
            SentryFileInputStream.Factory.create(FileInputStream(validated), validated)
                .use { validatePs2DiscHeader(readDiscHeader(it), validated.length(), extension) }
            BootSourceInspection(
                kind = ContentResolver.SCHEME_FILE,
                size = validated.length(),
                extension = extension,
                seekable = true
            )
        }
    }

    /**
     * Checks only seekability and a non-zero size; the disc header is checked later, in
     * inspectBootSource.
     */
    internal fun validateContentUri(context: Context, uri: Uri): String {
        require(uri.scheme == ContentResolver.SCHEME_CONTENT) { "Not a content URI: $uri" }
        context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
            val size = seekableSize(descriptor.fileDescriptor, descriptor.statSize)
            require(size != 0L) { "PS2 game is empty: $uri" }
        } ?: error("PS2 game is not readable: $uri")
        return uri.toString()
    }

    /**
     * Loops until 128 bytes are read or the stream ends, retrying zero-length reads. A shorter
     * source gives a shorter array; for example, a 40-byte file yields 40 bytes.
     */
    private fun readDiscHeader(input: java.io.InputStream): ByteArray {
        val header = ByteArray(128)
        var offset = 0
        while (offset < header.size) {
            val read = input.read(header, offset, header.size - offset)
            if (read < 0) break
            if (read != 0) offset += read
        }
        return header.copyOf(offset)
    }

    /**
     * The SEEK_CUR call both records the current offset and proves the descriptor can seek, since
     * pipes and sockets fail here. A positive statSize is used as is; otherwise seeking to the end
     * returns the size. An empty file yields 0, which callers reject.
     */
    private fun seekableSize(descriptor: java.io.FileDescriptor, reportedSize: Long): Long {
        val originalOffset = runCatching { Os.lseek(descriptor, 0L, OsConstants.SEEK_CUR) }
            .getOrElse { cause ->
                throw IllegalArgumentException(
                    "PS2 game source is not seekable; copy or cache it as a local file before launching",
                    cause
                )
            }
        val size = when {
            reportedSize > 0L -> reportedSize
            else -> runCatching { Os.lseek(descriptor, 0L, OsConstants.SEEK_END) }
                .getOrElse { cause -> throw IllegalArgumentException("Unable to determine PS2 game size", cause) }
        }
        // Restoring the offset is best effort, and any failure is ignored.
        runCatching { Os.lseek(descriptor, originalOffset, OsConstants.SEEK_SET) }
        return size
    }
}
