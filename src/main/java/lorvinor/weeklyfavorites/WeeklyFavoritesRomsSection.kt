/*
 * Renders the weekly favorites block of the home query as a titled, horizontally scrolling row of
 * ROM cards. The composable pulls the weekly favorites branch out of the block and draws nothing
 * when it is null. It passes that branch to a LazyListScope extension, which turns each ROM into a
 * RomsWeeklyItem and fills in defaults for missing fields.
 */
package lorvinor.weeklyfavorites

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home2.HomeViewModel
import coil.ImageLoader
import androidx.navigation.NavHostController
import app.query2.GetHomeQuery
import app.roms.listitem.RomsWeeklyItem
import app.session.RomUrlResolver
import feature.lorvinor.component.TitleBar

@Composable
fun WeeklyFavoritesRomsSection(block: GetHomeQuery.Block, imageLoader: ImageLoader, navController: NavHostController, viewModel: HomeViewModel, baseGen: RomUrlResolver) {
    // The same state drives both the row and its snap fling behavior, so a fling settles on an
    // item boundary of this list.
    val listState = rememberLazyListState()
    // Keyed on block, so the title and flag are recomputed only when a different block arrives,
    // not on every recomposition.
    val weeklyTitle = remember(block) { block.item?.onBlock_weekly_favorites?.title ?: "" }
    val isShowTitle = remember(block) { block.item?.onBlock_weekly_favorites?.show_title ?: false }
    val weekly = block.item?.onBlock_weekly_favorites
    if (weekly != null)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The title bar appears only when show_title is true; a null flag counts as false.
            if (isShowTitle) Box(Modifier.padding(horizontal = 16.dp)) {
                TitleBar(title = weeklyTitle, onClick = {})
            }
            LazyRow(
                state = listState, modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp),
                contentPadding = PaddingValues(horizontal = 8.dp),
                flingBehavior = rememberSnapFlingBehavior(listState),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                this.addRomItems(weekly, baseGen, imageLoader, navController)
            }
        }
}

private fun LazyListScope.addRomItems(
    weekly: GetHomeQuery.OnBlock_weekly_favorites,
    baseGen: RomUrlResolver,
    imageLoader: ImageLoader,
    navController: NavHostController,
) {
    // A null roms list becomes empty, giving a row with no items rather than a crash.
    val items = weekly.roms ?: emptyList()
    // Null entries still take a slot and get a fallback key, e.g. a null at index 3 gets
    // "weekly-missing-3", but they render nothing; non-null ids must be unique, since lazy list
    // keys must be distinct.
    items(count = items.size, key = { items[it]?.id ?: "weekly-missing-$it" }, contentType = { null }) { index ->
        items.getOrNull(index)?.let { weeklyRom ->
            RomsWeeklyItem(
                Modifier,
                imageLoader,
                navController,
                weeklyRom.title_fa ?: "",
                weeklyRom.title_en ?: "",
                weeklyRom.id,
                weeklyRom.platform_id ?: "1",
                baseGen.resolveAlias(weeklyRom.rom_cover?.filename_disk ?: ""),
                weeklyRom.status ?: "draft",
                weeklyRom.community_rating ?: 0f,
            )
        }
    }
}
