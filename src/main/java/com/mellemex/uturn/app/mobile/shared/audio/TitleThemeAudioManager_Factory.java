/*
 * Builds TitleThemeAudio for Dagger from the application Context and a RomUrlResolver. get() asks
 * the Context provider before the resolver provider, so a failure in the first means the second is
 * never resolved. newInstance() runs the constructor with both values.
 */
package com.mellemex.uturn.app.mobile.shared.audio;

import app.session.RomUrlResolver;

import app.titletheme.TitleThemeAudio;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TitleThemeAudioManager_Factory implements Factory<TitleThemeAudio> {
  private final Provider<Context> contextProvider;

  /**
   * BaseGen_Factory is a factory for this RomUrlResolver type, built from a SessionManager and an
   * EndpointUrls2.
   */
  private final Provider<RomUrlResolver> baseGenProvider;

  private TitleThemeAudioManager_Factory(Provider<Context> contextProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    this.contextProvider = contextProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public TitleThemeAudio get() {
    return newInstance(contextProvider.get(), baseGenProvider.get());
  }

  public static TitleThemeAudioManager_Factory create(Provider<Context> contextProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new TitleThemeAudioManager_Factory(contextProvider, baseGenProvider);
  }

  public static TitleThemeAudio newInstance(Context context, RomUrlResolver baseGen) {
    return new TitleThemeAudio(context, baseGen);
  }
}
