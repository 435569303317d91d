package overlay

import androidx.compose.ui.geometry.Offset
import com.mellemex.uturn.app.R
import contribution.PointerContribution
import java.io.Serializable

/**
 * A tilt (motion) control set-up a game offers: its id, which goes back to the game, and its name.
 * [Hidden] (tilt controls off) is both a value and a type, as `ControlsLifecycleObserver` tests it.
 */
open class OverlayConfiguration(
    val id: String,
    val nameRes: Int,
) : Serializable {
    /** Tilt controls off. */
    object Hidden : OverlayConfiguration("hidden", R.string.tilt_hidden) {
        private fun readResolve(): Any = Hidden
    }

    /** A tilt reading ([TiltEvent]) as input: the device's tilt moves the left stick. */
    fun toContribution(event: TiltEvent): PointerContribution =
        PointerContribution().withButtonValue(1, Offset(event.x, event.y))

    override fun equals(other: Any?): Boolean =
        other is OverlayConfiguration && other.id == id && other.nameRes == nameRes

    override fun hashCode(): Int = 31 * id.hashCode() + nameRes

    override fun toString(): String = "OverlayConfiguration(id=$id, nameRes=$nameRes)"
}
