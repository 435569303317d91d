/*
 * Builds the SessionManager by handing an application Context to
 * UtilityModule.provideSessionManager. The Context is pulled from its provider anew on each get()
 * and passed to the static provideSessionManager, which throws if the module returns null. Nothing
 * here caches the manager, so single-instance behaviour depends on whatever holds this factory.
 */
package com.mellemex.uturn.app.di;

import app.session2.SessionManager;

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
public final class UtilityModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final UtilityModule module;

  /**
   * Read on every get() rather than at construction, so the Context does not have to exist when
   * the factory is created.
   */
  private final Provider<Context> contextProvider;

  private UtilityModule_ProvideSessionManagerFactory(UtilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module, contextProvider.get());
  }

  public static UtilityModule_ProvideSessionManagerFactory create(UtilityModule module,
      Provider<Context> contextProvider) {
    return new UtilityModule_ProvideSessionManagerFactory(module, contextProvider);
  }

  public static SessionManager provideSessionManager(UtilityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(context));
  }
}
