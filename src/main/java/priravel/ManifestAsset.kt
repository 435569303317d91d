package priravel

import mvi.MviIntent

/** What the systems grid asks its view model: start loading the systems with their game counts. */
sealed interface ManifestAsset : MviIntent {
    data object Load : ManifestAsset
}
