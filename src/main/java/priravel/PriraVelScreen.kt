/*
 * Shows the available systems as a grid of cards and navigates to a route for a system when its
 * card is tapped. The first overload collects the view model's state in a lifecycle-aware way,
 * builds a click handler and passes both the list and the handler to the second overload. The
 * second overload keeps no state and draws either an empty view or the grid.
 */
package priravel

import meta.ArcadeNaming
import androidx.navigation.NavController
import app.multiplayer.premium.UturnEmptyView
import app.multiplayer.premium.UturnSystemCard
import app.palette.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import timber.log.Timber

private fun onSystemClicked(
    navController: NavController,
    system: ArcadeNaming,
) {
    // The route is built from the name of the system's contentId, so tapping a system whose id is
    // named X navigates to systems/X; the same string is then logged at debug level.
    val routed = "systems/${system.contentId.name}"

    navController.navigate(
        routed
    )

    Timber.tag(
        "ffffffffff"
    ).d(
        routed
    )
}

@Composable
fun PriraVelScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: PriraVelViewModel,
    ) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on navController, so the lambda instance is kept across recompositions and rebuilt
    // only when a different controller is passed in.
    val onSelect = remember(navController) {
        { system: ArcadeNaming -> onSystemClicked(navController, system) }
    }
    PriraVelScreen(modifier = modifier, systems = state.availablePriraVel, onSelect = onSelect)
}

@Composable
fun PriraVelScreen(
    modifier: Modifier = Modifier,
    systems: List<ArcadeNaming>,
    onSelect: (ArcadeNaming) -> Unit,
) {
    // An empty list shows the empty view instead of a grid. Otherwise the grid fits as many
    // columns as it can, each at least 144dp wide, with 16dp padding and gaps.
    if (systems.isEmpty())
        UturnEmptyView()
    else
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 144.dp),
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.neutralGray),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Items are keyed by contentId, so a card keeps its identity when the list is
            // reordered, and animateItem can animate the move. Lazy grids need these keys to be
            // unique within the list.
            items(
                count = systems.size,
                key = fun(i: Int): Any =
                    systems[i].contentId,
            ) { index: Int ->
                val system = systems[index]
                UturnSystemCard(
                    modifier = Modifier.animateItem(),
                    system = system,
                    onClick = { onSelect(system) },
                )
            }
        }
}
