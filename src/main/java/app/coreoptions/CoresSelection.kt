package app.coreoptions

import android.content.SharedPreferences
import app.core.CoreResponse
import app.systems.GameSystem
import cores.CoreType
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The core each system runs with: the player's choice, kept in the shared preferences, or the
 * system's first core.
 */
class CoresSelection(private val sharedPreferences: Lazy<SharedPreferences>) {

    data class SelectedCore(val system: GameSystem, val coreConfig: CoreResponse)

    suspend fun resolve(system: GameSystem): CoreResponse = withContext(Dispatchers.IO) {
        val configs = system.responses()
        require(configs.isNotEmpty()) { "No core runs ${system.id}" }
        val stored = sharedPreferences.get().getString(key(system), null)
        configs.firstOrNull { it.coreType.coreName == stored } ?: configs.first()
    }

    /** The systems that offer more than one core, each with its current core. */
    fun observeCores(): Flow<List<SelectedCore>> = flow {
        emit(
            GameSystem.entries
                .filter { it.responses().size > 1 }
                .map { SelectedCore(it, resolve(it)) },
        )
    }.flowOn(Dispatchers.IO)

    suspend fun selectCore(system: GameSystem, coreType: CoreType) = withContext(Dispatchers.IO) {
        sharedPreferences.get().edit().putString(key(system), coreType.coreName).apply()
    }

    private fun key(system: GameSystem) = "pref_key_core_selection_${system.id}"
}
