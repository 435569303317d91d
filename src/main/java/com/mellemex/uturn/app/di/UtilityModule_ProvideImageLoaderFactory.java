/*
 * Supplies the coil ImageLoader by passing the application Context to
 * UtilityModule.provideImageLoader. create() stores the module and the Context provider. Each
 * get() obtains a Context and calls the module again, so one shared loader depends on the
 * Singleton scope being applied by whatever wraps this factory.
 */
package com.mellemex.uturn.app.di;

import coil.ImageLoader;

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
public final class UtilityModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final UtilityModule module;

  private final Provider<Context> contextProvider;

  private UtilityModule_ProvideImageLoaderFactory(UtilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    // The Context comes from the ApplicationContext-qualified binding, not from any activity
    // Context.
    return provideImageLoader(module, contextProvider.get());
  }

  public static UtilityModule_ProvideImageLoaderFactory create(UtilityModule module,
      Provider<Context> contextProvider) {
    return new UtilityModule_ProvideImageLoaderFactory(module, contextProvider);
  }

  public static ImageLoader provideImageLoader(UtilityModule instance, Context context) {
    // A null ImageLoader from the module throws NullPointerException at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(context));
  }
}
