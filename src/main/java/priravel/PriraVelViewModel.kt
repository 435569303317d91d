/*
 * Keeps the screen's list of systems in step with the database. A flow of per-system counts is
 * turned into meta-system entries, and collecting it starts when the view model is created.
 */
package priravel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import cores.ContentId
import gamesystems.metaSystemOf
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import meta.ArcadeNaming
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber

@HiltViewModel
class PriraVelViewModel
    @Inject
    constructor(
        private val retrogradeDb: RetrogradeDatabase,
        @ApplicationContext private val appContext: Context,
    ) : MviViewModel<PriraVelUiState, ManifestAsset, Nothing>(
        initialState = PriraVelUiState(),
    ) {

        // Sums the per-system counts into meta systems, sorted by display name.
        private val systemsFlow = retrogradeDb.getTertiaryDao().observeSystemCounts().map { counts ->
            Timber.d(
                "META_SYSTEMS_DEBUG raw=%s",
                counts.joinToString(";") { (systemId, count) -> "$systemId:$count" },
            )
            // Systems with a count of zero are dropped, and the remaining counts are summed per
            // meta system. For example, counts a:3, b:0 and c:2, where a and c map to the same
            // meta system M, give a single entry M with 5.
            counts.asSequence()
                .filter { (_, count) -> count > 0 }
                .map { (systemId, count) -> metaSystemOf(ContentId.fromId(systemId)) to count }
                .groupBy { it.first }
                .map { (metaSystemId, entries) ->
                    ArcadeNaming(metaSystemId, entries.sumOf { it.second })
                }
                .sortedBy { it.displayName(appContext) }
                .toList()
        }

        // Dispatches Load when the view model is created, so the screen fills without sending an
        // intent itself.
        init {
            handleIntent(ManifestAsset.Load)
        }

        override fun handleIntent(intent: ManifestAsset) {
            when (intent) {
                // Collects in viewModelScope, so it keeps running until the view model is cleared.
                // Each database emission replaces the whole list in the state.
                ManifestAsset.Load -> viewModelScope.launch {
                    systemsFlow.collect { systems ->
                        updateState { withSystems(this, systems) }
                    }
                }
            }
        }
    }
