package app.push

import app.push2.InstallationSyncer
import app.push2.PushSyncCallback
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hands the analytics, trace and push-token-upload interfaces their implementations: Firebase
 * Analytics and Performance, and the installation sync against the backend.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class TelemetryBindings {
    @Binds
    abstract fun eventTracker(tracker: FirebaseAnalyticsTracker): EventTracker

    @Binds
    abstract fun recorderFactory(provider: FirebaseTraceProvider): RecorderFactory

    @Binds
    abstract fun pushSyncCallback(syncer: InstallationSyncer): PushSyncCallback
}
