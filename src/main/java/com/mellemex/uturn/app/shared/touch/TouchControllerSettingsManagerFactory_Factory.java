/*
 * Supplies TouchControllerSettingsManagerFactory instances, each built around a
 * TouchControllerProfileRepository drawn from an injected provider. Its product is the input that
 * TouchProfileModule_ProvideGlobalTouchControllerSettingsManagerFactory consumes to make the
 * global settings manager.
 */
package com.mellemex.uturn.app.shared.touch;

import touchsettings.TouchControllerSettingsManagerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.touch.TouchControllerProfileRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TouchControllerSettingsManagerFactory_Factory implements Factory<TouchControllerSettingsManagerFactory> {
  /**
   * The repository is resolved on each get(), so whether callers share one repository depends on
   * the repository's own binding.
   */
  private final Provider<TouchControllerProfileRepository> repositoryProvider;

  private TouchControllerSettingsManagerFactory_Factory(
      Provider<TouchControllerProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TouchControllerSettingsManagerFactory get() {
    // A new factory wraps the repository on every call, because no result is cached at this level.
    return newInstance(repositoryProvider.get());
  }

  public static TouchControllerSettingsManagerFactory_Factory create(
      Provider<TouchControllerProfileRepository> repositoryProvider) {
    return new TouchControllerSettingsManagerFactory_Factory(repositoryProvider);
  }

  /**
   * Builds a factory directly from a resolved repository, with no provider involved.
   */
  public static TouchControllerSettingsManagerFactory newInstance(
      TouchControllerProfileRepository repository) {
    return new TouchControllerSettingsManagerFactory(repository);
  }
}
