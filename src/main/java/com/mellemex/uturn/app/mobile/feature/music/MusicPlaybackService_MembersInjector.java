/*
 * Fills four fields of a MusicPlaybackService: the DSP and interference settings stores, the
 * roaming controller and the playback analytics. create() stores one provider per field.
 * injectMembers() fetches a value from each, in that order, and passes it to a static setter that
 * assigns the field directly. The two settings stores come from Singleton-scoped factories, so
 * when served from the same component, this service and MusicActivity see the same store objects.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.MusicPlaybackAnalytics;
import app.music.MusicRoamingController;
import app.music.DspSettingsStore;
import app.music.InterferenceSettings;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MusicPlaybackService_MembersInjector implements MembersInjector<MusicPlaybackService> {
  private final Provider<DspSettingsStore> dspSettingsStoreProvider;

  private final Provider<InterferenceSettings> interferenceSettingsStoreProvider;

  private final Provider<MusicRoamingController> roamingStoreProvider;

  /**
   * This is the only member not also injected into MusicActivity. Its value comes from a
   * Singleton-scoped factory built on an EventTracker and a RecorderFactory.
   */
  private final Provider<MusicPlaybackAnalytics> playbackAnalyticsProvider;

  private MusicPlaybackService_MembersInjector(
      Provider<DspSettingsStore> dspSettingsStoreProvider,
      Provider<InterferenceSettings> interferenceSettingsStoreProvider,
      Provider<MusicRoamingController> roamingStoreProvider,
      Provider<MusicPlaybackAnalytics> playbackAnalyticsProvider) {
    this.dspSettingsStoreProvider = dspSettingsStoreProvider;
    this.interferenceSettingsStoreProvider = interferenceSettingsStoreProvider;
    this.roamingStoreProvider = roamingStoreProvider;
    this.playbackAnalyticsProvider = playbackAnalyticsProvider;
  }

  /**
   * The private constructor makes this the only way in. The four provider types all differ, so
   * misordered arguments do not compile.
   */
  public static MembersInjector<MusicPlaybackService> create(
      Provider<DspSettingsStore> dspSettingsStoreProvider,
      Provider<InterferenceSettings> interferenceSettingsStoreProvider,
      Provider<MusicRoamingController> roamingStoreProvider,
      Provider<MusicPlaybackAnalytics> playbackAnalyticsProvider) {
    return new MusicPlaybackService_MembersInjector(dspSettingsStoreProvider, interferenceSettingsStoreProvider, roamingStoreProvider, playbackAnalyticsProvider);
  }

  @Override
  public void injectMembers(MusicPlaybackService instance) {
    injectDspSettingsStore(instance, dspSettingsStoreProvider.get());
    injectInterferenceSettingsStore(instance, interferenceSettingsStoreProvider.get());
    injectRoamingStore(instance, roamingStoreProvider.get());
    injectPlaybackAnalytics(instance, playbackAnalyticsProvider.get());
  }

  /**
   * Static, so the field can be set from a ready value without a provider. It writes the field
   * directly, so MusicPlaybackService.dspSettingsStore must be reachable from this package.
   */
  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService.dspSettingsStore")
  public static void injectDspSettingsStore(MusicPlaybackService instance,
      DspSettingsStore dspSettingsStore) {
    instance.dspSettingsStore = dspSettingsStore;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService.interferenceSettingsStore")
  public static void injectInterferenceSettingsStore(MusicPlaybackService instance,
      InterferenceSettings interferenceSettingsStore) {
    instance.interferenceSettingsStore = interferenceSettingsStore;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService.roamingStore")
  public static void injectRoamingStore(MusicPlaybackService instance,
      MusicRoamingController roamingStore) {
    instance.roamingStore = roamingStore;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService.playbackAnalytics")
  public static void injectPlaybackAnalytics(MusicPlaybackService instance,
      MusicPlaybackAnalytics playbackAnalytics) {
    instance.playbackAnalytics = playbackAnalytics;
  }
}
