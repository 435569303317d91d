package app.featuredroms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.query2.GetHomeQuery
import app.roms.listitem.RomsFeatureItem
import app.session.RomUrlResolver
import coil.ImageLoader
import feature.lorvinor.component.TitleBar

/** The "featured ROMs" home block: a row of large cards with each ROM's banner and cover. */
@Composable
fun FeaturedRomsSection(block: GetHomeQuery.Block, imageLoader: ImageLoader, navController: NavHostController, baseGen: RomUrlResolver) {
    val featured = block.item?.onBlock_featured_roms ?: return
    Column {
        if (featured.show_title == true) Box(Modifier.padding(horizontal = 16.dp)) {
            TitleBar(title = featured.title.orEmpty(), onClick = {})
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(featured.roms.orEmpty(), key = { it.id }) { rom ->
                RomsFeatureItem(
                    imageLoader = imageLoader,
                    navController = navController,
                    titleFa = rom.title_fa.orEmpty(),
                    titleEn = rom.title_en.orEmpty(),
                    romId = rom.id,
                    platformId = rom.platform_id ?: "1",
                    platformName = rom.platform?.display_name_fa.orEmpty(),
                    coverUrl = baseGen.resolveAlias(rom.rom_cover?.filename_disk),
                    bannerUrl = baseGen.resolveAlias(rom.featured_banner?.filename_disk),
                    status = rom.status ?: "draft",
                    communityRate = rom.community_rating ?: 0.0,
                    userGroup = rom.user_group ?: "public",
                    isFeatured = true,
                )
            }
        }
    }
}
