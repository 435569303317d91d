/*
 * Supplies the StoryManager by passing an application-qualified Context to
 * UtilityModule.provideStoryManager. Each get() resolves the Context and calls the module again,
 * so having one instance depends on the Singleton scope being applied by the holder of this
 * factory, not by this class.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.story.StoryManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UtilityModule_ProvideStoryManagerFactory implements Factory<StoryManager> {
  private final UtilityModule module;

  private final Provider<Context> contextProvider;

  private UtilityModule_ProvideStoryManagerFactory(UtilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StoryManager get() {
    return provideStoryManager(module, contextProvider.get());
  }

  public static UtilityModule_ProvideStoryManagerFactory create(UtilityModule module,
      Provider<Context> contextProvider) {
    return new UtilityModule_ProvideStoryManagerFactory(module, contextProvider);
  }

  /**
   * Usable without a factory instance. The null check turns a null module result into an immediate
   * exception.
   */
  public static StoryManager provideStoryManager(UtilityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoryManager(context));
  }
}
