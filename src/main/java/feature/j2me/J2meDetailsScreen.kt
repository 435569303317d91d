/*
 * Renders the details screen for one J2ME game and a dialog that asks to confirm a delete.
 * J2meDetailsScreen stacks a cover backdrop under a scrolling column of the hero, the action
 * buttons, an info list built only from the game fields that are set, and a row of screenshots.
 * The ui state and onIntent go straight through to J2meGameActions. Screenshot and hero image
 * paths go through the caller's assetUrl before loading, using the shared imageLoader.
 */
package feature.j2me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.shared.j2me.J2meGame
import feature.lorvinor.component.TitleBar
import app.palette.AppColors
import app.palette.primaryText
import navbar.LocalNavBarHeight
import app.resources.StringResources
import app.query2.ResourceIds
import app.resources.IconResources
import coil.ImageLoader
import feature.roms.components.DetailRow as detailRow

// Asks the user to confirm deleting a J2ME game.
@Composable
fun J2meDeleteConfirmation(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The dialog keeps no visibility state of its own. Tapping outside it or pressing back calls
    // the same onDismiss as Cancel, so the caller hides it by no longer composing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(stringResource(StringResources.delete))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(StringResources.cancel))
            }
        },
        icon = {
            Icon(painterResource(ResourceIds.deleteIcon), contentDescription = null)
        },
        title = {
            Text(stringResource(StringResources.deleteTitle))
        },
        shape = RoundedCornerShape(20.dp),
        containerColor = AppColors.dialogBackground
    )
}

// Details screen for a J2ME game: cover backdrop, hero, actions, info rows and a screenshot row.
// Info rows are only shown for fields that are present.
@Composable
fun J2meDetailsScreen(
    game: J2meGame,
    state: J2meUiState,
    imageLoader: ImageLoader,
    assetUrl: (String?) -> String?,
    coverUrl: String? = null,
    onIntent: (CatalogIntent) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // Children of the Box draw in order, so the cover background sits behind the scrolling column
    // declared after it.
    Box(modifier = Modifier.fillMaxSize()) {
        coverBackground(coverUrl, imageLoader)

        // The bottom padding adds the nav bar height from the composition local to 24dp, so the
        // last row can scroll clear of the bar. For example, a 56dp bar gives 80dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, bottom = LocalNavBarHeight.current + 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            detailHero(game, imageLoader, assetUrl)

            // The delete callback handed to the actions is the same onBack lambda this screen
            // received.
            J2meGameActions(
                state = state,
                onIntent = onIntent,
                onDelete = onBack
            )

            // On wide screens this caps the info list at 680dp, and the parent's horizontal
            // alignment centres it. On narrower screens it fills the width.
            Column(
                modifier = Modifier
                    .widthIn(max = 680.dp)
                    .fillMaxWidth()
            ) {
                // The empty onClick makes the title inert.
                TitleBar(
                    title = stringResource(StringResources.gameDetails),
                    color = primaryText,
                    onClick = {}
                )
                // This inner Column has no spacedBy, so the 8dp spacer is the only gap under the
                // title. The rows below stack with no space between them.
                Spacer(Modifier.size(8.dp))

                // Rows always appear in this fixed order: year, developer, publisher, languages,
                // resolution, size. A null year skips its row, and for example 2005 shows as
                // "2005".
                game.year?.let { year ->
                    J2meInfoRow(stringResource(StringResources.releaseYear), year.toString(), ResourceIds.yearIcon)
                }

                // Blank developer and publisher values are treated as absent.
                game.developer?.takeIf { it.isNotBlank() }?.let { developer ->
                    J2meInfoRow(stringResource(StringResources.developer), developer, ResourceIds.developerIcon)
                }

                game.publisher?.takeIf { it.isNotBlank() }?.let { publisher ->
                    J2meInfoRow(stringResource(StringResources.publisher), publisher, ResourceIds.publisherIcon)
                }

                // Languages are joined with a middle dot, so ["en", "de"] shows as "en · de".
                if (game.languages.isNotEmpty()) {
                    J2meInfoRow(
                        stringResource(StringResources.languages),
                        game.languages.joinToString(" · "),
                        IconResources.languagesIcon
                    )
                }

                // Resolution is shown only when both width and height are known.
                game.variant?.let { variant ->
                    if (variant.width != null && variant.height != null) {
                        // Width 240 and height 320 render as "240 × 320".
                        J2meInfoRow(
                            stringResource(StringResources.resolution),
                            "${variant.width} × ${variant.height}",
                            IconResources.resolutionIcon
                        )
                    }
                }

                // The byte count is turned into a short, human-readable size string with the
                // current context's locale. The row is skipped when either the variant or its size
                // is null.
                game.variant?.sizeBytes?.let { sizeBytes ->
                    val downloadSize = android.text.format.Formatter.formatShortFileSize(
                        androidx.compose.ui.platform.LocalContext.current,
                        sizeBytes
                    )
                    J2meInfoRow(stringResource(StringResources.downloadSize), downloadSize, IconResources.sizeIcon)
                }
            }

            // The lazy row is composed only when at least one screenshot exists.
            if (game.screenshots.isNotEmpty()) {
                // When the screenshots fit the width, they are centred with 12dp gaps. Otherwise
                // the row scrolls horizontally.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
                ) {
                    screenshotsRow(game, assetUrl, imageLoader)
                }
            }
        }
    }
}

/**
 * Adds one lazy item per entry in game.screenshots, each drawn as a fixed 176 by 220dp thumbnail.
 */
private fun LazyListScope.screenshotsRow(
    game: J2meGame,
    assetUrl: (String?) -> String?,
    imageLoader: ImageLoader
) {
    val urls = game.screenshots
    // Keys are the raw screenshot strings, taken before assetUrl maps them, so items keep their
    // identity across recomposition. All items share one content type. Padding is applied after
    // clip and background, so each image is inset 6dp inside a grey rounded frame.
    items(
        count = urls.size,
        key = { index -> urls[index] },
        contentType = { null },
    ) { index ->
        sharpImage(
            assetUrl(urls[index]),
            stringResource(StringResources.screenshot),
            imageLoader,
            Modifier
                .size(176.dp, 220.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.Gray)
                .padding(6.dp),
        )
    }
}

// One labelled value with an icon in the details list.
@Composable
fun J2meInfoRow(label: String, value: String, labelRes: Int) = detailRow(label, value, labelRes)
