/*
 * Catalog dialog actions: a request carrying the playlist and premium flag, a nullable destination
 * choice, then confirm, cancel or opening the subscription.
 */
package app.cassette

sealed interface CatalogDialogAction {
    data class Request(
        val playlist: CassettePlaylist,
        val isPremium: Boolean,
    ) : CatalogDialogAction
    data class DestinationSelected(val destinationUri: String?) : CatalogDialogAction
    data object Confirm : CatalogDialogAction
    data object Cancel : CatalogDialogAction
    data object OpenSubscription : CatalogDialogAction
}
