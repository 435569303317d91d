/*
 * Builds the LibraryImportDescriptor for one imported file of a game. If the caller passes a
 * descriptor with the same rom key and file name, the same platform and an importable state, that
 * descriptor is reused, and only resolved data from the Game is copied onto it. Otherwise a new
 * descriptor is built entirely from the Game fields. Platforms are compared through
 * GameSystem.platformOf on both sides, so two different system ids that map to the same platform
 * still match.
 */
package app.alralin

import app.model.Game
import app.systems.GameSystem
import com.mellemex.uturn.app.shared.library.CoreFileResolver
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor

internal object LibraryImportFactory {
    internal fun buildImportDescriptor(
        game: Game,
        gameKey: String,
        name: String,
        discNumber: Int?,
        descriptor: LibraryImportDescriptor?,
    ): LibraryImportDescriptor {
        val mapper = GameSystem

        // A null descriptor or any failed check leaves preflight null, so control falls through to
        // building a fresh descriptor.
        val preflight = descriptor?.takeIf {
            it.romKey == gameKey &&
                it.fileName == name &&
                mapper.platformOf(it.platformId) == mapper.platformOf(game.systemId) &&
                it.isImportable()
        }
        if (preflight != null) {
            // The original rom name is set only when all three checks hold: the system is not a
            // known core, the game's file name differs from the imported name, and that file name
            // is not a zip.
            val withOriginalRom = if (
                !CoreFileResolver.isKnownCore(game.systemId) &&
                game.fileName != name &&
                !game.fileName.endsWith(".zip", ignoreCase = true)
            ) {
                preflight.copy(romNameOriginal = game.fileName)
            } else {
                preflight
            }
            // This patch and the hardware patch below apply only when the Game marks the metadata
            // as resolved, so unresolved Game data never overwrites what the preflight descriptor
            // already holds.
            val withPsxResolution = if (
                mapper.platformOf(game.systemId) == "psx" &&
                game.psxRegionMetadataResolved
            ) {
                withOriginalRom.copy(
                    psxBiosRegion = game.psxBiosRegion,
                    psxRegionMetadataResolved = true,
                )
            } else {
                withOriginalRom
            }
            return if (game.hardwareMetadataResolved) {
                withPsxResolution.copy(
                    hardwareHacks = game.hardwareHacks,
                    hardwareMetadataResolved = true,
                )
            } else {
                withPsxResolution
            }
        }
        // A game counts as multi-disc here only with a disc number and a .chd name; a multi-disc
        // game imported as "a.cue" gets discCount 1 and a null discNumber.
        val multiDisc = game.isMultiDisc && discNumber != null && name.endsWith(".chd", ignoreCase = true)
        // For known cores the game's file name becomes fileNameOriginal and romNameOriginal stays
        // null; for other systems it is the reverse. A blank English title falls back to the
        // title.
        return LibraryImportDescriptor(
            catalogId = "",
            romKey = gameKey,
            fileName = name,
            fileNameOriginal = if (CoreFileResolver.isKnownCore(game.systemId)) game.fileName else name,
            romNameOriginal = game.fileName.takeIf { !CoreFileResolver.isKnownCore(game.systemId) },
            titleEn = game.titleEn.ifBlank { game.title },
            titleFa = game.titleFa,
            platformId = mapper.platformOf(game.systemId),
            platformName = game.platform,
            userGroup = game.userGroup,
            developer = game.developer,
            coverId = game.coverFrontUrl,
            isMultiDisc = multiDisc,
            discCount = if (multiDisc) game.discCount else 1,
            discNumber = if (multiDisc) discNumber else null,
            publishedAtEpochMs = game.publishedAtEpochMs,
            releaseMetadataResolved = game.releaseMetadataResolved,
            releaseMetadataLegacyGrace = game.releaseMetadataLegacyGrace,
            psxBiosRegion = game.psxBiosRegion,
            psxRegionMetadataResolved = game.psxRegionMetadataResolved,
            hardwareHacks = game.hardwareHacks,
            hardwareMetadataResolved = game.hardwareMetadataResolved,
        )
    }
}
