/*
 * Renders a home-screen block of ROMs grouped by console and routes taps on its title to a detail
 * screen. IxraRix unwraps the block's console data, optionally draws a title bar whose click
 * passes through onRomSelected to navigateToRomDetail, and gives the content box a height chosen
 * by the item type before handing every dependency to RomByConsoleBlock.
 */
package ixraRix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.home2.HomeViewModel
import app.query2.GetHomeQuery
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import feature.lorvinor.component.TitleBar
import coil.ImageLoader

@Composable
fun IxraRix(
    viewModel: HomeViewModel,
    block: GetHomeQuery.Block,
    imageLoader: ImageLoader,
    navController: NavHostController,
    baseGen: RomUrlResolver,
    sessionManager: SessionManager
) {
    // Nothing is shown when the block carries no console data
    val item = block.item?.onBlock_roms_by_console ?: return
    // A null title becomes empty text and a null show_title hides the title bar.
    val title = item.title ?: ""
    val showTitle = item.show_title ?: false

    Column{
        if (showTitle == true) {
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                TitleBar(
                    title = title,
                    hasAction = true,
                    onClick = { onRomSelected(navController, item) }
                )
            }
        }
        // The box height comes from calculateItemHeight for this item's type, with full width.
        Box(
            modifier = Modifier
                .height(calculateItemHeight(item.type))
                .fillMaxWidth()
        ) {
            RomByConsoleBlock(item, imageLoader, viewModel, navController, baseGen, sessionManager)
        }
    }
}

fun onRomSelected(
    navController: NavHostController,
    item: GetHomeQuery.OnBlock_roms_by_console
) {
    // Null ids and titles become empty strings, so navigation still runs.
    val platformId = item.platform_id ?: ""
    val title = item.title ?: ""
    navigateToRomDetail(navController, platformId, title)
}

fun navigateToRomDetail(navController: NavHostController, platformId: String, title: String) {
    // The title is passed twice, as the screen title and as the selected filter.
    navController.navigate(
        MainRoute.create(
            title = title,
            id = platformId,
            selectedFilter = title
        )
    )
}
