/*
 * Supplies a ShortcutsGenerator built from the application Context, a Retrofit instance and a
 * RomUrlResolver through UturnApplicationModule.shortcutsGenerator. create keeps the three
 * providers, and get resolves them in the order Context, Retrofit, resolver. A new generator is
 * built on each call because nothing is stored.
 */
package com.mellemex.uturn.app.di;

import app.session.RomUrlResolver;

import android.content.Context;

import com.mellemex.uturn.app.mobile.feature.shortcuts.ShortcutsGenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class UturnApplicationModule_ShortcutsGeneratorFactory implements Factory<ShortcutsGenerator> {
  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Named baseGenProvider but supplies a RomUrlResolver; Dagger matches by type, so renaming the
   * field leaves the graph unchanged.
   */
  private final Provider<RomUrlResolver> baseGenProvider;

  private UturnApplicationModule_ShortcutsGeneratorFactory(Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider, Provider<RomUrlResolver> baseGenProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public ShortcutsGenerator get() {
    // Retrofit is resolved eagerly here, unlike the Lazy preferences in other factories, so its
    // binding is obtained before the generator is built.
    return shortcutsGenerator(contextProvider.get(), retrofitProvider.get(), baseGenProvider.get());
  }

  public static UturnApplicationModule_ShortcutsGeneratorFactory create(
      Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new UturnApplicationModule_ShortcutsGeneratorFactory(contextProvider, retrofitProvider, baseGenProvider);
  }

  public static ShortcutsGenerator shortcutsGenerator(Context context, Retrofit retrofit,
      RomUrlResolver baseGen) {
    // A null generator from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.shortcutsGenerator(context, retrofit, baseGen));
  }
}
