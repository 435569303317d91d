/*
 * Shows a delete confirmation dialog driven by the view model's state. A single multi-disc game
 * with listed file options gets a per-file picker; every other selection gets a generic yes/no
 * dialog. Both confirm paths run deletion in a coroutine on the main dispatcher, report each
 * outcome with a toast, and open the storage framework picker when a result reports a storage
 * permission failure. Each confirm handler sends EditToggle and then DismissDelete right after
 * launching the coroutine, without waiting for the deletion to finish.
 */
package feature.storageOverview.components

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import alertdialog.CustomAlertDialog
import app.games.files.GameDisc
import app.games.files.GameFilesViewModel
import app.launch.AppUtils
import app.query2.ResourceIds
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import feature.roms.components.MultiDiscDeleteDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun DeleteGamesListDialog(
    gameViewModel: GameFilesViewModel,
    context: Context,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // dialog.
    val uiState by gameViewModel.state.collectAsStateWithLifecycle()
    // The scope belongs to this composable, not to the dialog inside the if. Coroutines launched
    // on confirm therefore keep running after DismissDelete hides the dialog, as long as this
    // function stays composed.
    val scope = rememberCoroutineScope()

    if (uiState.showDeleteGameDialog) {
        val selectedGames = uiState.gamesToDelete
        val optionsByGame = uiState.deleteOptions
        val selectedGame = selectedGames?.firstOrNull()
        // The inner orEmpty covers a game with no entry in the map, and the outer one covers an
        // empty or null selection.
        val selectedOptions = selectedGame?.let { optionsByGame[it.id].orEmpty() }.orEmpty()
        // All four checks must pass. Two selected games fall through to the generic dialog even
        // when the first one is multi-disc.
        if (selectedGame != null && selectedGames?.size == 1 && selectedGame.isMultiDisc && selectedOptions.isNotEmpty()) {
            MultiDiscDeleteDialog(
                gameTitle =
                    if (selectedGame.titleFa.isBlank()) {
                        selectedGame.titleEn
                    } else {
                        selectedGame.titleFa
                    },
                options = selectedOptions,
                onDismiss = { gameViewModel.onIntent(GameDisc.DismissDelete) },
                onConfirm = { selectedFileNames ->
                    scope.launch(Dispatchers.Main) {
                        val result =
                            gameViewModel.deleteGameFiles(
                                game = selectedGame,
                                fileNames = selectedFileNames,
                            )
                        // The success message is chosen in order. A removed game wins; otherwise
                        // the count decides. For example, three deleted files with the game kept
                        // gives the count message with 3.
                        if (result.failures.isEmpty()) {
                            Toast.makeText(
                                context,
                                when {
                                    result.gameRemoved -> context.getString(ResourceIds.gameRemovedMessage)
                                    result.deletedFileNames.size == 1 -> context.getString(ResourceIds.fileDeletedMessage)
                                    else ->
                                        context.getString(
                                            ResourceIds.filesDeletedCountMessage,
                                            result.deletedFileNames.size,
                                        )
                                },
                                Toast.LENGTH_LONG,
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                context.getString(
                                    ResourceIds.filesDeleteFailedMessage,
                                    result.failures.joinToString("\u060C ") { failure ->
                                        val disc = failure.discNumber
                                        // Failures tied to a disc are named by a disc label, and
                                        // the rest by their file name.
                                        if (disc != null) {
                                            context.getString(
                                                ResourceIds.discNumberLabel,
                                                disc.toString(),
                                            )
                                        } else {
                                            failure.fileName
                                        }
                                    },
                                ),
                                Toast.LENGTH_LONG,
                            ).show()
                            // The picker is launched after the failure toast, and only when at
                            // least one failure is permission-related.
                            if (result.hasStoragePermissionFailure()) {
                                StorageFrameworkPickerLauncher.launch(context)
                            }
                        }
                    }
                    gameViewModel.onIntent(GameDisc.EditToggle)
                    gameViewModel.onIntent(GameDisc.DismissDelete)
                },
            )
        } else {
            CustomAlertDialog(
                onDismiss = {
                    gameViewModel.onIntent(GameDisc.DismissDelete)
                },
                onConfirm = {
                    scope.launch(Dispatchers.Main) {
                        // This flag is accumulated across all games, so the picker opens at most
                        // once, after the whole loop.
                        var needsPermission = false
                        // Games are deleted one after another inside the single coroutine. A
                        // failure in one game does not stop the loop.
                        selectedGames?.forEach { game ->
                            try {
                                // Fall back to the game's own file when it has no listed options
                                val selectedFileNames =
                                    optionsByGame[game.id]
                                        .orEmpty()
                                        .mapTo(linkedSetOf()) { it.fileName }
                                        .ifEmpty { setOf(game.fileName) }
                                // The linked set keeps the option order and drops duplicate file
                                // names before they are passed on.
                                val result =
                                    gameViewModel.deleteGameFiles(
                                        game = game,
                                        fileNames = selectedFileNames,
                                    )
                                // This is an OR with the earlier games, so one permission failure
                                // anywhere keeps the flag true.
                                needsPermission = needsPermission || result.hasStoragePermissionFailure()
                                // Failures without a disc number become null entries here.
                                val failures = result.failures.map { it.discNumber }
                                if (failures.isEmpty()) {
                                    AppUtils.showToast(context, ResourceIds.gameDeletedMessage)
                                } else {
                                    // Nulls are dropped before joining. Disc numbers [2, null]
                                    // give "2". If every failure lacked a disc number, the string
                                    // is blank, the result becomes null, and the generic failure
                                    // toast is shown.
                                    val failed =
                                        failures
                                            .filterNotNull()
                                            .joinToString("\u060C ")
                                            .takeIf { it.isNotBlank() }
                                    if (failed == null) {
                                        AppUtils.showToast(context, ResourceIds.gameDeleteFailedMessage)
                                    } else {
                                        Toast.makeText(
                                            context,
                                            context.getString(ResourceIds.discsDeleteFailedMessage, failed),
                                            Toast.LENGTH_LONG,
                                        ).show()
                                    }
                                }
                            } catch (error: Exception) {
                                // A thrown exception is logged with the game's Persian title and
                                // reported by toast. The permission flag is not updated for that
                                // game.
                                Timber.tag("remove rom").d(error, game.titleFa)
                                AppUtils.showToast(context, ResourceIds.gameDeleteFailedMessage)
                            }
                        }
                        if (needsPermission) {
                            StorageFrameworkPickerLauncher.launch(context)
                        }
                    }
                    gameViewModel.onIntent(GameDisc.EditToggle)
                    gameViewModel.onIntent(GameDisc.DismissDelete)
                },
                title = stringResource(ResourceIds.deleteGamesTitle),
                description =
                    if (selectedGames?.size == 1) {
                        // The single-game message uses the English title, substituting an empty
                        // string when it is null.
                        stringResource(ResourceIds.deleteSingleGameMessage, selectedGames.first().titleEn ?: "")
                    } else {
                        // A null selection shows a count of 0.
                        stringResource(ResourceIds.deleteGamesCountMessage, selectedGames?.size ?: 0)
                    },
                confirmButtonText = stringResource(ResourceIds.deleteGamesFirstButton),
                dismissButtonText = stringResource(ResourceIds.deleteGamesSecondButton),
            )
        }
    }
}
