/*
 * Pairs a store item with its current install state for display.
 */
package app.selletra

import com.mellemex.uturn.app.mobile.feature.touchskins.InstallState

data class SelleTraStoreEntry(
    val item: SelleTraStoreItem,
    val installState: InstallState
)
