/*
 * A Hilt view model that answers availability queries from GameAvailabilityTracker and queues
 * launches through LanLaunchRequests. It holds no state beyond those two services.
 */
package app.garvaria

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.lan.GameAvailabilityTracker
import app.lan.LanLaunchRequests
import app.lan.LanLibraryMatch
import app.model.Game
import javax.inject.Inject

@HiltViewModel
class LanLibraryViewModel @Inject internal constructor(
    private val availability: GameAvailabilityTracker,
    private val requests: LanLaunchRequests,
) : ViewModel() {
    fun getAvailability(game: Game): LanLibraryMatch = availability.availabilityOf(game.id)

    fun isGameAvailable(game: Game): Boolean = availability.isAvailable(game.id)

    /**
     * Unlike the other lookups, observeGame is given the whole Game rather than game.id.
     */
    fun observeSession(game: Game) = availability.observeGame(game)

    // Queues a launch request only while the game is available.
    fun requestJoin(game: Game): Boolean =
        isGameAvailable(game).also { if (it) requests.request(game.id) }
}
