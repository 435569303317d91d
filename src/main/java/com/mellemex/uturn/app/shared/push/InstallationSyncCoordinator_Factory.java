/*
 * Dagger factory for the singleton-scoped PushSessionSync, which ties the application context, the
 * SessionManager and the PushSyncManager together. get() pulls one value from each provider per
 * call and passes them in constructor order to newInstance(), so each direct get() builds a new
 * object; the component applies the singleton scope. The PushSyncManager comes from
 * PushTokenSync_Factory, which in turn depends on permission, consent and uploader bindings.
 */
package com.mellemex.uturn.app.shared.push;

import app.session2.SessionManager;
import app.push2.PushSessionSync;
import app.push2.PushSyncManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InstallationSyncCoordinator_Factory implements Factory<PushSessionSync> {
  /**
   * Only this dependency is qualified, as the application context; SessionManager and
   * PushSyncManager resolve by type.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Shares the PushSyncManager singleton with UturnFirebaseMessagingService, which receives it as
   * its tokenSync field.
   */
  private final Provider<PushSyncManager> pushTokenSyncProvider;

  private InstallationSyncCoordinator_Factory(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushSyncManager> pushTokenSyncProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.pushTokenSyncProvider = pushTokenSyncProvider;
  }

  @Override
  public PushSessionSync get() {
    // Order: context, session manager, sync manager.
    return newInstance(contextProvider.get(), sessionManagerProvider.get(), pushTokenSyncProvider.get());
  }

  public static InstallationSyncCoordinator_Factory create(Provider<Context> contextProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushSyncManager> pushTokenSyncProvider) {
    return new InstallationSyncCoordinator_Factory(contextProvider, sessionManagerProvider, pushTokenSyncProvider);
  }

  public static PushSessionSync newInstance(Context context,
      SessionManager sessionManager, PushSyncManager pushTokenSync) {
    return new PushSessionSync(context, sessionManager, pushTokenSync);
  }
}
