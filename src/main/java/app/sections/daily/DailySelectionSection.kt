package app.sections.daily

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.query2.GetHomeQuery
import app.roms.listitem.RomsDailyItem
import app.session.RomUrlResolver
import coil.ImageLoader
import feature.lorvinor.component.TitleBar

/** The "daily selection" home block: a row of the day's picked ROMs. */
@Composable
fun DailySelectionSection(block: GetHomeQuery.Block, imageLoader: ImageLoader, navController: NavHostController, baseGen: RomUrlResolver) {
    val daily = block.item?.onBlock_daily_selection ?: return
    val context = LocalContext.current
    Column {
        if (daily.show_title == true) Box(Modifier.padding(horizontal = 16.dp)) {
            TitleBar(title = daily.title.orEmpty(), onClick = {})
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            items(daily.roms.orEmpty(), key = { it.id }) { rom ->
                RomsDailyItem(
                    imageLoader = imageLoader,
                    navController = navController,
                    context = context,
                    romId = rom.id,
                    status = rom.status ?: "draft",
                    platformId = rom.platform_id ?: "1",
                    coverUrl = baseGen.resolveAlias(rom.rom_cover?.filename_disk),
                    titleFa = rom.title_fa.orEmpty(),
                    titleEn = rom.title_en.orEmpty(),
                    communityRate = rom.community_rating ?: 0.0,
                )
            }
        }
    }
}
