/*
 * Builds GarranixMultiplayerConfigurator objects for Dagger from four providers: an application
 * Context, a MultiplayerSettingsStore, a StorageManager2 and a LaunchGate. create stores the
 * providers, and get resolves all four in constructor order and passes them to newInstance, which
 * calls the constructor directly. The ScopeMetadata marks the binding as a singleton, but get
 * itself caches nothing and builds a new object on each call.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork;

import android.content.Context;

import app.session2.LaunchGate;
import app.storage3.StorageManager2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ApplicationContext qualifier means the Context provider must yield the application context
 * rather than an activity context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GarranixMultiplayerConfigurator_Factory implements Factory<GarranixMultiplayerConfigurator> {
  private final Provider<Context> contextProvider;

  private final Provider<MultiplayerSettingsStore> storeProvider;

  private final Provider<StorageManager2> directoriesManagerProvider;

  private final Provider<LaunchGate> hostAccessProvider;

  /**
   * Private, so instances are made only through create, and the four providers captured here are
   * reused by every get.
   */
  private GarranixMultiplayerConfigurator_Factory(Provider<Context> contextProvider,
      Provider<MultiplayerSettingsStore> storeProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<LaunchGate> hostAccessProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.hostAccessProvider = hostAccessProvider;
  }

  @Override
  public GarranixMultiplayerConfigurator get() {
    // Each provider is queried anew on every call, so an exception from any of them leaves get
    // before the constructor runs.
    return newInstance(contextProvider.get(), storeProvider.get(), directoriesManagerProvider.get(), hostAccessProvider.get());
  }

  public static GarranixMultiplayerConfigurator_Factory create(Provider<Context> contextProvider,
      Provider<MultiplayerSettingsStore> storeProvider,
      Provider<StorageManager2> directoriesManagerProvider,
      Provider<LaunchGate> hostAccessProvider) {
    return new GarranixMultiplayerConfigurator_Factory(contextProvider, storeProvider, directoriesManagerProvider, hostAccessProvider);
  }

  /**
   * Argument order must match the GarranixMultiplayerConfigurator constructor: context, store,
   * directories manager, gate.
   */
  public static GarranixMultiplayerConfigurator newInstance(Context context,
      MultiplayerSettingsStore store, StorageManager2 directoriesManager,
      LaunchGate hostAccess) {
    return new GarranixMultiplayerConfigurator(context, store, directoriesManager, hostAccess);
  }
}
