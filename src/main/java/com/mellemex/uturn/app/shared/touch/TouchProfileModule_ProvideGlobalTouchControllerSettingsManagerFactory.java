/*
 * Supplies the global TouchControllerSettingsManager by passing a
 * TouchControllerSettingsManagerFactory, fetched from a provider, to
 * provideGlobalTouchControllerSettingsManager on TouchProfileModule's shared INSTANCE. The result
 * is null-checked before it is returned, so a module method that yields null fails here instead of
 * reaching callers.
 */
package com.mellemex.uturn.app.shared.touch;

import touchsettings.TouchControllerSettingsManagerFactory;

import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Binds TouchControllerSettingsManager, produced by TouchProfileModule from a
 * TouchControllerSettingsManagerFactory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TouchProfileModule_ProvideGlobalTouchControllerSettingsManagerFactory implements Factory<TouchControllerSettingsManager> {
  /**
   * Resolved only inside get(), so the factory and its repository are not created until the
   * manager is first requested.
   */
  private final Provider<TouchControllerSettingsManagerFactory> factoryProvider;

  private TouchProfileModule_ProvideGlobalTouchControllerSettingsManagerFactory(
      Provider<TouchControllerSettingsManagerFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TouchControllerSettingsManager get() {
    // The factory is fetched again on each call, and this class keeps no manager between calls.
    return provideGlobalTouchControllerSettingsManager(factoryProvider.get());
  }

  public static TouchProfileModule_ProvideGlobalTouchControllerSettingsManagerFactory create(
      Provider<TouchControllerSettingsManagerFactory> factoryProvider) {
    return new TouchProfileModule_ProvideGlobalTouchControllerSettingsManagerFactory(factoryProvider);
  }

  public static TouchControllerSettingsManager provideGlobalTouchControllerSettingsManager(
      TouchControllerSettingsManagerFactory factory) {
    // TouchProfileModule is reached through its static INSTANCE field, so the module method always
    // runs on one shared object. A null return throws NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(TouchProfileModule.INSTANCE.provideGlobalTouchControllerSettingsManager(factory));
  }
}
