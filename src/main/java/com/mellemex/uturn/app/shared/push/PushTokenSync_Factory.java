package com.mellemex.uturn.app.shared.push;

import analytics.ConsentStore;
import messaging.PushPermissionMonitor;
import messaging.PushTokenSync;
import messaging.PushTokenUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty qualifier metadata means all three dependencies resolve by type alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PushTokenSync_Factory implements Factory<PushTokenSync> {
  private final Provider<PushPermissionMonitor> permissionMonitorProvider;

  private final Provider<ConsentStore> consentStoreProvider;

  /**
   * The concrete uploader is whatever the graph binds to PushTokenUploader; this factory never
   * names an implementation.
   */
  private final Provider<PushTokenUploader> uploaderProvider;

  private PushTokenSync_Factory(Provider<PushPermissionMonitor> permissionMonitorProvider,
      Provider<ConsentStore> consentStoreProvider,
      Provider<PushTokenUploader> uploaderProvider) {
    this.permissionMonitorProvider = permissionMonitorProvider;
    this.consentStoreProvider = consentStoreProvider;
    this.uploaderProvider = uploaderProvider;
  }

  @Override
  public PushTokenSync get() {
    // Each get() reads the providers in constructor order; singleton caching is the component's
    // job.
    return newInstance(permissionMonitorProvider.get(), consentStoreProvider.get(), uploaderProvider.get());
  }

  public static PushTokenSync_Factory create(
      Provider<PushPermissionMonitor> permissionMonitorProvider,
      Provider<ConsentStore> consentStoreProvider,
      Provider<PushTokenUploader> uploaderProvider) {
    return new PushTokenSync_Factory(permissionMonitorProvider, consentStoreProvider, uploaderProvider);
  }

  public static PushTokenSync newInstance(PushPermissionMonitor permissionMonitor,
      ConsentStore consentStore, PushTokenUploader uploader) {
    return new PushTokenSync(permissionMonitor, consentStore, uploader);
  }
}
