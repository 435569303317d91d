/*
 * Connects CoreUpdateViewModel to the catalog UI. It collects state with lifecycle awareness,
 * turns ShowGame effects into onPlay calls with the game id as text, and maps the state to a
 * display model.
 */
package pico

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.ImageLoader
import mvi.collectEffect

@Composable
fun PicoScreen(
    viewModel: CoreUpdateViewModel,
    imageLoader: ImageLoader,
    onBack: () -> Unit,
    onPlay: (String) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    viewModel.effects.collectEffect { effect ->
        when (effect) {
            is PicoEffect.ShowGame -> onPlay(effect.game.id.toString())
        }
    }
    // Sends Enter when the screen enters composition and Leave when it is disposed; because the
    // effect is keyed on viewModel, a new instance gets its own Enter and Leave pair.
    DisposableEffect(viewModel) {
        viewModel.onIntent(PicoIntent.Enter)
        onDispose { viewModel.onIntent(PicoIntent.Leave) }
    }
    // Because of remember(state), toModel runs again only when the collected state changes.
    PicoCatalogContent(
        state = remember(state) { toModel(state) },
        imageLoader = imageLoader,
        thumbnailUrl = viewModel::getThumbnailUrl,
        onBack = onBack,
        onIntent = viewModel::onIntent,
    )
}
