/*
 * Hands out the androidx WorkManager by passing a Context to UtilityModule.workManager, with the
 * qualifier metadata naming ApplicationContext for that Context. get() resolves the provider and
 * defers to the static workManager, which can also be called directly with a module and a Context.
 * Both paths go through the same null check.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import androidx.work.WorkManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilityModule_WorkManagerFactory implements Factory<WorkManager> {
  private final UtilityModule module;

  private final Provider<Context> contextProvider;

  private UtilityModule_WorkManagerFactory(UtilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return workManager(module, contextProvider.get());
  }

  public static UtilityModule_WorkManagerFactory create(UtilityModule module,
      Provider<Context> contextProvider) {
    return new UtilityModule_WorkManagerFactory(module, contextProvider);
  }

  public static WorkManager workManager(UtilityModule instance, Context context) {
    // Throws rather than returning null, so a WorkManager obtained through this path is never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.workManager(context));
  }
}
