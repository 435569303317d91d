/*
 * Supplies a PelvelinStateStore built from the application Context by delegating to
 * PelvelinGameMenuModule.INSTANCE. get() resolves the context provider and forwards it to the
 * static providePelvelinStateDiscStore, which rejects a null result from the module.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin;

import android.content.Context;

import app.launch2.PelvelinStateStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PelvelinGameMenuModule_ProvidePelvelinStateDiscStoreFactory implements Factory<PelvelinStateStore> {
  private final Provider<Context> contextProvider;

  private PelvelinGameMenuModule_ProvidePelvelinStateDiscStoreFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PelvelinStateStore get() {
    // The Singleton scope appears only in the metadata above. This method calls the module again
    // on every invocation, so any reuse of one store depends on whatever wraps this factory.
    return providePelvelinStateDiscStore(contextProvider.get());
  }

  public static PelvelinGameMenuModule_ProvidePelvelinStateDiscStoreFactory create(
      Provider<Context> contextProvider) {
    return new PelvelinGameMenuModule_ProvidePelvelinStateDiscStoreFactory(contextProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so a null store is never handed out.
   */
  public static PelvelinStateStore providePelvelinStateDiscStore(Context context) {
    return Preconditions.checkNotNullFromProvides(PelvelinGameMenuModule.INSTANCE.providePelvelinStateDiscStore(context));
  }
}
