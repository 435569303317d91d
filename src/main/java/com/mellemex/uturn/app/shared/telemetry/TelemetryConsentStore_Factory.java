/*
 * Builds a ConsentStore from a Context that an injected provider supplies. The recorded singleton
 * scope is not applied here, so get() creates a new store on every call.
 */
package com.mellemex.uturn.app.shared.telemetry;

import app.push.ConsentStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TelemetryConsentStore_Factory implements Factory<ConsentStore> {
  /**
   * This provider must resolve to the application Context, as the qualifier metadata records.
   */
  private final Provider<Context> contextProvider;

  private TelemetryConsentStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConsentStore get() {
    // The Context is fetched at each get() rather than held from construction time.
    return newInstance(contextProvider.get());
  }

  public static TelemetryConsentStore_Factory create(Provider<Context> contextProvider) {
    return new TelemetryConsentStore_Factory(contextProvider);
  }

  public static ConsentStore newInstance(Context context) {
    return new ConsentStore(context);
  }
}
