/*
 * Renders one game row in the storage overview list, while the caller owns the selection state: a
 * tap on the row and a tap on the checkbox both just call onSelectToggle, and the two flags passed
 * back decide what is drawn. The row sends gamesViewModel an intent for the game and reads the ROM
 * size from the collected state map. It shows 0 until an entry appears. When any game is selected,
 * the row animates into selection mode by sliding in a checkbox and a gap, and it marks the
 * selected game with a blue bar on its left edge.
 */
package feature.storageOverview.components

import coil.ImageLoader
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.games.files.GameFilesViewModel
import app.games.files.GameDisc
import app.model.Game
import app.multiplayer.premium.UturnLocalGameImage as GameImageComponent
import app.palette.AppColors
import app.roms.listitem.StorageManagerGameTitleInfo
import app.session.RomUrlResolver

@Composable
fun SelectableGameItem(
    game: Game,
    isGameSelected: Boolean,
    isAnyGameSelected: Boolean,
    onSelectToggle: () -> Unit,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    gamesViewModel: GameFilesViewModel
) {
    // Collected with lifecycle awareness, so size updates reach this row only while the screen's
    // lifecycle is at least started.
    val state by gamesViewModel.state.collectAsStateWithLifecycle()
    val gameSizes = state.gameSizes
    // Keyed on titleEn, so the size is requested once per title rather than on every
    // recomposition. Sizes are looked up by fileUri below, the key the view model stores them under.
    LaunchedEffect(game.titleEn) {
        gamesViewModel.onIntent(GameDisc.ScreenState(game))
    }

    // Animates between 0 and 8 dp as selection mode turns on or off, widening the spacer before
    // the checkbox while the checkbox expands.
    val startPadding by animateDpAsState(
        if (isAnyGameSelected) 8.dp else 0.dp,
        label = "StartPaddingAnimation"
    )

    // Modifier order matters here: the outer 4 dp vertical padding sits outside the card and
    // spaces rows apart, clip comes before clickable so the ripple stays inside the rounded
    // corners, and the last padding insets the content within the border.
    Row(
        modifier = Modifier
            .height(100.dp)
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .clickable { onSelectToggle() }
            .background(AppColors.CardBackground, RoundedCornerShape(8.dp))
            .border(
                width = 1.dp,
                color = AppColors.CardBorder,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 4.dp,
                vertical = 8.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row {

            // Accent bar shown on the left edge of a selected game
            if (isGameSelected && isAnyGameSelected) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(6.dp)
                        .background(
                            AppColors.PrimaryBlue,
                            RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)
                        )
                )
            } else {
                // A transparent box of the same 6 dp width keeps the image and title from shifting
                // sideways when the accent bar appears or disappears.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(6.dp)
                        .background(Color.Transparent)
                )
            }
            GameImageComponent(
                game = game,
                imageLoader = imageLoader,
                baseGen = baseGen
            )
            Spacer(Modifier.width(8.dp))

            // If gameSizes has no entry for this fileUri yet, for example before the view model
            // has answered, the size shows as 0L rather than failing.
            StorageManagerGameTitleInfo(
                titleEn = game.title,
                titleFa = game.titleFa,
                romSize = gameSizes[game.fileUri] ?: 0L,
            )
        }

        Spacer(Modifier.width(startPadding))

        // The checkbox keeps no state of its own: it mirrors isGameSelected and sends changes back
        // through onSelectToggle, so it always agrees with a click on the row.
        AnimatedVisibility(
            visible = isAnyGameSelected,
            enter = expandHorizontally(),
            exit = shrinkHorizontally()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(
                    checked = isGameSelected,
                    onCheckedChange = { onSelectToggle() },
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppColors.PrimaryBlue,
                        checkmarkColor = AppColors.SecondaryCoolGreen,
                        uncheckedColor = AppColors.SecondaryGreen
                    )
                )

                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}
