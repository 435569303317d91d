/*
 * Renders a query block that carries a latest-ROMs item. When the item is present, it stacks an
 * optional padded title bar above LatestRomsBlock and passes the image loader, view model,
 * navigation controller, session manager and resolver straight through. When the item is null,
 * nothing is drawn.
 */
package app.home3

import androidx.navigation.NavHostController
import coil.ImageLoader
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home2.HomeViewModel
import app.query2.GetHomeQuery
import app.session.RomUrlResolver
import app.session2.SessionManager
import feature.lorvinor.component.TitleBar

@Composable
fun LatestRomsSection(
    block: GetHomeQuery.Block,
    imageLoader: ImageLoader,
    viewModel: HomeViewModel,
    navController: NavHostController,
    sessionManager: SessionManager,
    baseGen: RomUrlResolver
) {
    // Title and flag are remembered per block. A missing item gives an empty title and keeps the
    // title bar hidden.
    val title = remember(block) { block.item?.onBlock_latest_roms?.title ?: "" }
    val showTitle = remember(block) { block.item?.onBlock_latest_roms?.show_title ?: false }

    if (block.item?.onBlock_latest_roms != null) {
        Column(horizontalAlignment = Alignment.Start) {
            if (showTitle) {
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // The title bar's click handler does nothing.
                    TitleBar(title = title, onClick = { })
                }
            }
            LatestRomsBlock(
                imageLoader = imageLoader,
                viewModel = viewModel,
                navController = navController,
                sessionManager = sessionManager,
                baseGen = baseGen
            )
        }
    }
}
