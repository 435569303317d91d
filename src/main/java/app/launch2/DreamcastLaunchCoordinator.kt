/*
 * Starts a Dreamcast game in the Pelvelin emulator from an Activity and reports any failure to the
 * user. launchGame runs three steps on the IO dispatcher: it checks storage permission, finds the
 * disc images and verifies the BIOS manifest. Then, for multi-disc sets that remember a disc, it
 * resolves which disc to insert, possibly asking the user through chooseDiscAfterMissing.
 * buildLaunchIntent opens a cache session and builds the emulator intent; launchGame starts it on
 * the main thread, drops the session if the start throws, and stores the chosen disc only after a
 * successful start. Every outcome comes back as a Result, and failures are also shown as a toast
 * or the storage picker.
 */
package app.launch2

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.setViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.bios2.BiosManager
import app.cache2.CacheSessions
import app.discs.DiscSelection
import app.discs.DiscSelector
import com.mellemex.uturn.app.di.IoDispatcher
import app.launch.hasStoragePermission
import app.launch.Util
import app.model.Game
import app.palette.AppColors
import app.palette.ColorPalette
import app.playtime.PlayTrackingIdentity
import app.query2.DrawableResources as DrawableIds
import app.query2.ResourceIds
import app.storage3.StorageManager2
import app.multiplayer.premium.UturnTheme as FeatureTheme
import app.launch.showToast
import preferences.SharedPreferencesProvider
import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinGameMenuActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinTouchOverlayView
import com.mellemex.uturn.app.shared.library.CacheFileFinder
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.pelvelin.emulator.PelvelinLauncher
import feature.roms.components.RetroLaunchOverlayAction
import feature.roms.components.RetroLaunchOverlayDialog
import feature.roms.components.toExtendedArabicDigits
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The coordinator holds no mutable fields of its own. Per-launch state lives in locals and
 * PreparedLaunch, and the last inserted disc of each set is kept through discStore.
 */
@Singleton
class DreamcastLaunchCoordinator @Inject constructor(
    private val database: RetrogradeDatabase,
    private val directoriesManager: StorageManager2,
    private val localSplitDiscResolver: CacheFileFinder,
    private val discStore: LastDiscStore,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Returns success only when the emulator activity was started. Every failure, including a
     * dismissed disc picker, is first handled on the main thread and then returned as a failed
     * Result.
     */
    suspend fun launchGame(
        activity: Activity,
        disc: Game,
        requestedDiscNumber: Int? = null,
        newProfile: Boolean = false,
    ): Result<Unit> {
        val result = runCatching {
            // Permission, disc lookup, BIOS check and preference reads run on ioDispatcher in that
            // order, so a missing permission is reported before any disc file is looked up.
            val prepared = withContext(ioDispatcher) {
                if (!hasStoragePermission(activity)) {
                    throw StoragePermissionException()
                }
                val discs = findDiscs(activity, disc)
                if (discs.isEmpty()) {
                    throw IllegalArgumentException(activity.getString(ResourceIds.dreamcastDiscsNotFound))
                }
                // Any verification result other than Valid stops the launch with the
                // BIOS-unavailable message, which the error handler below shows as a toast.
                if (BiosManager.verifyManifest(directoriesManager) !is BiosManager.VerificationResult.Valid) {
                    throw IllegalArgumentException(activity.getString(ResourceIds.dreamcastBiosUnavailable))
                }
                val preferences = SharedPreferencesProvider.getPreferences(activity.applicationContext)
                // prepared.autoStateEnabled is true only when both the auto-save and
                // auto-state-resume preferences are on, each defaulting to true when unset. It
                // goes to PelvelinLauncher.createIntent, separately from the local
                // autoStateEnabled flag below.
                PreparedLaunch(
                    directoriesManager = directoriesManager,
                    localDiscs = discs,
                    autoStateEnabled = preferences.getBoolean(activity.getString(ResourceIds.prefAutoSaveKey), true) &&
                        preferences.getBoolean(activity.getString(ResourceIds.prefAutoStateResumeKey), true),
                )
            }

            // Only multi-disc sets with a key remember the last inserted disc.
            val remembersDisc = disc.isMultiDisc && !disc.romKey.isNullOrBlank() && disc.discCount > 1
            // Games that don't remember a disc get null here and skip the selection step entirely.
            val remembered = if (remembersDisc) {
                discStore.getLastInserted(disc.systemId, requireNotNull(disc.romKey))
            } else {
                null
            }
            var selected = prepared.localDiscs.first()
            // Despite the shared name, this flag decides whether buildLaunchIntent applies
            // withSkipAutoLoadState. It starts as newProfile and stays so for games that don't
            // remember a disc, which launch with their first found disc.
            var autoStateEnabled = newProfile
            if (remembersDisc) {
                // DiscSelector receives the locally found disc numbers, the remembered disc and
                // the requested one. Resolved selects that disc and sets the flag unless the
                // resolution allows auto state; Pick opens the picker with its number, and a disc
                // chosen there always sets the flag.
                when (val resolution = DiscSelector.resolve(prepared.localDiscs.map(LocalDisc::number), remembered, requestedDiscNumber)) {
                    is DiscSelection.Resolved -> {
                        // first throws if the resolved number is not among the local discs, and
                        // that exception ends up in the Result.
                        selected = prepared.localDiscs.first { it.number == resolution.number }
                        autoStateEnabled = newProfile || !resolution.autoState
                    }
                    is DiscSelection.Pick -> {
                        // A dismissed picker returns null, which becomes MissingDiscException and
                        // is handled silently below.
                        selected = chooseDiscAfterMissing(activity, prepared.localDiscs, resolution.number)
                            ?: throw MissingDiscException()
                        autoStateEnabled = true
                    }
                }
            }

            val intent = withContext(ioDispatcher) {
                buildLaunchIntent(activity, disc, selected, prepared, autoStateEnabled = autoStateEnabled, remembersDisc = remembersDisc)
            }
            // startActivity runs on the main dispatcher. If it throws, the cache session opened in
            // buildLaunchIntent is removed using the ID stored in the intent extra, and the error
            // is rethrown into the Result.
            withContext(Dispatchers.Main.immediate) {
                try {
                    activity.startActivity(intent)
                } catch (throwable: Throwable) {
                    CacheSessions.removeSession(
                        activity.applicationContext,
                        intent.getStringExtra("com.mellemex.uturn.cache.extra.SESSION_ID"),
                    )
                    throw throwable
                }
            }

            // The disc is saved only after a successful start, so a failed or cancelled launch
            // leaves the previously remembered disc in place.
            if (remembersDisc) {
                discStore.saveLastInserted(disc.systemId, requireNotNull(disc.romKey), selected.number)
            }
        }
        // On success the Result is returned at once without touching the UI.
        val error = result.exceptionOrNull() ?: return result
        withContext(Dispatchers.Main.immediate) {
            when (error) {
                is MissingDiscException -> {
                    // The user dismissed the disc picker.
                }
                is StoragePermissionException -> {
                    // A missing permission shows a toast and then opens the storage picker. Other
                    // errors show their own message, or the generic launch-failed text when the
                    // message is null.
                    activity.showToast(ResourceIds.storagePermissionRequired)
                    StorageFrameworkPickerLauncher.launch(activity)
                }
                else -> Toast.makeText(
                    activity,
                    error.message ?: activity.getString(ResourceIds.dreamcastLaunchFailed),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
        return result
    }

    private fun buildLaunchIntent(
        activity: Activity,
        disc: Game,
        selected: LocalDisc,
        prepared: PreparedLaunch,
        autoStateEnabled: Boolean,
        remembersDisc: Boolean,
    ): Intent {
        // The session is opened before the intent exists and its ID is put in an extra. That extra
        // is how launchGame finds the session to remove when the start fails.
        val cacheSessionId = CacheSessions.beginSession(activity.applicationContext, "pelvelin")
        val intent = PelvelinLauncher.createIntent(
            activity,
            prepared.directoriesManager.getSystemDir(),
            prepared.directoriesManager.getSaveDir(),
            selected.file,
            PelvelinGameMenuActivity::class.java,
            PelvelinTouchOverlayView::class.java,
            prepared.autoStateEnabled,
        )
        // The touch profile key is the romKey when present. Otherwise it is the local key of the
        // play-tracking identity built for this game with the pelvelin tag.
        val identifiedIntent = PelvelinLauncher.withTouchProfileIdentity(
            intent,
            disc.systemId,
            disc.romKey ?: PlayTrackingIdentity.fromGame(disc, "pelvelin").localKey,
        )
        identifiedIntent.putExtra("com.mellemex.uturn.cache.extra.SESSION_ID", cacheSessionId)
        PlayTrackingIdentity.fromGame(disc, "pelvelin").writeExtras(identifiedIntent)
        val profileIntent = if (autoStateEnabled) PelvelinLauncher.withSkipAutoLoadState(identifiedIntent) else identifiedIntent
        if (remembersDisc) {
            // Only sets that remember a disc get a disc manifest: the set key, the total disc
            // count, the selected number, and two parallel arrays of local disc numbers and
            // absolute paths in the same order. For example, with discs 1 and 3 cached out of 3,
            // the arrays are [1, 3] and the two matching paths.
            return PelvelinLauncher.withDiscManifest(
                profileIntent,
                disc.romKey,
                disc.discCount,
                selected.number,
                prepared.localDiscs.map { it.number }.toIntArray(),
                prepared.localDiscs.map { it.file.absolutePath }.toTypedArray(),
            )
        }
        return profileIntent
    }

    // Single-disc games only accept a local CHD image; multi-disc sets come from the split disc resolver.
    private suspend fun findDiscs(activity: Activity, disc: Game): List<LocalDisc> {
        // This condition is the exact inverse of remembersDisc in launchGame, so the split
        // resolver is used for precisely the sets that remember their disc.
        if (!disc.isMultiDisc || disc.romKey.isNullOrBlank() || disc.discCount <= 1) {
            // When the URI doesn't resolve, the file name is looked up under the storage root. The
            // result becomes disc 1 only if it is an existing file with a chd extension in any
            // case; otherwise the list is empty and launchGame reports no discs found.
            val localRom = Util.resolveLocalFile(activity, disc.fileUri)
                ?: File(directoriesManager.getStorageRoot(), disc.fileName)
            val chdFile = localRom.takeIf { it.isFile && it.extension.equals("chd", ignoreCase = true) }
            return listOfNotNull(chdFile?.let { LocalDisc(1, it) })
        }
        // Each cached file keeps the disc number the resolver gives it.
        return localSplitDiscResolver.collectCachedFiles(disc, database)
            .map { LocalDisc(it.number, it.file) }
    }

    /**
     * Shows the disc picker on the main thread and suspends until it closes. The result is the
     * tapped disc, or null after the cancel button, a back press or any other dismissal.
     */
    suspend fun chooseDiscAfterMissing(activity: Activity, discs: List<LocalDisc>, number: Int): LocalDisc? =
        withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine<LocalDisc?> { continuation ->
                var resumed = false

                // Resumes at most once: with the chosen disc, or null when the dialog is dismissed.
                fun resumeOnce(choice: LocalDisc?) {
                    // Tapping a disc resumes with that disc and then dismisses, which fires the
                    // dismiss listener; the flag turns that second call into a no-op. The isActive
                    // check skips resuming once the coroutine has been cancelled.
                    if (!resumed) {
                        resumed = true
                        if (continuation.isActive) {
                            continuation.resume(choice)
                        }
                    }
                }

                val dialog = ComponentDialog(activity).apply {
                    setCancelable(true)
                    setOnDismissListener { resumeOnce(null) }
                }
                // The view carries the activity's lifecycle, saved-state, view-model and
                // back-press owners, so Compose lookups that start from this view find the
                // activity's owners.
                val composeView = ComposeView(activity).apply {
                    (activity as? LifecycleOwner)?.let { setViewTreeLifecycleOwner(it) }
                    (activity as? SavedStateRegistryOwner)?.let { setViewTreeSavedStateRegistryOwner(it) }
                    (activity as? ViewModelStoreOwner)?.let { setViewTreeViewModelStoreOwner(it) }
                    (activity as? OnBackPressedDispatcherOwner)?.let { setViewTreeOnBackPressedDispatcherOwner(it) }
                    setContent {
                        // The picker is laid out right-to-left, and disc numbers are formatted
                        // with toExtendedArabicDigits.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                            FeatureTheme {
                                val title = stringResource(ResourceIds.dreamcastMissingDiscTitle)
                                val message = stringResource(ResourceIds.dreamcastMissingDiscMessage, number.toExtendedArabicDigits())
                                // There is one button per local disc, followed by a cancel button.
                                // For local discs 1 and 2 and number 3, the message shows 3 and
                                // the buttons read disc 1, disc 2, cancel.
                                val discActions = discs.map { item ->
                                    RetroLaunchOverlayAction(
                                        text = stringResource(ResourceIds.dreamcastDiscLabel, item.number.toExtendedArabicDigits()),
                                        onClick = {
                                            resumeOnce(item)
                                            dialog.dismiss()
                                        },
                                        containerColor = AppColors.accent,
                                    )
                                }
                                val cancelLabel = stringResource(ResourceIds.cancel)
                                val actions = discActions + RetroLaunchOverlayAction(
                                    text = cancelLabel,
                                    onClick = { dialog.dismiss() },
                                    containerColor = AppColors.buttonNeutral,
                                    borderColor = AppColors.buttonNeutralAccent,
                                )
                                RetroLaunchOverlayDialog(
                                    visible = true,
                                    imageRes = DrawableIds.discIcon,
                                    title = title,
                                    message = message,
                                    actions = actions,
                                    onDismissRequest = { dialog.dismiss() },
                                    heroHeight = 120.dp,
                                )
                            }
                        }
                    }
                }
                dialog.setContentView(composeView)
                // If the waiting coroutine is cancelled, the dialog is closed; its dismiss
                // listener then finds the continuation inactive and does not resume.
                continuation.invokeOnCancellation { dialog.dismiss() }
                dialog.show()
            }
        }

    /**
     * Signals that the user closed the picker without choosing; launchGame shows nothing for it.
     */
    class MissingDiscException : IllegalStateException()

    /**
     * Thrown before any disc lookup when storage permission is missing, and leads to the storage
     * picker being opened.
     */
    class StoragePermissionException : IllegalStateException()

    /**
     * A local disc image with its number in the set, which is always 1 for single-disc games.
     */
    data class LocalDisc(val number: Int, val file: File)

    /**
     * Results of the IO preparation step, passed on to buildLaunchIntent. localDiscs is never
     * empty here, because launchGame throws before building one from an empty list.
     */
    data class PreparedLaunch(
        val directoriesManager: StorageManager2,
        val localDiscs: List<LocalDisc>,
        val autoStateEnabled: Boolean,
    )
}
