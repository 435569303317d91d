package app.rewind

import javax.inject.Inject
import dagger.hilt.android.scopes.ViewModelScoped
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.RewindConfig

/**
 * Holds the *active* (retroView, config) pair and the rewind flag. Work the caller must do right
 * before rewinding begins is passed to [tryStartRewind] as a lambda.
 */
@ViewModelScoped
class RewindController @Inject constructor(private val budget: RewindBudget) {
    private var retroView: GLRetroView? = null
    private var config: RewindConfig? = null
    private var rewinding = false

    fun reset() {
        // Runs first because it reaches the view through retroView, which is cleared below.
        stopRewinding()
        if (config != null) {
            // Clear rewind on the view that owned this rewind configuration.
            retroView?.configureRewind(null)
        }
        retroView = null
        config = null
    }

    /**
     * Resolve the (retroView, config) pair for [coreName], pushing it to the core only on a real
     * change. Without [rewindEnabled] the config is null.
     */
    fun attach(target: GLRetroView, coreName: String, rewindEnabled: Boolean) {
        val newConfig = if (rewindEnabled) budget.rewindConfigFor(coreName) else null
        if (this.retroView !== target || this.config != newConfig) {
            // Stops before the pair changes so setRewinding(false) reaches the view that was
            // rewinding.
            stopRewinding()

            val oldRetroView = this.retroView
            // Only a view that received a non-null config from here has rewind to clear.
            if (oldRetroView !== target && this.config != null) {
                oldRetroView?.configureRewind(null)
            }

            // Push on a config change, or when a non-null config moves to another view. A null
            // config on a new view is not pushed.
            val shouldUpdate = (this.config != newConfig) || (oldRetroView !== target && newConfig != null)

            this.retroView = target
            this.config = newConfig

            if (shouldUpdate) {
                target.configureRewind(newConfig)
            }
        }
    }

    val isRewinding: Boolean get() = rewinding

    /**
     * When rewind is not [requested] it clears any active rewind and reports success. An existing
     * rewind is preserved. Otherwise rewind begins only if [allowed], a config is attached and the
     * view reports rewind as available: [onBegin] runs only right before rewind actually begins.
     */
    fun tryStartRewind(
        requested: Boolean,
        allowed: Boolean,
        onBegin: () -> Unit,
    ): Boolean {
        if (!requested) {
            stopRewinding()
            return true
        }

        // An active rewind is kept even when allowed is now false.
        if (rewinding) return true

        val retroView = retroView ?: return false
        if (allowed && config != null && retroView.rewindAvailable.value) {
            onBegin()
            rewinding = true
            retroView.setRewinding(true)
            return true
        }
        return false
    }

    fun stopRewinding() {
        // Repeat calls do nothing, so setRewinding(false) reaches the view once per rewind.
        if (!rewinding) return
        rewinding = false
        retroView?.setRewinding(false)
    }
}
