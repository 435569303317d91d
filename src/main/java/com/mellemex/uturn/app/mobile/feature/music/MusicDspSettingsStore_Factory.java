/*
 * Builds DspSettingsStore from the application Context. get() fetches the context from its
 * provider and passes it to newInstance(), which calls the constructor. This factory makes a new
 * store on every get(); keeping a single instance under the Singleton scope is left to the
 * component holding the factory.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.DspSettingsStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MusicDspSettingsStore_Factory implements Factory<DspSettingsStore> {
  private final Provider<Context> contextProvider;

  private MusicDspSettingsStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DspSettingsStore get() {
    return newInstance(contextProvider.get());
  }

  public static MusicDspSettingsStore_Factory create(Provider<Context> contextProvider) {
    return new MusicDspSettingsStore_Factory(contextProvider);
  }

  /**
   * The only argument is forwarded as is. Any Context given here, not only the application one,
   * reaches the store.
   */
  public static DspSettingsStore newInstance(Context context) {
    return new DspSettingsStore(context);
  }
}
