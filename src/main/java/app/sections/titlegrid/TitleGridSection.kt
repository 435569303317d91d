package app.sections.titlegrid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.query2.GetHomeQuery
import app.roms.listitem.RomsTitleGridItem
import app.session.RomUrlResolver
import coil.ImageLoader
import feature.lorvinor.component.TitleBar
import ixraRix.calculateItemHeight

/** The "title grid" home block: its ROMs in two scrolling rows of title cards. */
@Composable
fun TitleGridSection(block: GetHomeQuery.Block, imageLoader: ImageLoader, navController: NavHostController, baseGen: RomUrlResolver) {
    val grid = block.item?.onBlock_title_grid ?: return
    Column {
        if (grid.show_title == true) Box(Modifier.padding(horizontal = 16.dp)) {
            TitleBar(title = grid.title.orEmpty(), onClick = {})
        }
        LazyHorizontalGrid(
            rows = GridCells.Fixed(2),
            modifier = Modifier.height(calculateItemHeight(block.collection)),
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            items(grid.roms.orEmpty(), key = { it.id }) { rom ->
                RomsTitleGridItem(
                    imageLoader = imageLoader,
                    navController = navController,
                    titleFa = rom.title_fa.orEmpty(),
                    titleEn = rom.title_en.orEmpty(),
                    romId = rom.id,
                    platformId = rom.platform_id ?: "1",
                    platformName = rom.platform?.display_name_fa.orEmpty(),
                    coverUrl = baseGen.resolveAlias(rom.rom_cover?.filename_disk),
                    status = rom.status ?: "draft",
                    communityRate = rom.community_rating ?: 0.0,
                    userGroup = rom.user_group ?: "public",
                )
            }
        }
    }
}
