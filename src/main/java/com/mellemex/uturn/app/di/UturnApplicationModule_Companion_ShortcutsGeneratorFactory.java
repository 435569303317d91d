/*
 * Creates ShortcutsGenerator from an application Context, a Retrofit instance and a RomUrlResolver
 * by forwarding them to the module's Companion.shortcutsGenerator method. create stores the three
 * providers without calling them. get resolves all three in argument order and then checks that
 * the module's result is not null.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UturnApplicationModule_Companion_ShortcutsGeneratorFactory implements Factory<ShortcutsGenerator> {
  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Typed as RomUrlResolver despite its field name; it feeds the third argument of
   * shortcutsGenerator.
   */
  private final Provider<RomUrlResolver> baseGenProvider;

  private UturnApplicationModule_Companion_ShortcutsGeneratorFactory(Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider, Provider<RomUrlResolver> baseGenProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public ShortcutsGenerator get() {
    // Nothing is deferred here: each call fetches Context, Retrofit and RomUrlResolver, left to
    // right, before the module method runs.
    return shortcutsGenerator(contextProvider.get(), retrofitProvider.get(), baseGenProvider.get());
  }

  public static UturnApplicationModule_Companion_ShortcutsGeneratorFactory create(
      Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new UturnApplicationModule_Companion_ShortcutsGeneratorFactory(contextProvider, retrofitProvider, baseGenProvider);
  }

  /**
   * Usable directly by code that already holds the three instances, skipping providers.
   */
  public static ShortcutsGenerator shortcutsGenerator(Context context, Retrofit retrofit,
      RomUrlResolver baseGen) {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.shortcutsGenerator(context, retrofit, baseGen));
  }
}
