/*
 * Builds MusicPlaybackAnalytics from an EventTracker and a RecorderFactory. get() reads both
 * providers, and newInstance() forwards them in that order to the constructor. The empty qualifier
 * metadata shows neither dependency is qualified. Each get() makes a new instance; sharing one
 * under the Singleton scope is up to the component holding this factory.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.push.EventTracker;
import app.push.RecorderFactory;

import app.music.MusicPlaybackAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MusicPlaybackAnalytics_Factory implements Factory<MusicPlaybackAnalytics> {
  private final Provider<EventTracker> analyticsTrackerProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private MusicPlaybackAnalytics_Factory(Provider<EventTracker> analyticsTrackerProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public MusicPlaybackAnalytics get() {
    return newInstance(analyticsTrackerProvider.get(), performanceTracerProvider.get());
  }

  public static MusicPlaybackAnalytics_Factory create(
      Provider<EventTracker> analyticsTrackerProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new MusicPlaybackAnalytics_Factory(analyticsTrackerProvider, performanceTracerProvider);
  }

  /**
   * Static, so the analytics object can be built from plain values, bypassing the providers.
   */
  public static MusicPlaybackAnalytics newInstance(EventTracker analyticsTracker,
      RecorderFactory performanceTracer) {
    return new MusicPlaybackAnalytics(analyticsTracker, performanceTracer);
  }
}
