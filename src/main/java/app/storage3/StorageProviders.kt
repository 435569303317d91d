package app.storage3

import android.content.Context
import android.net.Uri
import app.model.Game

/**
 * Resolves the configured GameStorageProvider for each game based on its fileUri scheme,
 * falling back to the "file" provider.
 */
class StorageProviders(
    context: Context,
    private val providers: Set<GameStorageProvider>,
) {
    /**
     * toMap keeps the last provider when two claim the same scheme.
     */
    private val providersByScheme: Map<String, GameStorageProvider> =
        providers
            .flatMap { provider -> provider.schemes.map { it to provider } }
            .toMap()
    private val prefs = context.getSharedPreferences("storage_providers", Context.MODE_PRIVATE)

    fun providerFor(game: Game): GameStorageProvider {
        // Absolute paths parse without a scheme and count as "file"; other schemeless strings give
        // null.
        val scheme = Uri.parse(game.fileUri).scheme ?: if (game.fileUri.startsWith("/")) "file" else null
        // Throws if no provider registers "file".
        return scheme?.let { providersByScheme[it] } ?: providersByScheme["file"]!!
    }

    companion object
}
