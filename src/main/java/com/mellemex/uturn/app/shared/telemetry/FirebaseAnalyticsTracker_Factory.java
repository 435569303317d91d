/*
 * Supplies FirebaseAnalyticsTracker instances built from a Context that an injected provider
 * supplies. The scope metadata records a singleton, but this factory does not cache anything, so
 * each get() builds a new tracker.
 */
package com.mellemex.uturn.app.shared.telemetry;

import app.push.FirebaseAnalyticsTracker;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FirebaseAnalyticsTracker_Factory implements Factory<FirebaseAnalyticsTracker> {
  /**
   * The qualifier metadata records that this provider must be bound to the application Context
   * rather than any other Context.
   */
  private final Provider<Context> contextProvider;

  private FirebaseAnalyticsTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsTracker get() {
    // The Context is resolved at each call, not when the factory is constructed.
    return newInstance(contextProvider.get());
  }

  public static FirebaseAnalyticsTracker_Factory create(Provider<Context> contextProvider) {
    return new FirebaseAnalyticsTracker_Factory(contextProvider);
  }

  public static FirebaseAnalyticsTracker newInstance(Context context) {
    return new FirebaseAnalyticsTracker(context);
  }
}
