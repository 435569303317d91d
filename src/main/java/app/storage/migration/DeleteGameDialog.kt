/*
 * Shows a delete confirmation for the home screen's target game and removes the chosen local
 * files. The view model's open flag and target game drive it, and a launched effect turns them
 * into per-file delete options. Nothing is drawn until the flag is set, a game exists and its
 * options have loaded. A multi-disc game with options and a rom key gets a disc picker; any other
 * game gets a plain confirm dialog. Confirming starts removal on the main dispatcher and closes
 * the dialog at once. A toast then reports the result, and a storage permission failure also opens
 * the storage framework picker.
 */
package app.storage.migration

import alertdialog.CustomAlertDialog
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.home.HomeViewModel
import com.mellemex.uturn.app.shared.library.DownloadCleaner
import com.mellemex.uturn.app.shared.library.LocalGameDeleteOption
import com.mellemex.uturn.app.shared.library.LocalGameDeleteRequest
import com.mellemex.uturn.app.shared.library.LocalGameDeleteResult
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import app.model.Game
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import feature.roms.components.MultiDiscDeleteDialog
import app.query2.ResourceIds

@Composable
fun DeleteGameDialog(
    homeViewModel: HomeViewModel,
    context: Context,
    localGameFilesService: Lazy<DownloadCleaner>,
) {
    val deleteEnabled by homeViewModel.deleteDialogOpen.collectAsStateWithLifecycle()
    val game by homeViewModel.deleteTarget.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    var deleteOptions by remember { mutableStateOf<List<LocalGameDeleteOption>?>(null) }

    // Keyed on both the flag and the game, so a new target reloads options while the dialog is
    // open, and closing clears them so a reopen never shows the previous game's options.
    LaunchedEffect(deleteEnabled, game) {
        deleteOptions = if (deleteEnabled) {
            game?.let { localGameFilesService.get().queryFileStatuses(it) }
        } else {
            null
        }
    }

    // An empty options list still passes these checks; only a missing flag, game or options result
    // hides the dialog.
    if (!deleteEnabled) return
    val selectedGame = game ?: return
    val options = deleteOptions ?: return

    // Uses the selectedGame captured in this composition, so the request's rom key and id match
    // the game the dialog was shown for.
    fun deleteFiles(selectedFileNames: Set<String>) {
        // The result's toast is shown on the main thread, as the storage overview's delete does.
        coroutineScope.launch(Dispatchers.Main) {
            val result = localGameFilesService.get().removeFiles(
                LocalGameDeleteRequest(
                    fileNames = selectedFileNames,
                    canonicalRomKey = selectedGame.romKey,
                    gameId = selectedGame.id,
                )
            )
            notifyDeleteResult(
                context = context,
                game = selectedGame,
                result = result,
            )
        }
        // Runs right after the launch, not after removal finishes, so the dialog disappears while
        // deletion and the toast are still pending.
        homeViewModel.close()
    }

    // A multi-disc game with no options or a blank rom key falls through to the plain dialog. The
    // rom key is what the request carries as canonicalRomKey.
    if (selectedGame.isMultiDisc && options.isNotEmpty() && !selectedGame.romKey.isNullOrBlank()) {
        MultiDiscDeleteDialog(
            gameTitle = selectedGame.titleFa.ifBlank { selectedGame.titleEn.ifBlank { selectedGame.title } },
            options = options,
            onDismiss = homeViewModel::close,
            onConfirm = ::deleteFiles,
        )
    } else {
        CustomAlertDialog(
            onDismiss = homeViewModel::close,
            onConfirm = {
                // Without per-file options, the game's own file is deleted.
                deleteFiles(
                    options.map(LocalGameDeleteOption::fileName)
                        .ifEmpty { listOf(selectedGame.fileName) }
                        .toSet()
                )
            },
            title = stringResource(ResourceIds.deleteGameTitle),
            description = stringResource(ResourceIds.deleteGameMessage, selectedGame.titleEn),
            confirmButtonText = stringResource(ResourceIds.deleteGameIcon),
            dismissButtonText = stringResource(ResourceIds.deleteGameOption)
        )
    }
}

/**
 * On success the message is picked in this order: whole game removed (multi-disc, then
 * single-file), then file removed from a single-file game, then a count of deleted discs (one, or
 * more). Any failure shows a single failure toast instead.
 */
private fun notifyDeleteResult(
    context: Context,
    game: Game,
    result: LocalGameDeleteResult,
) {
    // Computed for both branches but read only in the failure branch.
    val deletedByPermission = result.hasStoragePermissionFailure()
    if (result.failures.isEmpty()) {
        Toast.makeText(
            context,
            when {
                result.gameRemoved && game.isMultiDisc ->
                    "بازی و همهٔ دیسک‌های محلی آن حذف شد."

                result.gameRemoved ->
                    "بازی و فایل محلی آن حذف شد."

                !game.isMultiDisc ->
                    "فایل بازی حذف شد و کتابخانه در حال به‌روزرسانی است."

                result.deletedFileNames.size == 1 ->
                    "دیسک انتخاب‌شده حذف شد؛ بازی همچنان در کتابخانه موجود است."

                else ->
                    "${result.deletedFileNames.size} دیسک انتخاب‌شده حذف شدند؛ بازی همچنان در کتابخانه موجود است."
            },
            Toast.LENGTH_LONG,
        ).show()
    } else {
        // Each failure is labelled by its disc number when it has one, else by its file name. For
        // example, failures on disc 2 and an unnumbered file give the disc label then that file
        // name.
        val fileLabels = result.failures.joinToString("، ") { failure ->
            failure.discNumber?.let { "دیسک $it" } ?: failure.fileName
        }
        Toast.makeText(
            context,
            "حذف $fileLabels انجام نشد؛ فایل‌های باقی‌مانده حفظ شدند.",
            Toast.LENGTH_LONG,
        ).show()
        // The picker opens after the failure toast, so the user sees which files were kept before
        // being asked for storage access.
        if (deletedByPermission) {
            StorageFrameworkPickerLauncher.launch(context)
        }
    }
}
