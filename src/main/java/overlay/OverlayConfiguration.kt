package overlay

import com.mellemex.uturn.app.R
import java.io.Serializable

/** A tilt (motion) control set-up a game offers: its id, which goes back to the game, and its name. */
data class OverlayConfiguration(
    val id: String,
    val nameRes: Int,
) : Serializable {
    companion object {
        /** Tilt controls off. */
        @JvmField
        val Hidden = OverlayConfiguration("hidden", R.string.tilt_hidden)
    }
}
