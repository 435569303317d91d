/*
 * Supplies PspLaunchManager instances to the dependency graph from five providers: the application
 * Context, an IO-qualified CoroutineDispatcher, a LanRendezvous, a MultiplayerSettingsStore and a
 * TitleThemeAudio. create only stores the providers. Each later get() pulls one value from every
 * provider and hands them to newInstance, which calls the PspLaunchManager constructor directly.
 * The Singleton scope is recorded only as metadata, and nothing in this class caches a result.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import kotlinx.coroutines.CoroutineDispatcher;

import app.titletheme.TitleThemeAudio;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.PspLaunchManager;

import app.lan2.LanRendezvous;

/**
 * Only Context and CoroutineDispatcher are qualified: the context is the application context and
 * the dispatcher is the one marked IoDispatcher. The other three dependencies are matched by type
 * alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class GarranixLanLaunchCoordinator_Factory implements Factory<PspLaunchManager> {
  // The factory holds providers rather than values, so each dependency is resolved when get()
  // runs, not when the factory is built.
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<LanRendezvous> managerProvider;

  private final Provider<MultiplayerSettingsStore> settingsProvider;

  private final Provider<TitleThemeAudio> titleAudioProvider;

  // The constructor is private, so create is the only way to obtain a factory.
  private GarranixLanLaunchCoordinator_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<LanRendezvous> managerProvider,
      Provider<MultiplayerSettingsStore> settingsProvider,
      Provider<TitleThemeAudio> titleAudioProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.managerProvider = managerProvider;
    this.settingsProvider = settingsProvider;
    this.titleAudioProvider = titleAudioProvider;
  }

  @Override
  public PspLaunchManager get() {
    // Each provider is read on every call. newInstance passes the values by position, so its
    // parameter order must match the PspLaunchManager constructor.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), managerProvider.get(), settingsProvider.get(), titleAudioProvider.get());
  }

  // No provider is read here. A provider that fails surfaces at the first get(), not at creation.
  public static GarranixLanLaunchCoordinator_Factory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<LanRendezvous> managerProvider, Provider<MultiplayerSettingsStore> settingsProvider,
      Provider<TitleThemeAudio> titleAudioProvider) {
    return new GarranixLanLaunchCoordinator_Factory(contextProvider, ioDispatcherProvider, managerProvider, settingsProvider, titleAudioProvider);
  }

  // Takes ready values instead of providers, so a PspLaunchManager can be built without the
  // provider graph.
  public static PspLaunchManager newInstance(Context context, CoroutineDispatcher ioDispatcher,
      LanRendezvous manager, MultiplayerSettingsStore settings, TitleThemeAudio titleAudio) {
    return new PspLaunchManager(context, ioDispatcher, manager, settings, titleAudio);
  }
}
