/*
 * Drives a cache-size settings screen through an MVI loop in which intents enter handleIntent.
 * Load builds the option list once and publishes it with setState. Reset calls resetCaches and
 * reports the result as a toast effect. Options pair raw values, the string "automatic" followed
 * by byte counts, with display names at the same index. The loaded flag turns repeated Load
 * intents into no-ops for the ViewModel's lifetime.
 */
package app.settings4

import android.content.Context
import android.text.format.Formatter
import app.cache2.DeleteNotifier
import app.query2.ResourceIds
import com.mellemex.uturn.app.shared.settings.CacheResetter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import mvi.MviViewModel
import mvi.UiState

@HiltViewModel
class CacheSettingsViewModel @Inject constructor(
    @param:ApplicationContext val appContext: Context,
    val settingsInteractor: CacheResetter,
) : MviViewModel<CacheSettingsViewModel.State, SettingsIntent, SettingsEffect>(CacheSettingsViewModel.State()) {
    override fun handleIntent(intent: SettingsIntent) {
        when (intent) {
            SettingsIntent.Load -> loadCacheOptions()
            SettingsIntent.Reset -> {
                // The return value of resetCaches becomes the toast's success flag; the call runs
                // on whichever thread delivered the intent.
                emitEffect(
                    SettingsEffect.ShowToast(
                        success = settingsInteractor.resetCaches(),
                    ),
                )
            }
        }
    }

    // Replaces the unit suffix with its Persian name.
    fun formatSize(context: Context, size: Long): String {
        val formatted = Formatter.formatShortFileSize(context, size)
        // GB, MB and KB must be checked before the bare B, because every one of them also ends
        // with "B"; for example "1.5 MB" becomes "1.5 مگ".
        return when {
            formatted.endsWith("GB", ignoreCase = true) -> formatted.replace("GB", "گیگ")
            formatted.endsWith("MB", ignoreCase = true) -> formatted.replace("MB", "مگ")
            formatted.endsWith("KB", ignoreCase = true) -> formatted.replace("KB", "کیلوبایت", ignoreCase = true)
            formatted.endsWith("B", ignoreCase = true) -> formatted.replace("B", "بایت")
            else -> formatted
        }
    }

    fun loadCacheOptions() {
        // This guard keeps a second Load, for example after the screen reattaches, from rebuilding
        // the state.
        if (loaded) return
        loaded = true

        val sizes = DeleteNotifier.cacheSizes()
        // The automatic label sits at index 0 so that display names stay index-aligned with
        // values.
        val displayNames = listOf(appContext.getString(ResourceIds.automaticCacheSize)) +
            sizes.map { formatSize(appContext, it) }
        val values = listOf("automatic") + sizes.map { it.toString() }

        setState(
            State(
                cache = CacheState(
                    default = "automatic",
                    values = values,
                    displayNames = displayNames,
                ),
            ),
        )
    }

    data class State(
        val cache: CacheState? = null,
    ) : UiState

    data class CacheState(
        val default: String,
        val values: List<String>,
        val displayNames: List<String>,
    )

    /**
     * This flag is kept outside State, so it is never emitted to the UI.
     */
    var loaded = false

}
