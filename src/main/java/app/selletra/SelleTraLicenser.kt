/*
 * Issues, reads and verifies per-package licence files that bind an installed touch skin to this
 * app and device, and acts as a SkinFilter over installed skins and package files. initialize must
 * run first: without an application context deviceId returns null, so writeLicense throws and
 * every verification fails. writeLicense builds a licence, adds two native MAC values derived from
 * the device identity, writes it atomically beside the package and then re-checks it. readLicense
 * parses the sibling .uturnlicense file and caches the verification result by normalized path,
 * size and modification time, and both writing and deleting evict that entry.
 */
package app.selletra

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.system.Os
import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraDeviceLicense
import com.mellemex.uturn.app.utils.NativeLib
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import selletra.InstalledSelleTra
import selletra.SkinFilter
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.UUID

/**
 * Owns the tamper-evident licence stored beside a locally completed installation.
 */
internal object SelleTraLicenser : SkinFilter {

    /**
     * Set by initialize and read from other threads, hence volatile.
     */
    @Volatile
    private var appContext: Context? = null

    /**
     * Memoised deviceId result, reset by initialize so a new context recomputes it.
     */
    @Volatile
    private var cachedDeviceId: String? = null
    /**
     * ignoreUnknownKeys lets licence files with extra fields still parse; encodeDefaults writes
     * fields left at their defaults, such as formatVersion and keyVersion, which verifyLicense
     * checks.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
    /**
     * Keyed by normalized absolute licence path; failed verifications are stored too, so an
     * invalid file is not re-verified until its size or mtime changes.
     */
    private val licenseCache = java.util.concurrent.ConcurrentHashMap<String, CachedDeviceLicense>()
    /**
     * Accepts either case; computed MACs are lowercased and comparisons ignore case.
     */
    private val hexSha256Pattern = Regex("[0-9a-fA-F]{64}")

    /**
     * @param context The application context used to access system services (PackageManager, ContentResolver).
     */
    fun initialize(context: Context) {
        // Only the application context is kept, so a shorter-lived context passed in is not
        // retained.
        appContext = context.applicationContext
        // Clearing both caches forces identity and licence checks to be redone against the new
        // context.
        cachedDeviceId = null
        licenseCache.clear()
    }

    /**
     * Beyond readLicense's verification, the licence fields must equal the installed skin's
     * version, controller name, revision and sha256 (case-insensitive); a missing or unverified
     * licence gives false.
     */
    override fun acceptInstalled(installedSkin: InstalledSelleTra): Boolean =
        readLicense(installedSkin.packageFile)?.let { license ->
            license.skinId == installedSkin.version &&
                license.controllerId == installedSkin.controllerId.name &&
                license.version == installedSkin.revision &&
                license.packageSha256.equals(installedSkin.sha256, ignoreCase = true) &&
                license.packageSha256.matches(hexSha256Pattern) &&
                license.deviceBinding.matches(hexSha256Pattern) &&
                license.mac.matches(hexSha256Pattern)
        } == true

    /**
     * Only requires a verified licence beside the file; the package contents are not compared with
     * it.
     */
    override fun acceptPackage(packageFile: File): Boolean = readLicense(packageFile) != null

    /**
     * Returns the licence file, or throws IllegalArgumentException when the package is missing, no
     * device identity exists, a MAC cannot be computed, the encoding exceeds LICENSE_SIZE_MAX or
     * the result fails acceptInstalled.
     */
    fun writeLicense(installedSkin: InstalledSelleTra): File {
        require(installedSkin.packageFile.isFile) {
            "Cannot license a missing touch skin package"
        }
        val deviceIdentity = deviceId()
            ?: throw IllegalArgumentException("Stable device identity is unavailable")

        // mac starts empty and the MAC is computed over this copy's signingPayload; verifyLicense
        // recomputes it from the stored licence, so signingPayload must give the same string once
        // mac is filled in.
        val unsigned = SelleTraDeviceLicense(
            skinId = installedSkin.version,
            controllerId = installedSkin.controllerId.name,
            version = installedSkin.revision,
            packageSha256 = installedSkin.sha256.lowercase(),
            deviceBinding = computeLicenseMac(
                deviceIdentity,
                "uturn-touch-skin-device-binding-v1",
            ) ?: throw IllegalArgumentException(
                "Unable to derive touch skin device binding",
            ),
            issuedAtEpochMillis = System.currentTimeMillis(),
            mac = "",
        )
        val license = unsigned.copy(
            mac = computeLicenseMac(
                deviceIdentity,
                unsigned.signingPayload,
            ) ?: throw IllegalArgumentException(
                "Unable to create touch skin device license",
            ),
        )
        val target = licenseFileFor(installedSkin.packageFile)
        // Evicted first so the check at the end reads the new file, not a stale cached result.
        licenseCache.remove(target.absoluteFile.normalize().path)
        // A uniquely named .part file in the same directory lets the rename swap the licence in
        // one step, and parallel writers never share a temporary.
        val temporary = File(target.parentFile, "${target.name}.${UUID.randomUUID()}.part")
        try {
            val encoded = json.encodeToString(license).toByteArray(Charsets.UTF_8)
            require(encoded.size <= LICENSE_SIZE_MAX) {
                "Touch skin device license is too large"
            }
            FileOutputStream(temporary).use { output ->
                output.write(encoded)
                output.flush()
                // sync forces the bytes to storage before the rename makes them visible.
                output.fd.sync()
            }
            Os.rename(temporary.absolutePath, target.absolutePath)
            // Reading the licence back runs the full verification path, including the native MAC
            // calls.
            require(acceptInstalled(installedSkin)) { "Created touch skin device license is invalid" }
            return target
        } catch (exception: Exception) {
            // If the rename already succeeded the temporary no longer exists, so a failed final
            // check leaves the new licence in place.
            temporary.delete()
            throw exception
        }
    }

    fun deleteLicense(packageFile: File) {
        val file = licenseFileFor(packageFile)
        licenseCache.remove(file.absoluteFile.normalize().path)
        // A missing licence is ignored; File.delete just returns false.
        file.delete()
    }

    /** Returns a stable app/device/signing tuple, or null when it cannot be derived. */
    fun deviceId(): String? {
        cachedDeviceId?.let { return it }
        val context = appContext ?: return null
        // A missing or blank ANDROID_ID gives null instead of an identity built from an empty
        // value.
        val androidId = Settings.Secure
            .getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.trim()
            ?.takeUnless(String::isEmpty)
            ?: return null
        val certHash = signingCertFingerprint(context) ?: return null
        // Changing the signing certificates, package name or ANDROID_ID changes this identity and
        // makes every existing licence fail verification.
        val identity =
            "uturn-touch-skin-device-v1\n" +
                "${context.packageName}\n" +
                "$certHash\n" +
                androidId
        cachedDeviceId = identity
        return identity
    }

    /**
     * For skins/foo.zip the licence is skins/foo.uturnlicense, so packages differing only in
     * extension share one licence.
     */
    private fun licenseFileFor(packageFile: File): File =
        File(packageFile.parentFile, "${packageFile.nameWithoutExtension}.uturnlicense")

    private fun readLicense(packageFile: File): SelleTraDeviceLicense? {
        val license = licenseFileFor(packageFile)
        // Missing, empty or over-16,384-byte files are rejected before any read.
        if (!license.isFile || license.length() !in 1..LICENSE_SIZE_MAX) {
            return null
        }

        val cacheKey = license.absoluteFile.normalize().path
        // A cached entry is reused only while both size and modification time still match the
        // file.
        val cached = licenseCache[cacheKey]?.takeIf {
            it.size == license.length() && it.lastModified == license.lastModified()
        }
        // A cached failed verification returns null without recomputing any MAC.
        if (cached != null) return cached.license.takeIf { cached.authentic }

        // Parse failures are logged and not cached, so a broken file is reparsed on every call.
        val parsed = runCatching { json.decodeFromString<SelleTraDeviceLicense>(license.readText()) }
            .onFailure { exception ->
                Timber.w(
                    exception,
                    "Unable to read touch skin device license %s",
                    license.absolutePath,
                )
            }
            .getOrNull()
            ?: return null
        val authentic = verifyLicense(parsed)
        licenseCache[cacheKey] = CachedDeviceLicense(
            size = license.length(),
            lastModified = license.lastModified(),
            license = parsed,
            authentic = authentic,
        )
        return if (authentic) parsed else null
    }

    private fun verifyLicense(license: SelleTraDeviceLicense): Boolean {
        // Cheap shape checks run before any native call; formatVersion and keyVersion must both be
        // 1.
        val shapeValid = license.formatVersion == 1 &&
            license.keyVersion == 1 &&
            license.skinId.isNotBlank() &&
            license.controllerId.isNotBlank() &&
            license.version.isNotBlank() &&
            license.packageSha256.matches(hexSha256Pattern) &&
            license.deviceBinding.matches(hexSha256Pattern) &&
            license.mac.matches(hexSha256Pattern)
        if (!shapeValid) return false

        // runCatching absorbs package-manager exceptions thrown while deriving the identity; no
        // identity means no licence is accepted.
        val deviceIdentity = runCatching { deviceId() }
            .onFailure { Timber.d(it, "Unable to derive touch skin device identity") }
            .getOrNull() ?: return false
        val expectedDeviceBinding = computeLicenseMac(
            deviceIdentity,
            "uturn-touch-skin-device-binding-v1",
        ) ?: return false
        // The binding must match this device's identity before the mac over the remaining payload
        // is checked.
        if (!expectedDeviceBinding.constantTimeEquals(license.deviceBinding)) return false

        val payload = license.signingPayload
        val expectedMac = computeLicenseMac(deviceIdentity, payload) ?: return false
        return expectedMac.constantTimeEquals(license.mac)
    }

    /**
     * Any native exception, null result or output that is not 64 hex characters yields null; valid
     * output is lowercased.
     */
    private fun computeLicenseMac(input: String, payload: String): String? =
        runCatching {
            NativeLib.selleTraLicenseMac(input, payload)
        }
            .onFailure { Timber.d(it, "Native touch skin license operation failed") }
            .getOrNull()?.lowercase()?.takeIf { it.matches(hexSha256Pattern) }

    /**
     * Both sides are lowercased so hex case is ignored; MessageDigest.isEqual does not stop at the
     * first differing byte.
     */
    private fun String.constantTimeEquals(other: String): Boolean {
        val left = lowercase().toByteArray(Charsets.UTF_8)
        val right = other.lowercase().toByteArray(Charsets.UTF_8)
        return MessageDigest.isEqual(left, right)
    }

    private fun signingCertFingerprint(context: Context): String? {
        // API 28 and later use GET_SIGNING_CERTIFICATES; older releases fall back to the
        // deprecated GET_SIGNATURES.
        val pkgInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNING_CERTIFICATES,
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES,
            )
        }
        val signers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pkgInfo.signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            pkgInfo.signatures
        }.orEmpty()
        // No signers, including a null signingInfo, means no fingerprint and therefore no device
        // identity.
        if (signers.isEmpty()) return null

        val digest = MessageDigest.getInstance("SHA-256")
        // Each signer's SHA-256 is hex-encoded, sorted and joined with colons, so signer order
        // does not matter; digest() resets the instance, allowing reuse.
        return signers.map { signature ->
            toHex(digest.digest(signature.toByteArray()))
        }.sorted().joinToString(":")
    }

    /**
     * Each byte becomes two lowercase hex digits, so a 32-byte hash gives 64 characters.
     */
    private fun toHex(bytes: ByteArray): String =
        bytes.joinToString("") { byte: Byte -> "%02x".format(byte) }
}

/**
 * Upper bound in bytes for a licence file, enforced on both write and read.
 */
private const val LICENSE_SIZE_MAX = 16_384L
