/*
 * Chooses a firmware image for the PCSX_REARMED core before a game starts, and returns the system
 * directory and core options to launch with. prepare first decides from the save state, any
 * existing states and the disc region whether a choice is possible. It then hashes the candidate
 * files in the system directory and asks BiosSelector for a Selection. A chosen file is copied
 * into a directory named by its hash. Any failure other than cancellation falls back to the
 * unchanged directory and options.
 */
package app.bios

import cores.CoreType
import app.coreoptions.CoreVariable
import app.model.Game
import app.storage3.StorageManager2
import com.mellemex.uturn.lib.saves.SaveState
import com.mellemex.uturn.lib.saves.StatesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.security.MessageDigest
import java.util.Arrays
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext

@Singleton
class BiosPreparer @Inject constructor(
    private val directories: StorageManager2,
    private val states: StatesManager,
) {
    /**
     * Result of prepare: systemDirectory is either the storage system directory or a per-firmware
     * copy, and options carries any rewritten pcsx_rearmed_bios entry.
     */
    data class Prepared(
        val systemDirectory: File,
        val options: Array<CoreVariable>,
    )

    suspend fun prepare(
        disc: Game,
        savedState: SaveState?,
        options: Array<CoreVariable>,
    ): Prepared =
        withContext(Dispatchers.IO) {
            /**
             * The fallback result, returned on every early exit and on any error, so the caller
             * sees no change.
             */
            val unchanged = Prepared(directories.getSystemDir(), options)
            /**
             * Captured so that toImage and the copy step can check for cancellation from inside
             * the sequence lambda and the non-suspending code below.
             */
            val context = coroutineContext
            try {
                // Null when there is no state, or when the bytes fail SaveStateParser's checks.
                val parsedIdentity = savedState?.state?.let(SaveStateParser::parseIdentity)
                val hasAnyState = savedState != null || states.hasStates(disc, CoreType.PCSX_REARMED)
                val panel = Region.from(disc.region())
                // Without a parsed identity, a choice is made only for a disc with no states of
                // any kind whose region is JAPAN or EUROPE. For example, a disc of any other
                // region with no states returns unchanged here, and so does a JAPAN disc that
                // already has a state.
                if (parsedIdentity == null && (hasAnyState || panel !in listOf(Region.JAPAN, Region.EUROPE))) {
                    return@withContext unchanged
                }
                // An HLE state needs no image, so no files are read or hashed.
                val images =
                    if (parsedIdentity?.hle == true) {
                        emptyList()
                    } else {
                        unchanged.systemDirectory
                            .listFiles()
                            .orEmpty()
                            .asSequence()
                            .filter(::isBiosFile)
                            .sortedBy(File::getName)
                            .take(64)
                            .map { it.toImage(context) }
                            .toList()
                    }
                // If a key appears more than once, the last value wins.
                val selectionOptions = options.associate { it.key to it.value }
                val selection =
                    BiosSelector.select(
                        region = panel,
                        identity = parsedIdentity,
                        hasAnyState = hasAnyState,
                        options = selectionOptions,
                        installed = images.map(Image::firmware),
                    )
                val prepared =
                    when (selection) {
                        BiosSelector.Selection.LegacyAuto -> unchanged
                        BiosSelector.Selection.Hle ->
                            Prepared(
                                unchanged.systemDirectory,
                                withOption(options, "HLE"),
                            )
                        is BiosSelector.Selection.File -> {
                            // Always finds a match, because a File selection carries only a
                            // Firmware taken from this same images list.
                            val image = images.first { it.firmware == selection.firmware }
                            val bytes = image.file.readBytes()
                            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
                            // Re-reads and re-hashes the file. If it changed after toImage hashed
                            // it, the check throws and the catch below returns unchanged.
                            check(with(SaveStateParser) { digest.toHex() } == image.firmware.sha256) {
                                "PCSX firmware changed during preparation"
                            }
                            context.ensureActive()
                            val biosDirectory =
                                File(unchanged.systemDirectory.parentFile, "pcsx-bios-v1/" + image.firmware.sha256)
                            val biosFile = File(biosDirectory, "scph101.bin")
                            // The companion LOCK serializes directory creation and file
                            // publication across concurrent prepare calls in the process.
                            synchronized(LOCK) {
                                check(biosDirectory.isDirectory || biosDirectory.mkdirs()) {
                                    "Cannot prepare PCSX BIOS directory"
                                }
                                // Written through a temp file so a partial copy is never published
                                if (!biosFile.isFile || !Arrays.equals(biosFile.readBytes(), bytes)) {
                                    // Created inside biosDirectory, so the rename below stays
                                    // within one directory.
                                    val temp = File.createTempFile("bios-", ".tmp", biosDirectory)
                                    try {
                                        temp.writeBytes(bytes)
                                        // A failed rename throws, which the outer catch turns into
                                        // the unchanged result.
                                        check(temp.renameTo(biosFile)) { "Cannot publish PCSX BIOS" }
                                    } finally {
                                        // After a successful rename the temp path no longer
                                        // exists, so this delete only removes a leftover file
                                        // after a failed write or rename.
                                        temp.delete()
                                    }
                                }
                            }
                            // source records whether the firmware was matched by the state's
                            // embedded hash or by the region lookup.
                            Timber.i(
                                "PCSX BIOS selection source=%s region=%s firmware=%s",
                                if (parsedIdentity != null) "state" else "catalog",
                                panel,
                                image.file.name,
                            )
                            // The launch uses the copied directory and sets the bios option to
                            // auto.
                            Prepared(biosDirectory, withOption(options, "auto"))
                        }
                    }
                prepared
            } catch (cancelled: CancellationException) {
                // Rethrown so that cancellation propagates instead of becoming the fallback below.
                throw cancelled
            } catch (error: Exception) {
                // Failed checks, IO errors and hashing errors all end here.
                Timber.w(error, "PCSX BIOS selection unavailable; retaining original core selection")
                unchanged
            }
        }

    /**
     * Drops every existing pcsx_rearmed_bios entry and appends one with the given value. For
     * example, [x=1, pcsx_rearmed_bios=auto] with "HLE" becomes [x=1, pcsx_rearmed_bios=HLE].
     */
    private fun withOption(
        options: Array<CoreVariable>,
        value: String,
    ): Array<CoreVariable> =
        options.filterNot { it.key == "pcsx_rearmed_bios" }
            .plus(CoreVariable("pcsx_rearmed_bios", value))
            .toTypedArray()

    /**
     * Accepts only regular files of exactly 524288 bytes whose name starts with scph or ps, or
     * equals openbios.bin, all ignoring case. A file named scph_test.bin passes at 524288 bytes
     * and fails at 524287.
     */
    private fun isBiosFile(file: File): Boolean =
        file.isFile &&
            file.length() == 512L * 1024L &&
            (
                file.name.startsWith("scph", ignoreCase = true) ||
                    file.name.startsWith("ps", ignoreCase = true) ||
                    file.name.equals("openbios.bin", ignoreCase = true)
            )

    /**
     * Reads the whole file once and derives both lowercase hex digests from the same bytes. The
     * cancellation check before the read lets a cancelled prepare stop between files.
     */
    private fun File.toImage(ctx: CoroutineContext): Image {
        ctx.ensureActive()
        val bytes = readBytes()
        return Image(
            file = this,
            firmware =
                BiosSelector.Firmware(
                    name = name,
                    sha256 =
                        with(SaveStateParser) {
                            MessageDigest
                                .getInstance("SHA-256")
                                .digest(bytes)
                                .toHex()
                        },
                    md5 =
                        with(SaveStateParser) {
                            MessageDigest
                                .getInstance("MD5")
                                .digest(bytes)
                                .toHex()
                        },
                ),
        )
    }

    /**
     * Pairs the source file with its digests, so the selected Firmware can be mapped back to the
     * file to copy.
     */
    data class Image(val file: File, val firmware: BiosSelector.Firmware)

    companion object {
        /**
         * Shared by every instance because it lives in the companion.
         */
        private val LOCK = Any()
    }
}
