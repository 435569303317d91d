package com.mellemex.uturn.app.shared.push;

import session.SessionManager;
import messaging.InstallationSyncCoordinator;
import messaging.PushTokenSync;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is applied by the component; this factory holds no instance and builds a new
 * coordinator on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InstallationSyncCoordinator_Factory implements Factory<InstallationSyncCoordinator> {
  /**
   * Only this dependency is qualified, as the application context; SessionManager and
   * PushTokenSync resolve by type.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<PushTokenSync> pushTokenSyncProvider;

  private InstallationSyncCoordinator_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushTokenSync> pushTokenSyncProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.pushTokenSyncProvider = pushTokenSyncProvider;
  }

  @Override
  public InstallationSyncCoordinator get() {
    // Dependencies are fetched when get() runs, not when the factory is created.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), pushTokenSyncProvider.get());
  }

  public static InstallationSyncCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushTokenSync> pushTokenSyncProvider) {
    return new InstallationSyncCoordinator_Factory(contextProvider, sessionManagerProvider, pushTokenSyncProvider);
  }

  public static InstallationSyncCoordinator newInstance(Context context,
      SessionManager sessionManager, PushTokenSync pushTokenSync) {
    return new InstallationSyncCoordinator(context, sessionManager, pushTokenSync);
  }
}
