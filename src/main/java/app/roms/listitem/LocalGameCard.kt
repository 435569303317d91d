/*
 * Draws a fixed-height, clickable row for a local game: the cover, a title block with no rating
 * and, for multi-disc games, a line saying how many discs are installed. That count merges two
 * sources. One is a set observed through observeLibrary, keyed by game.psxBiosRegion and collected
 * with lifecycle awareness. The other is the file names in storageDirectory. Each name goes
 * through findRomIndex, which keeps only disc numbers that belong to this game and fall inside its
 * disc count.
 */
package app.roms.listitem

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.di.rememberIoDispatcher
import feature.roms.components.toExtendedArabicDigits
import com.mellemex.uturn.app.shared.library.observeLibrary
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import app.model.Game
import app.session.RomUrlResolver
import app.zendetix.storageDirectory
import app.multiplayer.premium.UturnLocalGameImage
import app.disc.split.DiscNameParser
import app.query2.ResourceIds
import coil.ImageLoader
import kotlinx.coroutines.flow.flowOf

@Composable
internal fun LocalGameCard(
    game: Game,
    imageLoader: ImageLoader,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    baseGen: RomUrlResolver,
    database:RetrogradeDatabase
) {

    val context = LocalContext.current
    val ioDispatcher = rememberIoDispatcher()

    Row(
        modifier = Modifier
            .height(100.dp)
            .fillMaxWidth()
            .padding(
                horizontal = 4.dp,
                vertical = 8.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UturnLocalGameImage(game = game, imageLoader = imageLoader, baseGen = baseGen)

        Spacer(modifier = Modifier.width(8.dp))

        Column {
            gameTitleInfo(

                titleFa = game.title,
                userGroup = game.userGroup,
                platformName = game.platform,
                titleEn = game.titleEn,
                showRating = false
            )


            // The disc line appears only when all three checks pass, so single-disc games and
            // games with a null or blank key show just the title block.
            if (game.isMultiDisc && !(game.psxBiosRegion.isNullOrBlank()) && game.discCount > 1) {
                // Keying on psxBiosRegion keeps the same flow across recompositions and opens a
                // new observation only when the key changes; the flowOf(emptySet()) branch makes a
                // null key produce no library names.
                val discSetFlow = remember(game.psxBiosRegion) {
                    game.psxBiosRegion?.let {
                        database.getSettingsDao().observeLibrary(context, it, ioDispatcher)
                    } ?: flowOf(emptySet())
                }
                // Until the first emission the set is empty, so the first count comes from local
                // files alone.
                val discSet by discSetFlow.collectAsStateWithLifecycle(emptySet())

                // Disc indices found in the library and in local storage, without duplicates
                val discs = remember(game.psxBiosRegion, game.discCount, discSet) {
                    // The directory is read only when one of the remember keys changes, so new or
                    // deleted files are not noticed on their own; a null listing becomes an empty
                    // sequence through orEmpty.
                    val localFileNames = storageDirectory
                        .listFiles()
                        .orEmpty()
                        .asSequence()
                        .filter { it.isFile() }
                        .map { it.getName() }
                    (discSet.asSequence() + localFileNames)
                        .mapNotNull { findRomIndex(game, it) }
                        .distinct()
                        .sorted()
                        .toList()
                }
                // With exactly one disc the singular string names that disc's number (disc 2 of
                // 3); any other size, including zero, uses the plural string with the count (0 of
                // 3, 2 of 3).
                if (discs.size == 1) {

                    Text(
                        text = stringResource(
                            ResourceIds.installed_disc_of_total,
                            discs.first().toExtendedArabicDigits(),
                            game.discCount.toExtendedArabicDigits()
                        ),
                        style = MaterialTheme.typography.bodySmall
                    )
                } else {
                    Text(
                        text = stringResource(
                            ResourceIds.installed_discs_of_total,
                            discs.size.toExtendedArabicDigits(),
                            game.discCount.toExtendedArabicDigits()
                        ),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }

}

/**
 * Returns null when the name does not parse, when its canonicalRomKey differs from the game's
 * psxBiosRegion, or when its disc number is outside 1..discCount; with discCount 3, a parsed disc
 * 4 is dropped.
 */
private fun findRomIndex(game: Game, name: String): Int? =
    DiscNameParser.parseFileName(name)
        ?.takeIf { it.canonicalRomKey == game.psxBiosRegion && it.discNumber in 1..game.discCount }
        ?.discNumber
