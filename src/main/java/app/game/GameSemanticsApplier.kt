package app.game

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Applies game-root semantics through an object callback.
 */
private class GameSemanticsApplier(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Each call overwrites any provider already set on the receiver with this measurer.
     */
    override fun invoke(properties: SemanticsPropertyReceiver) {
        /** Exposes the measurer as the design info provider. */
        properties.designInfoProvider = measurer
    }
}
