/*
 * Builds InterferenceSettings from the application Context. get() fetches the context from its
 * provider and passes it to newInstance(), which calls the constructor. This factory makes a new
 * object on every get(); keeping one instance under the Singleton scope is left to the component
 * holding the factory.
 */
package com.mellemex.uturn.app.mobile.feature.music;

import app.music.InterferenceSettings;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class MusicInterferenceSettingsStore_Factory implements Factory<InterferenceSettings> {
  private final Provider<Context> contextProvider;

  private MusicInterferenceSettingsStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InterferenceSettings get() {
    return newInstance(contextProvider.get());
  }

  public static MusicInterferenceSettingsStore_Factory create(Provider<Context> contextProvider) {
    return new MusicInterferenceSettingsStore_Factory(contextProvider);
  }

  /**
   * The Context is forwarded unchecked. The ApplicationContext qualifier only governs which
   * binding the graph supplies through the provider.
   */
  public static InterferenceSettings newInstance(Context context) {
    return new InterferenceSettings(context);
  }
}
