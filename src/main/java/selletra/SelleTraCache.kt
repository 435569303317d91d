/*
 * Indexes downloaded touch-skin packages found below an install root, validates them, and serves
 * their decoded artwork from a small in-memory cache. initialize loads a persisted JSON index, and
 * reconcileInstalled rescans the root and rewrites that index. installSkin, resolveSkin and
 * removeSkin adjust the list one package at a time. Each change goes through publishSkins, which
 * publishes one preferred package per controller and version to installedSkinsFlow. It also drops
 * cached artwork and hash-verified marks for any package that was replaced. loadArtwork resolves a
 * skin, checks it against the authorizer and its stored hash, then decodes and caches the artwork
 * for one orientation.
 */
package selletra

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.asImageBitmap
import com.mellemex.touchinput.radial.settings.TouchControllerID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipFile

/**
 * Keeps previously downloaded touch skins indexed and ready for synchronous selection.
 * [reconcileInstalled] reuses an indexed package whose file size and last-modified timestamp
 * still match and which is still accepted by the authorizer; every other package is fully
 * revalidated. [installSkin] adds an already validated package without rescanning the install root.
 */
object SelleTraCache {

    /**
     * Strict decoding: an unknown key in skin.json makes decoding throw, and readSkinPackage then
     * rejects the whole package.
     */
    private val manifestJson = Json {
        ignoreUnknownKeys = false
    }

    /**
     * The index tolerates extra keys and lenient syntax; any decode failure in readInstallIndex
     * still falls back to an empty list.
     */
    private val indexJson = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Holds only the deduplicated list that publishSkins produces; findInstalled reads it without
     * locking.
     */
    private val installedState = MutableStateFlow<List<InstalledSelleTra>>(emptyList())
    /**
     * Keys are a skinKey followed by "|landscape" or "|portrait". Every access synchronizes on the
     * map itself, because an access-ordered map reorders entries even on get.
     */
    private val artworkCache = LruArtworkMap()

    @Volatile
    var installRoot: File? = null
        private set

    @Volatile
    private var indexFile: File? = null
    /**
     * Holds every known package, including several for the same controller and version, and is
     * what the index file is written from.
     */
    private var installedSkins: List<InstalledSelleTra> = emptyList()
    /**
     * skinKeys whose package hash has already been confirmed, so validateInstalled can skip
     * rehashing. publishSkins removes a key once its package is replaced or dropped.
     */
    private val licensedSkinIds = mutableSetOf<String>()

    val installedSkinsFlow: StateFlow<List<InstalledSelleTra>> = installedState.asStateFlow()

    /**
     * Four entries hold, for example, two packages in both orientations; the fifth insert evicts
     * one.
     */
    private const val cacheSize = 4

    @Volatile
    private var authorizer: SkinFilter = AcceptAllSkinFilter

    /**
     * Matches one path segment made of letters, digits, dot, underscore, plus or hyphen; used for
     * skin ids and for each segment of an indexed relative path.
     */
    private val safeNamePattern = Regex("[A-Za-z0-9._+\\-]+")

    /**
     * A SHA-256 digest written as 64 hex characters, the form sha256Hex produces.
     */
    private val sha256Pattern = Regex("[0-9a-fA-F]{64}")

    /**
     * Orders packages by revision, then by last-modified time.
     */
    private val controllerOrder = Comparator<InstalledSelleTra> { left, right ->
        compareVersions(left.revision, right.revision).takeIf { it != 0 }
            ?: left.packageFile.lastModified().compareTo(right.packageFile.lastModified())
    }

    /**
     * A repeated call with the same root path, index path and the identical authorizer instance
     * does nothing. Otherwise the list is rebuilt from the index alone, without scanning the root
     * or hashing packages.
     */
    @Synchronized
    fun initialize(root: File, indexFile: File, authorizer: SkinFilter) {
        // The authorizer is compared by identity, so an equal but distinct filter still triggers a
        // reload.
        if (installRoot?.absolutePath == root.absolutePath &&
            this.indexFile?.absolutePath == indexFile.absolutePath &&
            this.authorizer === authorizer
        ) {
            return
        }
        val startedAt = System.nanoTime()
        installRoot = root
        this.indexFile = indexFile
        this.authorizer = authorizer
        // readInstallIndex filters entries through the authorizer field, so that field must be
        // assigned first.
        installedSkins = readInstallIndex(root, indexFile)
        publishSkins(dedupeByController(installedSkins))
        Timber.i("Loaded touch skin index with %d packages in %d ms", installedSkins.size, elapsedMillis(startedAt))
    }

    /**
     * Decodes the artwork of one orientation of a skin, reusing the in-memory cache when possible.
     */
    fun loadArtwork(
        controllerId: TouchControllerID,
        skinId: String,
        landscape: Boolean
    ): LoadedSelleTra? {
        // Returns null for the reserved native id or when no matching package is indexed or found
        // on disk.
        val skin = resolveSkin(controllerId, skinId) ?: return null
        val orientation = if (landscape) "landscape" else "portrait"
        val packageKey = skinKey(skin)
        val cacheKey = "$packageKey|$orientation"
        // Authorization and the hash check run before the cache lookup, so a revoked or altered
        // package is removed instead of being served from the cache.
        if (!validateInstalled(skin, packageKey)) return null
        synchronized(artworkCache) { artworkCache[cacheKey] }?.let { return it }
        val startedAt = System.nanoTime()
        return try {
            // Each asset path for the orientation is decoded into a bitmap. Any missing entry or
            // undecodable image throws and takes the catch branch below.
            val loaded = ZipFile(skin.packageFile).use { zip ->
                val images = assetPathsFor(skin.manifest, landscape).associateWith { path ->
                    zip.getInputStream(zip.getEntry(path)).use { input ->
                        val bitmap = requireNotNull(BitmapFactory.decodeStream(input)) {
                            "Unable to decode touch skin asset: $path"
                        }
                        bitmap.asImageBitmap()
                    }
                }
                LoadedSelleTra(skin.manifest, images, skin.sha256)
            }
            synchronized(artworkCache) { artworkCache[cacheKey] = loaded }
            Timber.i(
                "Loaded touch skin %s %s artwork (%d assets) in %d ms",
                skinId,
                orientation,
                loaded.images.size,
                elapsedMillis(startedAt)
            )
            loaded
        } catch (error: Exception) {
            Timber.e(error, "Unable to load downloaded touch skin %s", skinId)
            // Any failure drops the package from the list and the index; the file itself stays on
            // disk.
            removeSkin(skin)
            null
        }
    }

    /**
     * Walks the root, reuses indexed entries where possible, fully reads the others, then rewrites
     * the index and returns the same deduplicated list it publishes.
     */
    @Synchronized
    fun reconcileInstalled(): List<InstalledSelleTra> {
        val startedAt = System.nanoTime()
        val root = installRoot ?: return emptyList()

        // Keyed by normalized absolute path, so the same file reached through a different spelling
        // of its path still matches.
        val previousByPath = installedSkins.associateBy { it.packageFile.absoluteFile.normalize().path }
        val packages = if (root.isDirectory) {
            // Recurses to any depth and accepts the extension in any letter case.
            root.walk().filter { it.isFile && it.extension.equals("uturnskin", ignoreCase = true) }.toList()
        } else {
            emptyList()
        }
        var storageValidatedCount = 0

        val skins = packages.mapNotNull { packageFile ->
            if (!authorizer.acceptPackage(packageFile)) {
                Timber.w("Ignoring unlicensed touch skin package %s", packageFile.absolutePath)
                return@mapNotNull null
            }
            val previous = previousByPath[packageFile.absoluteFile.normalize().path]
            // A previously indexed package at the same normalized path that the authorizer still
            // accepts is reused without hashing or reopening the zip.
            if (previous != null &&
                previous.packageFile.length() == packageFile.length() &&
                previous.packageFile.lastModified() == packageFile.lastModified() &&
                authorizer.acceptInstalled(previous)
            ) {
                return@mapNotNull previous
            }

            // Counts only packages that go through the full read.
            storageValidatedCount += 1
            try {
                readSkinPackage(packageFile).takeIf(authorizer::acceptInstalled)
            } catch (error: Exception) {
                Timber.e(error, "Ignoring invalid touch skin package %s", packageFile.absolutePath)
                null
            }
        }
        // indexFile is assigned together with installRoot in initialize, so it is non-null once
        // the root is.
        installedSkins = skins
        writeInstallIndex(root, requireNotNull(indexFile), skins)

        val latestSkins = dedupeByController(skins)
        publishSkins(latestSkins)
        Timber.i(
            "Reconciled %d touch skin files (%d fully validated) in %d ms",
            packages.size,
            storageValidatedCount,
            elapsedMillis(startedAt)
        )
        return latestSkins
    }

    /**
     * Adds a validated package without rescanning the install root and updates the durable index.
     */
    @Synchronized
    fun installSkin(installedSkin: InstalledSelleTra) {
        // Before initialize this is a silent no-op.
        val root = installRoot ?: return
        // isInside requires the package to lie strictly below the canonical root.
        require(installedSkin.packageFile.isInside(root)) { "Touch skin package is outside the install root" }
        require(authorizer.acceptInstalled(installedSkin)) { "Touch skin package is not licensed for this device" }
        val normalizedFile = installedSkin.packageFile.absoluteFile.normalize()
        // Any entry at the same normalized path is replaced, and the new entry goes to the end of
        // the list.
        installedSkins = installedSkins
            .filterNot { it.packageFile.absoluteFile.normalize() == normalizedFile } + installedSkin
        // Marks the package as hash-verified, so the first loadArtwork skips rehashing it.
        synchronized(licensedSkinIds) { licensedSkinIds += skinKey(installedSkin) }
        writeInstallIndex(root, requireNotNull(indexFile), installedSkins)
        publishSkins(dedupeByController(installedSkins))
    }

    /**
     * Keeps the preferred package for each controller and version, ordered by controller name
     * and version.
     */
    private fun dedupeByController(skins: List<InstalledSelleTra>): List<InstalledSelleTra> {
        // Groups by the pair of controller and version, in first-seen order.
        val groups = LinkedHashMap<Pair<TouchControllerID, String>, MutableList<InstalledSelleTra>>()
        for (skin in skins) {
            groups.getOrPut(skin.controllerId to skin.version) { ArrayList() } += skin
        }
        val selected = ArrayList<InstalledSelleTra>(groups.size)
        for ((_, group) in groups) {
            // Takes the highest revision in each group, breaking ties by the newer last-modified
            // time.
            group.maxWithOrNull(controllerOrder)?.let { selected += it }
        }
        // The final list is ordered by controller enum name, then by the lower-cased version.
        return selected.sortedWith(compareBy({ it.controllerId.name }, { it.version.lowercase() }))
    }

    /**
     * Fully validates one package file. When expected catalog data is given, size, checksum, id,
     * controller and version must also equal it.
     */
    internal fun readSkinPackage(
        packageFile: File,
        expected: ExpectedSelleTraPackage? = null
    ): InstalledSelleTra {
        require(packageFile.isFile) { "Touch skin package does not exist" }
        // The file must be between 1 byte and 32 MiB.
        require(packageFile.length() in 1..33_554_432L) {
            "Touch skin package size is invalid"
        }
        expected?.let { require(packageFile.length() == it.size) { "Touch skin package size does not match the catalog" } }

        // The whole file is hashed before the zip is opened; the digest ends up in skinKey and the
        // index.
        val sha256 = packageFile.sha256Hex()
        expected?.let {
            require(sha256.equals(it.sha256, ignoreCase = true)) {
                "Touch skin package checksum does not match the catalog"
            }
        }

        ZipFile(packageFile).use { zip ->
            val entries = zip.entries().toList()
            // The zip must hold between 1 and 128 entries, with no directories, no repeated names
            // and no separators in any name.
            require(entries.size in 1..128) {
                "Touch skin entry count is invalid"
            }
            require(entries.none { it.isDirectory }) {
                "Touch skin packages must use a flat file root"
            }
            require(entries.map { it.name }.toSet().size == entries.size) {
                "Touch skin package has duplicate entries"
            }
            require(entries.all { it.name.isSafeEntryName() }) {
                "Touch skin package contains an unsafe path"
            }
            // Each entry's declared size must be between 0 and 16 MiB, so an entry reporting an
            // unknown size of -1 is rejected. The sum may not exceed 64 MiB.
            require(entries.all { it.size in 0L..16_777_216L }) {
                "Touch skin package entry is too large"
            }
            require(entries.sumOf { it.size.coerceAtLeast(0) } <= 67_108_864L) {
                "Touch skin package expands beyond the allowed size"
            }
            val manifestEntry = requireNotNull(zip.getEntry("skin.json")) {
                "Touch skin package is missing skin.json"
            }
            require(zip.getEntry("NOTICE.md") != null) {
                "Touch skin package is missing NOTICE.md"
            }
            // The manifest must be between 1 byte and 256 KiB.
            require(manifestEntry.size in 1..262_144L) {
                "Touch skin manifest size is invalid"
            }

            val manifest = zip.getInputStream(manifestEntry).bufferedReader().use { reader ->
                manifestJson.decodeFromString<SelleTraManifest>(reader.readText())
            }
            // The manifest's controller string must name a TouchControllerID constant exactly.
            val controllerId = runCatching { TouchControllerID.valueOf(manifest.controllerId) }
                .getOrElse {
                    throw IllegalArgumentException("Unsupported touch skin controller ${manifest.controllerId}")
                }
            validateManifest(manifest, controllerId, manifest.id)
            expected?.let {
                require(manifest.id == it.skinId) { "Touch skin id does not match the catalog" }
                require(controllerId == it.controllerId) { "Touch skin controller does not match the catalog" }
                require(manifest.version == it.version) { "Touch skin version does not match the catalog" }
            }

            val assetPaths = collectAssetPaths(manifest)
            assetPaths.forEach { requireNotNull(zip.getEntry(it)) { "Touch skin package is missing an asset" } }
            // Only referenced assets plus skin.json and NOTICE.md are allowed; any other entry
            // rejects the package.
            val expectedEntries = assetPaths + "skin.json" + "NOTICE.md"
            require(entries.all { it.name in expectedEntries }) {
                "Touch skin package contains unreferenced files"
            }

            // Each side may be at most 8192 and each image at most 16,777,216 pixels. For example,
            // 8192x2048 passes, but 8192x4096 fails even though both sides are within limit. All
            // assets together may not exceed 33,554,432 pixels.
            var totalPixels = 0L
            for (asset in assetPaths) {
                val bounds = readImageBounds(zip, asset)
                require(bounds.first <= 8192 && bounds.second <= 8192) {
                    "Touch skin asset dimensions are too large: $asset"
                }
                val pixels = bounds.first.toLong() * bounds.second.toLong()
                require(pixels <= 16_777_216L) {
                    "Touch skin asset dimensions are too large: $asset"
                }
                totalPixels += pixels
                require(totalPixels <= 33_554_432L) {
                    "Touch skin artwork exceeds the pixel limit"
                }
                // A full decode proves the image is readable; the bitmap is recycled at once,
                // since only the check matters here.
                zip.getInputStream(zip.getEntry(asset)).use { input ->
                    val bitmap = requireNotNull(BitmapFactory.decodeStream(input)) {
                        "Unable to decode touch skin asset: $asset"
                    }
                    bitmap.recycle()
                }
            }
            return InstalledSelleTra(manifest, packageFile, sha256)
        }
    }

    /**
     * Any failure yields an empty list, so a damaged index only means nothing is known until
     * reconcileInstalled rescans.
     */
    private fun readInstallIndex(root: File, index: File): List<InstalledSelleTra> {
        if (!index.isFile) return emptyList()
        return try {
            require(index.length() in 1..4_194_304L) {
                "Touch skin install index is too large"
            }
            val payload = index.readText()
            val existing = indexJson.decodeFromString(SelleTraInstallIndex.serializer(), payload)
            require(existing.formatVersion == 1) { "Unsupported touch skin index" }
            require(existing.packages.size <= 512) {
                "Touch skin install index has too many entries"
            }
            // Entries that fail their own checks are dropped one by one, without discarding the
            // rest.
            existing.packages.mapNotNull { entry -> entry.toInstalledSkin(root) }
        } catch (error: Exception) {
            Timber.e(error, "Ignoring invalid touch skin install index")
            emptyList()
        }
    }

    /**
     * The stored manifest and digest are used as they are, without rehashing. The file must still
     * exist inside the root with the recorded size and last-modified time.
     */
    private fun SelleTraInstallIndexEntry.toInstalledSkin(root: File): InstalledSelleTra? {
        if (!sha256.matches(sha256Pattern)) return null
        if (!relativePath.isSafeRelativePath()) return null
        val file = File(root, relativePath)
        if (!file.isInside(root) || !file.isFile ||
            file.length() != packageSize ||
            file.lastModified() != lastModified
        ) return null
        val controller = runCatching { TouchControllerID.valueOf(manifest.controllerId) }.getOrNull() ?: return null
        runCatching { validateManifest(manifest, controller, manifest.id) }.getOrElse { return null }
        return InstalledSelleTra(manifest, file, sha256).takeIf(authorizer::acceptInstalled)
    }

    private fun writeInstallIndex(
        root: File,
        index: File,
        skins: List<InstalledSelleTra>
    ) {
        // If the index has no parent directory, or that directory cannot be created, nothing is
        // written.
        val parent = index.parentFile ?: return
        if (!parent.exists() && !parent.mkdirs()) return
        val entries = skins.mapNotNull { skin ->
            val relativePath = runCatching {
                // Builds a canonical path relative to the root with forward slashes. A package
                // outside the root gets ".." segments, fails isSafeRelativePath, and is left out
                // of the index.
                skin.packageFile.canonicalFile.relativeTo(root.canonicalFile).invariantSeparatorsPath
            }.getOrNull()?.takeIf { it.isSafeRelativePath() }
                ?: return@mapNotNull null
            SelleTraInstallIndexEntry(
                relativePath = relativePath,
                packageSize = skin.packageFile.length(),
                lastModified = skin.packageFile.lastModified(),
                sha256 = skin.sha256,
                manifest = skin.manifest
            )
        }.sortedWith(RelativePathComparator())

        // Writes to a uniquely named temporary file in the same directory, then renames it over
        // the index, so a failed write leaves the previous index in place.
        val replacement = File(parent, "${index.name}.${UUID.randomUUID()}.tmp")
        try {
            require(entries.size <= 512) { "Touch skin install index has too many entries" }
            val value = SelleTraInstallIndex(packages = entries)
            val serialized = indexJson.encodeToString(SelleTraInstallIndex.serializer(), value)
            val encodedSize = serialized.toByteArray(Charsets.UTF_8).size
            require(encodedSize <= 4_194_304L) { "Touch skin install index is too large" }
            replacement.outputStream().use { stream ->
                stream.writer().apply {
                    write(serialized)
                    flush()
                }
                // Forces the bytes to storage before the rename makes the new file visible under
                // the index name.
                stream.fd.sync()
            }
            check(replacement.renameTo(index)) { "Unable to replace touch skin install index" }
        } catch (error: Exception) {
            // Errors are only logged; the in-memory list that callers already updated is kept.
            replacement.delete()
            Timber.e(error, "Unable to persist touch skin install index")
        }
    }

    /**
     * The authorizer is consulted on every call, but the file is rehashed only the first time for
     * each skinKey, until publishSkins clears that mark.
     */
    private fun validateInstalled(skin: InstalledSelleTra, key: String): Boolean {
        if (!authorizer.acceptInstalled(skin)) {
            Timber.w("Touch skin is not licensed for this device: %s", skin.packageFile.absolutePath)
            removeSkin(skin)
            return false
        }
        if (synchronized(licensedSkinIds) { key in licensedSkinIds }) return true
        // A read error while hashing counts as a mismatch and removes the package.
        val isSameFile = runCatching { skin.packageFile.sha256Hex().equals(skin.sha256, true) }
            .getOrDefault(false)
        if (!isSameFile) {
            Timber.w("Installed touch skin changed after validation: %s", skin.packageFile.absolutePath)
            removeSkin(skin)
            return false
        }
        synchronized(licensedSkinIds) { licensedSkinIds += key }
        return true
    }

    /**
     * Removes every entry at the same normalized path from the list and the index, without
     * deleting the file. Publishing then drops its cached artwork and its verified mark.
     */
    @Synchronized
    fun removeSkin(skin: InstalledSelleTra) {
        val normalizedFile = skin.packageFile.absoluteFile.normalize()
        installedSkins = installedSkins.filterNot { it.packageFile.absoluteFile.normalize() == normalizedFile }
        val root = installRoot
        val index = indexFile
        if (root != null && index != null) {
            writeInstallIndex(root, index, installedSkins)
        }
        publishSkins(dedupeByController(installedSkins))
    }

    /**
     * Collects the background and every control asset across all representations, without
     * duplicates and in first-seen order.
     */
    private fun collectAssetPaths(manifest: SelleTraManifest): Set<String> {
        val result = LinkedHashSet<String>()
        manifest.representations.values.forEach { representation ->
            result += representation.background
            representation.controls.forEach { control -> control.asset?.let { result += it } }
        }
        return result
    }

    /**
     * inJustDecodeBounds reads only the image header and allocates no pixels. A width or height
     * that is not positive means the header could not be read.
     */
    private fun readImageBounds(zip: ZipFile, path: String): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        zip.getInputStream(zip.getEntry(path)).use { input ->
            BitmapFactory.decodeStream(input, null, options)
        }
        require(options.outWidth > 0 && options.outHeight > 0) {
            "Unable to decode touch skin asset bounds: $path"
        }
        return options.outWidth to options.outHeight
    }

    /**
     * Accepts a package only if it passes acceptPackage, reads cleanly, matches the controller,
     * has a version equal to skinId, and passes acceptInstalled.
     */
    private fun loadLicensedSkin(
        controllerId: TouchControllerID,
        skinId: String,
        packageFile: File
    ): InstalledSelleTra? {
        if (!authorizer.acceptPackage(packageFile)) return null
        return try {
            readSkinPackage(packageFile).takeIf {
                it.controllerId == controllerId &&
                    it.version == skinId &&
                    authorizer.acceptInstalled(it)
            }
        } catch (error: Exception) {
            Timber.e(error, "Ignoring invalid selected touch skin package %s", packageFile.absolutePath)
            null
        }
    }

    /**
     * Looks only at the published deduplicated list; no disk access and no lock.
     */
    fun findInstalled(
        controllerId: TouchControllerID,
        skinId: String
    ): InstalledSelleTra? =
        installedState.value.firstOrNull { it.controllerId == controllerId && it.version == skinId }

    @Synchronized
    fun resolveSkin(
        controllerId: TouchControllerID,
        skinId: String
    ): InstalledSelleTra? {
        // The reserved id is never backed by a package.
        if (skinId == "uturn-native") return null
        findInstalled(controllerId, skinId)?.let { return it }
        // skinId must be a single safe segment before it becomes part of a path.
        if (!skinId.matches(safeNamePattern) || skinId == "." || skinId == "..") return null
        val root = installRoot ?: return null
        // Packages are searched under root/<controller name>/<skinId>, recursively.
        val directory = File(root, "${controllerId.name}/$skinId")
        val canonicalRoot = runCatching { root.canonicalFile }.getOrNull() ?: return null
        val canonicalDirectory = runCatching { directory.canonicalFile }.getOrNull() ?: return null
        // Comparing canonical paths keeps symbolic links or odd names from leading outside the
        // root.
        if (!canonicalDirectory.startsWith(canonicalRoot) || !canonicalDirectory.isDirectory) {
            return null
        }
        // Candidates are tried in directoryOrder, and the first one that passes loadLicensedSkin
        // wins.
        val resolved = canonicalDirectory.walk()
            .filter { it.isFile && it.extension.equals("uturnskin", ignoreCase = true) }
            .toList()
            .sortedWith(directoryOrder)
            .firstNotNullOfOrNull { loadLicensedSkin(controllerId, skinId, it) }
            ?: return null
        synchronized(licensedSkinIds) { licensedSkinIds += skinKey(resolved) }
        // Every entry for this controller and version is replaced. The index is not rewritten
        // here; it is next written by installSkin, reconcileInstalled or removeSkin.
        installedSkins = installedSkins
            .filterNot { it.controllerId == controllerId && it.version == skinId } + resolved
        publishSkins(dedupeByController(installedSkins))
        // Reads back from the published list, which holds the package dedupeByController selected
        // for this pair.
        return findInstalled(controllerId, skinId)
    }

    /**
     * Prefers packages inside a valid version directory, highest version first; otherwise the
     * most recently modified package comes first.
     */
    private val directoryOrder = Comparator<File> { left, right ->
        val leftVersion = left.parentFile?.name?.takeIf { isValidVersion(it) }
        val rightVersion = right.parentFile?.name?.takeIf { isValidVersion(it) }
        when {
            // When both parents are valid version names, the operands are swapped so the higher
            // version sorts first.
            leftVersion != null && rightVersion != null -> compareVersions(rightVersion, leftVersion)
            // A versioned parent sorts before an unversioned one.
            leftVersion != null -> -1
            rightVersion != null -> 1
            else -> right.lastModified().compareTo(left.lastModified())
        }
    }

    /** Access-ordered cache of decoded artwork that evicts the least recently used entry. */
    private class LruArtworkMap : LinkedHashMap<String, LoadedSelleTra>(
        cacheSize,
        0.75f,
        true
    ) {
        /**
         * Runs after each put. Once there are more than four entries, the least recently accessed
         * one is evicted.
         */
        override fun removeEldestEntry(
            eldest: MutableMap.MutableEntry<String, LoadedSelleTra>?
        ): Boolean = size > cacheSize
    }

    /**
     * Compares the skinKey held for each controller and version pair in the old and new lists. For
     * any pair whose key changed or vanished, the old key's artwork and verified mark are
     * discarded.
     */
    private fun publishSkins(skins: List<InstalledSelleTra>) {
        val previousKeys = installedState.value.associate { skin ->
            (skin.controllerId to skin.version) to skinKey(skin)
        }
        val nextKeys = skins.associate { skin ->
            (skin.controllerId to skin.version) to skinKey(skin)
        }
        synchronized(artworkCache) {
            val changedSkinKeys = (previousKeys.keys + nextKeys.keys)
                .filter { previousKeys[it] != nextKeys[it] }
                .mapNotNull(previousKeys::get)
            // Cache keys begin with the skinKey, so a prefix match catches both orientations.
            artworkCache.keys.removeAll { key -> changedSkinKeys.any(key::startsWith) }
            // The nested lock is always taken in the order artworkCache, then licensedSkinIds;
            // elsewhere licensedSkinIds is only locked on its own.
            synchronized(licensedSkinIds) { licensedSkinIds.removeAll(changedSkinKeys) }
        }
        // The new list is published only after the stale cache entries are removed.
        installedState.value = skins
    }

    /**
     * Identifies one installed package; artwork cache keys start with it.
     */
    private fun skinKey(skin: InstalledSelleTra): String =
        "${skin.controllerId.name}|${skin.version}|${skin.revision}|" +
            "${skin.sha256}|${skin.packageFile.absolutePath}"

    private fun elapsedMillis(startedAt: Long): Long =
        (System.nanoTime() - startedAt) / 1_000_000L

    /**
     * Streams the file in 8 KiB chunks and returns 64 lower-case hex characters, one pair per
     * digest byte.
     */
    private fun File.sha256Hex(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        BufferedInputStream(FileInputStream(this), 8192).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { String.format("%02x", it) }
    }

    /** True when this file lies strictly below [root] after resolving both paths. */
    private fun File.isInside(root: File): Boolean =
        runCatching {
            val canonicalRoot = root.canonicalFile
            val canonicalChild = canonicalFile
            // Kotlin's File.startsWith compares whole path components, so /a/bc is not inside
            // /a/b. The root itself is excluded by the equality check.
            canonicalChild != canonicalRoot && canonicalChild.startsWith(canonicalRoot)
        }.getOrDefault(false)

    /**
     * Allows only a flat, non-blank name with no slash, backslash or colon that is not "." or
     * "..".
     */
    private fun String.isSafeEntryName(): Boolean =
        !isBlank() && !contains('/') && !contains('\\') && !contains(':') && this != "." && this != ".."

    /**
     * Every segment between slashes must match safeNamePattern. A leading, trailing or doubled
     * slash produces an empty segment and fails.
     */
    private fun String.isSafeRelativePath(): Boolean =
        !isBlank() && split('/').all { it.matches(safeNamePattern) && it != "." && it != ".." }

    /**
     * Plain lexical comparison of the relative paths.
     */
    private class RelativePathComparator : Comparator<SelleTraInstallIndexEntry> {
        override fun compare(
            left: SelleTraInstallIndexEntry,
            right: SelleTraInstallIndexEntry
        ): Int = compareValues(left.relativePath, right.relativePath)
    }
}
