/*
 * Produces UpdatePrefs by calling the module's Companion.updaterServiceManager method with the
 * application Context.
 */
package com.mellemex.uturn.app.di;

import app.session2.UpdatePrefs;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier recorded here applies to the Context dependency, so contextProvider is expected to
 * hand out the Hilt application Context, not an Activity.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnApplicationModule_Companion_UpdaterServiceManagerFactory implements Factory<UpdatePrefs> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_Companion_UpdaterServiceManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdatePrefs get() {
    // Resolves the Context on every call and builds through the module each time; no instance is
    // kept in this factory.
    return updaterServiceManager(contextProvider.get());
  }

  public static UturnApplicationModule_Companion_UpdaterServiceManagerFactory create(
      Provider<Context> contextProvider) {
    return new UturnApplicationModule_Companion_UpdaterServiceManagerFactory(contextProvider);
  }

  public static UpdatePrefs updaterServiceManager(Context context) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.updaterServiceManager(context));
  }
}
