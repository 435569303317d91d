package app.trustedtime

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.launch2.TrustedTimeProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Observes the process lifecycle: each time the app comes to the foreground the trusted server
 * time is refreshed in the background, so time-locked content sees a fresh value.
 */
@Singleton
class TrustedTimeRefreshCoordinator @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: TrustedTimeProvider,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        repository.scheduleRefresh()
    }
}
