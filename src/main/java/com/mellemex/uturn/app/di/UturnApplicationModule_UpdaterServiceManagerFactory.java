/*
 * Supplies UpdatePrefs to the dependency graph. get() takes a Context from its provider and passes
 * it to UturnApplicationModule.updaterServiceManager. A null return is rejected with
 * NullPointerException.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnApplicationModule_UpdaterServiceManagerFactory implements Factory<UpdatePrefs> {
  private final Provider<Context> contextProvider;

  private UturnApplicationModule_UpdaterServiceManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdatePrefs get() {
    // The Context is fetched on every call. The factory itself caches neither it nor the
    // UpdatePrefs it builds.
    return updaterServiceManager(contextProvider.get());
  }

  public static UturnApplicationModule_UpdaterServiceManagerFactory create(
      Provider<Context> contextProvider) {
    return new UturnApplicationModule_UpdaterServiceManagerFactory(contextProvider);
  }

  public static UpdatePrefs updaterServiceManager(Context context) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.updaterServiceManager(context));
  }
}
