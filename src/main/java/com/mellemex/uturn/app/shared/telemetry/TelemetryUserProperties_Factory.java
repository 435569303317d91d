/*
 * Builds a PushPermissionTracker from five collaborators: an EventTracker, a SessionManager, a
 * PushPermissionStore, an InstallationMetadataProvider and a ConsentStore. Each is held as a
 * provider and resolved only inside get(), so constructing this factory creates none of them. The
 * singleton scope in the metadata is left to whatever wraps this factory, and get() itself always
 * builds a new tracker.
 */
package com.mellemex.uturn.app.shared.telemetry;

import app.push.EventTracker;
import app.push.ConsentStore;
import app.push.PushPermissionTracker;

import app.session2.SessionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.push2.InstallationMetadataProvider;
import app.push2.PushPermissionStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TelemetryUserProperties_Factory implements Factory<PushPermissionTracker> {
  /**
   * Field names follow the constructor parameter names, which do not match the types. For example,
   * analyticsTrackerProvider supplies an EventTracker.
   */
  private final Provider<EventTracker> analyticsTrackerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * Supplies a PushPermissionStore, although the parameter and field are called permissionMonitor.
   */
  private final Provider<PushPermissionStore> permissionMonitorProvider;

  private final Provider<InstallationMetadataProvider> metadataProvider;

  /**
   * The same ConsentStore binding also feeds TelemetryGate_Factory, so both consumers see one
   * store if the graph scopes it.
   */
  private final Provider<ConsentStore> consentStoreProvider;

  private TelemetryUserProperties_Factory(Provider<EventTracker> analyticsTrackerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushPermissionStore> permissionMonitorProvider,
      Provider<InstallationMetadataProvider> metadataProvider,
      Provider<ConsentStore> consentStoreProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.permissionMonitorProvider = permissionMonitorProvider;
    this.metadataProvider = metadataProvider;
    this.consentStoreProvider = consentStoreProvider;
  }

  @Override
  public PushPermissionTracker get() {
    // Providers are resolved left to right in constructor order. All five types differ, so passing
    // arguments out of order fails to compile instead of silently swapping values.
    return newInstance(analyticsTrackerProvider.get(), sessionManagerProvider.get(), permissionMonitorProvider.get(), metadataProvider.get(), consentStoreProvider.get());
  }

  /**
   * The five providers must be passed in exactly this order, which matches the private
   * constructor.
   */
  public static TelemetryUserProperties_Factory create(
      Provider<EventTracker> analyticsTrackerProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<PushPermissionStore> permissionMonitorProvider,
      Provider<InstallationMetadataProvider> metadataProvider,
      Provider<ConsentStore> consentStoreProvider) {
    return new TelemetryUserProperties_Factory(analyticsTrackerProvider, sessionManagerProvider, permissionMonitorProvider, metadataProvider, consentStoreProvider);
  }

  /**
   * Builds a tracker directly from resolved values, bypassing the providers and any scoping they
   * apply.
   */
  public static PushPermissionTracker newInstance(EventTracker analyticsTracker,
      SessionManager sessionManager, PushPermissionStore permissionMonitor,
      InstallationMetadataProvider metadata, ConsentStore consentStore) {
    return new PushPermissionTracker(analyticsTracker, sessionManager, permissionMonitor, metadata, consentStore);
  }
}
