/*
 * Holds the immutable state of a rom detail view. The rom and its similar games each have their
 * own phase and error, so the two loads progress independently.
 */
package app.troubleshooting

import app.launch.ApolloErrorResult
import app.query2.RomByIdQuery
import troubleshooting.FilesystemObserver
import mvi.UiState

data class RomsDetailUiState(
    val romId: String? = null,
    val phase: FilesystemObserver = FilesystemObserver.IDLE,
    val rom: RomByIdQuery.RomsById? = null,
    val error: ApolloErrorResult? = null,
    val emptyMessage: String? = null,
    val similarPhase: FilesystemObserver = FilesystemObserver.IDLE,
    val similarGames: List<Any> = emptyList(),
    val similarError: ApolloErrorResult? = null
) : UiState
