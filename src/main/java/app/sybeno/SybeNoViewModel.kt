package app.sybeno

import androidx.lifecycle.ViewModel
import app.io.IoDispatcher2
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

/** Exposes the gateway's share state and the stored share data of a single game. */
@HiltViewModel
class SybeNoViewModel @Inject constructor(
    private val database: RetrogradeDatabase,
    gateway: SybeNoSession,
    @IoDispatcher2 private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * This is the gateway's peer flow, passed through without mapping.
     */
    val peers = gateway.observeState()

    /** Emits a single null when the platform or the game key is missing or blank. */
    fun observeGameShares(platform: String?, gameKey: String?): Flow<List<SybeNoRecord>?> =
        if (platform.isNullOrBlank() || gameKey.isNullOrBlank()) flowOf(null)
        else database.getTertiaryDao().observeGameShares(platform, gameKey).flowOn(dispatcher)
}
