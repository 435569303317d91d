/*
 * Builds StorageViewModel instances for Dagger from five providers. create stores them, and each
 * get call reads them in constructor order and passes the values to newInstance, which calls the
 * StorageViewModel constructor. The qualifier metadata is empty, so every input, including the
 * Application, comes from an unqualified binding.
 */
package com.mellemex.uturn.app.mobile.feature.storageOverview;

import app.storage2.StorageInfoProvider;
import app.storage2.StorageViewModel;

import download.DownloadManager;

import android.app.Application;

import com.mellemex.uturn.app.shared.j2me.J2meRepository;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StorageViewModel_Factory implements Factory<StorageViewModel> {
  /**
   * Holds a StorageInfoProvider despite the field's name. It becomes the first constructor
   * argument.
   */
  private final Provider<StorageInfoProvider> storageOverViewManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  /**
   * Supplies the DownloadManager that becomes the fourth constructor argument, named zennonex in
   * newInstance.
   */
  private final Provider<DownloadManager> zennonexProvider;

  private final Provider<J2meRepository> j2meRepositoryProvider;

  /**
   * The constructor is private, so only create builds the factory.
   */
  private StorageViewModel_Factory(
      Provider<StorageInfoProvider> storageOverViewManagerProvider,
      Provider<Application> applicationProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider, Provider<DownloadManager> zennonexProvider,
      Provider<J2meRepository> j2meRepositoryProvider) {
    this.storageOverViewManagerProvider = storageOverViewManagerProvider;
    this.applicationProvider = applicationProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
    this.zennonexProvider = zennonexProvider;
    this.j2meRepositoryProvider = j2meRepositoryProvider;
  }

  @Override
  public StorageViewModel get() {
    // Each get resolves all five providers, from left to right, and always constructs a new
    // StorageViewModel. An exception from any provider ends the call before construction.
    return newInstance(storageOverViewManagerProvider.get(), applicationProvider.get(), retrogradeDbProvider.get(), zennonexProvider.get(), j2meRepositoryProvider.get());
  }

  /**
   * The parameter order matches the constructor and newInstance. Keep all three aligned if a
   * dependency changes.
   */
  public static StorageViewModel_Factory create(
      Provider<StorageInfoProvider> storageOverViewManagerProvider,
      Provider<Application> applicationProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider, Provider<DownloadManager> zennonexProvider,
      Provider<J2meRepository> j2meRepositoryProvider) {
    return new StorageViewModel_Factory(storageOverViewManagerProvider, applicationProvider, retrogradeDbProvider, zennonexProvider, j2meRepositoryProvider);
  }

  /**
   * Lets a caller build the view model from objects already in hand, skipping the providers.
   */
  public static StorageViewModel newInstance(StorageInfoProvider storageOverViewManager,
      Application application, RetrogradeDatabase retrogradeDb, DownloadManager zennonex,
      J2meRepository j2meRepository) {
    return new StorageViewModel(storageOverViewManager, application, retrogradeDb, zennonex, j2meRepository);
  }
}
