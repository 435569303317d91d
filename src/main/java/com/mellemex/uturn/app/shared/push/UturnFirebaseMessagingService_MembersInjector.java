/*
 * Dagger members injector that fills three fields of an UturnFirebaseMessagingService after the
 * instance already exists, as member injection does not go through a constructor. injectMembers()
 * reads each provider once per call and writes presenter, tokenSync and analyticsTracker in that
 * order; the static inject methods assign one field each and can be called on their own.
 */
package com.mellemex.uturn.app.shared.push;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import app.push.EventTracker;
import app.push2.PushSyncManager;

@QualifierMetadata
@DaggerGenerated
public final class UturnFirebaseMessagingService_MembersInjector implements MembersInjector<UturnFirebaseMessagingService> {
  /**
   * Each injection gets the presenter from this provider; with the presenter's singleton scope
   * that is one shared instance.
   */
  private final Provider<PushNotificationPresenter> presenterProvider;

  private final Provider<PushSyncManager> tokenSyncProvider;

  private final Provider<EventTracker> analyticsTrackerProvider;

  private UturnFirebaseMessagingService_MembersInjector(Provider<PushNotificationPresenter> presenterProvider,
      Provider<PushSyncManager> tokenSyncProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    this.presenterProvider = presenterProvider;
    this.tokenSyncProvider = tokenSyncProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(UturnFirebaseMessagingService instance) {
    // The three fields are independent, so the order here only matters if one of the getters
    // throws, which leaves the later fields unset.
    injectPresenter(instance, presenterProvider.get());
    injectTokenSync(instance, tokenSyncProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  public static MembersInjector<UturnFirebaseMessagingService> create(
      Provider<PushNotificationPresenter> presenterProvider, Provider<PushSyncManager> tokenSyncProvider,
      Provider<EventTracker> analyticsTrackerProvider) {
    return new UturnFirebaseMessagingService_MembersInjector(presenterProvider, tokenSyncProvider, analyticsTrackerProvider);
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.push.UturnFirebaseMessagingService.presenter")
  public static void injectPresenter(UturnFirebaseMessagingService instance,
      PushNotificationPresenter presenter) {
    // Direct assignment needs the field to be non-private and visible from this package.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.push.UturnFirebaseMessagingService.tokenSync")
  public static void injectTokenSync(UturnFirebaseMessagingService instance,
      PushSyncManager tokenSync) {
    instance.tokenSync = tokenSync;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.push.UturnFirebaseMessagingService.analyticsTracker")
  public static void injectAnalyticsTracker(UturnFirebaseMessagingService instance,
      EventTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
