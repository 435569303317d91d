/*
 * Draws one home block per lazy-list position by handing that block and the dependencies fixed at
 * construction to RenderSection, so calls differ only by index.
 */
package app.home2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.query2.GetHomeQuery
import app.session.RomUrlResolver
import app.session2.SessionManager
import androidx.navigation.NavHostController
import coil.ImageLoader

internal class IndexedItemContent(
    private val items: List<GetHomeQuery.Block?>,
    private val imageLoader: ImageLoader,
    private val navController: NavHostController,
    private val viewModel: HomeViewModel,
    private val sessionManager: SessionManager,
    private val romUrlResolver: RomUrlResolver,
    private val uiState: HomeViewModel.UiState
) {
    // Renders nothing for a null block
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // An index outside items throws, while a null block returns before any UI is emitted.
        val section = items[index] ?: return
        // The URL resolver is passed under the parameter name baseGen.
        RenderSection(
            block = section,
            imageLoader = imageLoader,
            navController = navController,
            viewModel = viewModel,
            sessionManager = sessionManager,
            baseGen = romUrlResolver,
            uiState = uiState
        )
    }
}
