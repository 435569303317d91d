/*
 * Tells which known BIOS files are present in the storage manager's system directory, and which
 * files a core still needs for a given game. knownBiosFiles is the fixed catalogue.
 * detectInstalled splits it by whether each libretroFileName exists on disk. findMissingFiles
 * combines a core's always-needed files with regional files picked from labels in the game title,
 * then keeps only the absent ones.
 */
package app.bios

import app.model.Game
import app.storage3.StorageManager2
import app.core.CoreResponse
import app.systems.GameSystem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class BiosLocator(private val directoriesManager: StorageManager2) {
    companion object {
        /**
         * Each entry sets an externalCRC32, an externalName, or both; the two maps below index
         * only the entries whose field is set.
         */
        val knownBiosFiles =
            listOf(
                Bios("scph5500.bin", "8DD7D5296A650FAC7319BCE665A6A53C", "PS Original 3.0 NTSC-J", GameSystem.PSX, externalName = "scph5500.bin"),
                Bios("scph5502.bin", "32736F17079D0B2B7024407C39BD3050", "PS Original 3.0 PAL", GameSystem.PSX, externalName = "scph5502.bin"),
                Bios("scph101.bin", "6E3735FF4C7DC899EE98981385F6F3D0", "PS One 4.5 NTSC-U/C", GameSystem.PSX, externalCRC32 = "171BDCEC"),
                Bios("scph7001.bin", "1E68C231D0896B7EADCAD1D7D8E76129", "PS Original 4.1 NTSC-U/C", GameSystem.PSX, externalCRC32 = "502224B6"),
                Bios("scph5501.bin", "490F666E1AFB15B7362B406ED1CEA246", "PS Original 3.0 NTSC-U/C", GameSystem.PSX, externalCRC32 = "8D8CB7E4"),
                Bios("scph1001.bin", "924E392ED05558FFDB115408C263DCCF", "PS Original 2.2 NTSC-U/C", GameSystem.PSX, externalCRC32 = "37157331"),
                Bios("lynxboot.img", "FCD403DB69F54290B51035D82F835E7B", "Lynx Boot Image", GameSystem.LYNX, externalCRC32 = "0D973C9D"),
                Bios("bios_CD_E.bin", "E66FA1DC5820D254611FDCDBA0662372", "Sega CD E", GameSystem.SEGACD, externalCRC32 = "529AC15A"),
                Bios("bios_CD_J.bin", "278A9397D192149E84E820AC621A8EDD", "Sega CD J", GameSystem.SEGACD, externalCRC32 = "9D2DA8F2"),
                Bios("bios_CD_U.bin", "2EFD74E3232FF260E371B99F84024F7F", "Sega CD U", GameSystem.SEGACD, externalCRC32 = "C6D10268"),
                Bios("saturn_bios.bin", "AF5828FDFF51384F99B3C4926BE27762", "Sega Saturn BIOS", GameSystem.SATURN, externalName = "saturn_bios.bin"),
                Bios("bios7.bin", "DF692A80A5B1BC90728BC3DFC76CD948", "Nintendo DS ARM7", GameSystem.NDS, externalCRC32 = "1280F0D5"),
                Bios("bios9.bin", "A392174EB3E572FED6447E956BDE4B25", "Nintendo DS ARM9", GameSystem.NDS, externalCRC32 = "2AB23573"),
                Bios("firmware.bin", "E45033D9B0FA6B0DE071292BBA7C9D13", "Nintendo DS Firmware", GameSystem.NDS, externalCRC32 = "945F9DC9", externalName = "nds_firmware.bin"),
            )
    }

    /**
     * Keys are the CRC strings exactly as written in the catalogue; if two entries shared a key,
     * toMap would keep the later one.
     */
    private val byCrc = knownBiosFiles.mapNotNull { bios -> bios.externalCRC32?.let { crc -> crc to bios } }.toMap()
    private val byExternalName = knownBiosFiles.mapNotNull { bios -> bios.externalName?.let { name -> name to bios } }.toMap()

    data class BiosInfo(
        val detected: List<Bios>,
        val notDetected: List<Bios>,
    )

    fun detectInstalled(): BiosInfo {
        // groupBy yields at most two keys, true for present and false for absent. withDefault
        // makes getValue return an empty list for a missing key, so with no BIOS installed,
        // detected is empty instead of throwing.
        val grouped =
            knownBiosFiles
                .groupBy { bios ->
                    val file = File(directoriesManager.systemDir, bios.libretroFileName)
                    file.exists()
                }.withDefault { emptyList() }

        return BiosInfo(detected = grouped.getValue(true), notDetected = grouped.getValue(false))
    }

    /**
     * Runs the same check on the IO dispatcher, since each File.exists call touches the disk.
     */
    suspend fun detectInstalledAsync(): BiosInfo = withContext(Dispatchers.IO) { detectInstalled() }

    fun findMissingFiles(
        coreConfig: CoreResponse,
        game: Game,
    ): List<String> {
        val labelFileMap = coreConfig.labelMap
        // For a title like "Game (USA) (Rev 1)" this gives {"USA"}; "(Rev 1)" does not match
        // because of its space and digit.
        val gameRegions = findGameLabels(game)
        Timber.d("Found game labels: $gameRegions")

        // If the BIOS requires regional files, but we don't know which regions
        // the game belongs to, just require all regional files
        val activeRegions = gameRegions.intersect(labelFileMap.keys).ifEmpty { labelFileMap.keys }
        // With label keys Europe and USA, a game labelled USA needs only the USA file, while a
        // title with no matching label needs both.
        val requiredRegionalBios = activeRegions.mapNotNull { labelFileMap[it] }
        Timber.d("Required regional files for game: $requiredRegionalBios")

        // Files are checked only by name in systemDir, so a present file with wrong contents is
        // not reported.
        return (coreConfig.allFiles + requiredRegionalBios).filter {
            !File(directoriesManager.systemDir, it).exists()
        }
    }

    /** Collects the non-blank parenthesized labels of the game's title, without the parentheses. */
    private fun findGameLabels(game: Game): Set<String> {
        val titleLabels = Regex("\\([A-Za-z]+\\)").findAll(game.title)
            .map { it.value.drop(1).dropLast(1) }
            .filter(String::isNotBlank)
            .toSet()
        return titleLabels
    }
}
