package gamefiles

import app.model.DataFile
import app.model.Game
import app.storage3.StorageProviders
import app.storage3.StorageSource
import dagger.Lazy

/**
 * Opens a game's files through the storage provider that owns its fileUri. The provider registry
 * is only built on the first resolve.
 */
class GameFileResolver(private val storageProviderRegistry: Lazy<StorageProviders>) {

    /** Without [includeVirtualAssets] the files come back as plain files (a StandardSource). */
    fun resolve(game: Game, dataFiles: List<DataFile>, includeVirtualAssets: Boolean): StorageSource =
        storageProviderRegistry.get().providerFor(game).resolve(game, dataFiles, !includeVirtualAssets)
}
