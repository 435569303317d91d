/*
 * A suspend block for launch that ignores its scope and sends the Load intent.
 */
package app.games

import kotlinx.coroutines.CoroutineScope

class ViewModelEventEffect(
    private val viewModel: PlatformsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.onIntent(PlatformIntent.Load)
    }
}
