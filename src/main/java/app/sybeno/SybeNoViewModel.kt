package app.sybeno

import androidx.lifecycle.ViewModel
import app.model.Game
import com.mellemex.uturn.app.di.IoDispatcher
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
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * This is the gateway's peer flow, passed through without mapping.
     */
    val peers = gateway.observeState()

    /** The installed game with this platform and key; a single null when either is missing or blank. */
    fun observeGameShares(platform: String?, gameKey: String?): Flow<Game?> =
        if (platform.isNullOrBlank() || gameKey.isNullOrBlank()) flowOf(null)
        else database.getTertiaryDao().observeBySystemAndRomKey(platform, gameKey).flowOn(dispatcher)
}
