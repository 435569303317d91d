/*
 * Shows a rom's genres as a horizontal row of chips that navigate to a genre screen. GenreList
 * cleans the raw genre strings, formats them for display and hands both lists to addGenreItems,
 * which emits one GenreItem per index. Each chip reads its label from the formatted list and, on
 * click, navigates with the raw string at the same index. The two lists must therefore keep the
 * same length and order.
 */
package feature.roms.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.launch.GenreLabel
import app.launch.Util
import app.palette.AppTypography
import app.palette.appFontFamily
import app.query2.RomByIdQuery
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

@Composable
internal fun GenreList(
    rom: RomByIdQuery.RomsById,
    navController: NavHostController,
) {
    // Trimmed, non-blank genres are used for navigation; the formatted ones are shown.
    val genresRaw = Util.toStringList(rom.genres).map { it.trim() }.filter { it.isNotBlank() }
    // Mapping one-to-one keeps genresList index-aligned with genresRaw; for example, raw
    // ["Action", "RPG"] gives two labels at indices 0 and 1.
    val genresList = genresRaw.map { GenreLabel.format(it) }
    // When there are no usable genres, nothing is emitted, not even an empty row.
    if (genresList.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            LazyRow(
                modifier = Modifier.fillMaxWidth()
            ){
                addGenreItems(genresList,rom,navController,genresRaw)
            }
        }

    }
}

private fun LazyListScope.addGenreItems(
    genresFormatted: List<String>,
    rom: RomByIdQuery.RomsById,
    navController: NavHostController,
    genresRaw: List<String>
) {
    // The leading 12 dp spacer is a separate item, so the row holds size + 1 items, but i in items
    // still counts genres from 0.
    item { Spacer(modifier = Modifier.width(12.dp)) }
    items(genresFormatted.size){i ->
        GenreItem(rom,navController,genresRaw,genresFormatted,i )
    }
}

@Composable
fun LazyItemScope.GenreItem(rom: RomByIdQuery.RomsById,
                            navController: NavHostController,
                            genresRaw: List<String>,
                            genresFormatted: List<String>,
                            i: Int){
    AssistChip(
        onClick = { navigateToGenre(rom, navController, genresRaw,i ) },
        label = { GenreText(genresFormatted,i) },
        modifier = Modifier.padding(4.dp),
        border = BorderStroke(1.dp, Color.White),
    )
}

private fun navigateToGenre(
    rom: RomByIdQuery.RomsById,
    navController: NavHostController,
    genresRaw: List<String>,
    index: Int
) {
    // Without a platform id the click does nothing.
    val platformId = rom.platformId ?: return
    // The route gets the unformatted genre, not the display label.
    navController.navigate(MainRoute.genre(platformId, genresRaw[index]))
}

@Composable
fun GenreText(genresFormatted: List<String>,i: Int){
    Text(
        text = genresFormatted[i],
        style = AppTypography.body.copy(
            color = Color.White.copy(alpha = 1f),
            fontSize = AppTypography.body.fontSize,
            fontFamily = appFontFamily,
            shadow = Util.textShadow,
        )
    )
}
