/*
 * Builds a ConsentApplier from a Context and a ConsentStore, each taken from its own provider when
 * get() runs. Because the ConsentStore arrives through a provider, the graph can hand in its
 * scoped store, so the applier and other consumers can share one instance.
 */
package com.mellemex.uturn.app.shared.telemetry;

import app.push.ConsentStore;
import app.push.ConsentApplier;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TelemetryGate_Factory implements Factory<ConsentApplier> {
  private final Provider<Context> contextProvider;

  private final Provider<ConsentStore> consentStoreProvider;

  private TelemetryGate_Factory(Provider<Context> contextProvider,
      Provider<ConsentStore> consentStoreProvider) {
    this.contextProvider = contextProvider;
    this.consentStoreProvider = consentStoreProvider;
  }

  @Override
  public ConsentApplier get() {
    // Both providers are queried on every call, so the ConsentStore may be a cached instance while
    // the applier itself is always new.
    return newInstance(contextProvider.get(), consentStoreProvider.get());
  }

  public static TelemetryGate_Factory create(Provider<Context> contextProvider,
      Provider<ConsentStore> consentStoreProvider) {
    return new TelemetryGate_Factory(contextProvider, consentStoreProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding a Context and a ConsentStore can
   * build an applier without providers.
   */
  public static ConsentApplier newInstance(Context context, ConsentStore consentStore) {
    return new ConsentApplier(context, consentStore);
  }
}
