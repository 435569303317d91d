package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import t5.N_2;

/**
 * The module method is named workManager, with no provide prefix. Each get() reaches it with a
 * freshly resolved context, and no result is kept.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilityModule_WorkManagerFactory implements Factory<N_2> {
  private final UtilityModule module;

  private final Provider<Context> contextProvider;

  private UtilityModule_WorkManagerFactory(UtilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public N_2 get() {
    // The context is resolved before the module runs, so provider failures happen before any
    // construction.
    return workManager(module, contextProvider.get());
  }

  public static UtilityModule_WorkManagerFactory create(UtilityModule module,
      Provider<Context> contextProvider) {
    return new UtilityModule_WorkManagerFactory(module, contextProvider);
  }

  /**
   * A null from workManager raises NullPointerException here.
   */
  public static N_2 workManager(UtilityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.workManager(context));
  }
}
