/*
 * Makes sure a BIOS image with a fixed length, SHA-256 digest and CRC32 sits in the bios folder
 * under the native data directory, then records it as the selected BIOS in the PS2 preferences.
 * provision reuses a file that already passes isValid and calls copyVerified only when it does
 * not. copyVerified writes a .tmp sibling, validates it, swaps it in by rename and validates the
 * result again. verifyBytes applies the same three checks to an in-memory array. Every failure
 * surfaces as an exception, not a return value.
 */
package com.mellemex.uturn.ps2.internal

import android.content.Context
import android.util.Log
import app.bios2.EmbeddedRuntime
import app.storage3.StorageManager2
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.CRC32
import xyz.calvevia.android.NativeLibrary

internal object BiosProvisioner {
    const val FILE_NAME = "7EBD68DE.bin"
    /**
     * Both isValid and verifyBytes reject any other length before computing a digest.
     */
    const val EXPECTED_SIZE = 4_194_304L
    const val EXPECTED_SHA256 =
        "6d23d001daf2a0fa8b381a5d49f51753c36e3622d0f04be46af1a0c548be4744"
    const val EXPECTED_CRC32 = 2_126_342_366L

    private const val TAG = "UturnPs2Bios"
    /**
     * Integer key written in the same commit as the BIOS filename; PROVISION_VERSION is its value.
     */
    private const val PROVISION_MARKER = "UI/UturnBundledBiosVersion"
    private const val PROVISION_VERSION = 1

    fun provision(context: Context): File {
        val biosDirectory = File(NativeLibrary.getDataDirectory(), "bios")
        // isDirectory is checked first because mkdirs returns false when the directory already
        // exists.
        if (!biosDirectory.isDirectory && !biosDirectory.mkdirs()) {
            throw IllegalStateException("Unable to create PS2 BIOS directory: $biosDirectory")
        }

        val biosFile = File(biosDirectory, FILE_NAME)
        // Repeated calls copy only when the file is absent or fails any of the three checks.
        if (!isValid(biosFile)) {
            Log.i(TAG, "phase=bios_provision copy_start destination=$biosFile")
            copyVerified(context, biosFile)
        } else {
            Log.i(TAG, "phase=bios_provision existing_valid")
        }

        // Select the bundled BIOS and record the provisioning version.
        if (!Ps2Preferences.get(context)
                .edit()
                .putString("Filenames/BIOS", FILE_NAME)
                .putInt(PROVISION_MARKER, PROVISION_VERSION)
                .commit()
        ) {
            // commit writes synchronously and returns false on failure, so the file is never
            // returned without its selection being stored.
            throw IllegalStateException("Unable to persist PS2 BIOS selection")
        }
        Log.i(TAG, "phase=bios_provision complete file=$FILE_NAME")
        return biosFile
    }

    @Throws(NoSuchAlgorithmException::class)
    internal fun verifyBytes(bytes: ByteArray): Boolean {
        if (bytes.size.toLong() != EXPECTED_SIZE) return false
        val sha = MessageDigest.getInstance("SHA-256").digest(bytes).toHex()
        // All three must match; for example, an array of the right length and CRC32 but a
        // different SHA-256 still returns false.
        val crc = CRC32().also { it.update(bytes) }.value
        return sha == EXPECTED_SHA256 && crc == EXPECTED_CRC32
    }

    // Copies into a temporary file first so a partial copy never replaces the destination.
    private fun copyVerified(context: Context, destination: File) {
        val temporary = File(destination.parentFile, "${destination.name}.tmp")
        // Clears any stale .tmp; the finally block also deletes it on every exit path.
        temporary.delete()
        try {
            val source = EmbeddedRuntime.locateBios(
                EmbeddedRuntime.storageOf(StorageManager2(context)),
                EmbeddedRuntime.defaultDirectory(),
            )
            // A failed Result rethrows here before any bytes are copied, leaving the destination
            // untouched.
            EmbeddedRuntime.verify(source, EmbeddedRuntime.defaultDirectory()).getOrThrow()
            source.inputStream().use { input ->
                temporary.outputStream().use { output ->
                    input.copyTo(output)
                    // Forces the written bytes to storage before the stream closes, so the checks
                    // and rename below see persisted data.
                    output.fd.sync()
                }
            }
            if (!isValid(temporary)) {
                throw IllegalStateException("Downloaded PS2 BIOS failed size/hash/CRC validation")
            }
            // The invalid destination is removed before the rename takes its place.
            if (destination.exists() && !destination.delete()) {
                throw IllegalStateException("Unable to replace invalid PS2 BIOS")
            }
            if (!temporary.renameTo(destination)) {
                throw IllegalStateException("Unable to atomically install PS2 BIOS")
            }
            // Re-checks after the rename so a bad install is thrown rather than returned.
            if (!isValid(destination)) {
                throw IllegalStateException("Installed PS2 BIOS failed final validation")
            }
        } finally {
            if (temporary.exists()) temporary.delete()
        }
    }

    fun isValid(file: File): Boolean {
        if (!file.isFile || file.length() != EXPECTED_SIZE) return false
        val sha = MessageDigest.getInstance("SHA-256")
        val crc = CRC32()
        // Streams the file through both checksums in one pass instead of loading the whole image
        // into memory.
        file.inputStream().buffered().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                sha.update(buffer, 0, count)
                crc.update(buffer, 0, count)
            }
        }
        return sha.digest().toHex() == EXPECTED_SHA256 && crc.value == EXPECTED_CRC32
    }

    /**
     * Two lowercase hex digits per byte, the same form as EXPECTED_SHA256.
     */
    private fun ByteArray.toHex(): String = joinToString(separator = "") { "%02x".format(it) }

}
