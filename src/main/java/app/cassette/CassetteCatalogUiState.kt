/*
 * Screen state that starts with the catalog Loading, no initial cassette id and a default download
 * state.
 */
package app.cassette

import mvi.UiState

data class CassetteCatalogUiState(
    val catalog: CatalogState = CatalogState.Loading,
    val initialCassetteId: String? = null,
    val download: CassetteDownloadState = CassetteDownloadState(),
) : UiState
