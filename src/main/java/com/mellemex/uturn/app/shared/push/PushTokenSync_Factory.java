/*
 * Dagger factory for the singleton-scoped PushSyncManager, which combines the permission store,
 * the consent store and whatever PushSyncCallback the graph binds. None of the three dependencies
 * carries a qualifier, so each resolves by type alone. get() pulls one value from each provider in
 * constructor order and passes them to newInstance(); the component's singleton scope, not this
 * class, keeps a single manager.
 */
package com.mellemex.uturn.app.shared.push;

import app.push.ConsentStore;
import app.push2.PushPermissionStore;
import app.push2.PushSyncManager;
import app.push2.PushSyncCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PushTokenSync_Factory implements Factory<PushSyncManager> {
  /**
   * Supplies the PushPermissionStore built by PushPermissionMonitor_Factory from the context and
   * the shared NotificationChannels.
   */
  private final Provider<PushPermissionStore> permissionMonitorProvider;

  private final Provider<ConsentStore> consentStoreProvider;

  /**
   * The concrete uploader is whatever the graph binds to PushSyncCallback; this factory never
   * names an implementation.
   */
  private final Provider<PushSyncCallback> uploaderProvider;

  private PushTokenSync_Factory(Provider<PushPermissionStore> permissionMonitorProvider,
      Provider<ConsentStore> consentStoreProvider,
      Provider<PushSyncCallback> uploaderProvider) {
    this.permissionMonitorProvider = permissionMonitorProvider;
    this.consentStoreProvider = consentStoreProvider;
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public PushSyncManager get() {
    // Argument order must follow the PushSyncManager constructor: permission store, consent store,
    // uploader.
    return newInstance(permissionMonitorProvider.get(), consentStoreProvider.get(), uploaderProvider.get());
  }

  public static PushTokenSync_Factory create(
      Provider<PushPermissionStore> permissionMonitorProvider,
      Provider<ConsentStore> consentStoreProvider,
      Provider<PushSyncCallback> uploaderProvider) {
    return new PushTokenSync_Factory(permissionMonitorProvider, consentStoreProvider, uploaderProvider);
  }

  public static PushSyncManager newInstance(PushPermissionStore permissionMonitor,
      ConsentStore consentStore, PushSyncCallback uploader) {
    return new PushSyncManager(permissionMonitor, consentStore, uploader);
  }
}
