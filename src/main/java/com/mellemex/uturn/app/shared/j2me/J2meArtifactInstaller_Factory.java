package com.mellemex.uturn.app.shared.j2me;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

import network.CassetteDownloadClient;

/**
 * No qualifiers, so StorageManager2 and CassetteDownloadClient are resolved by type alone.
 * Singleton scope is only recorded; each get() builds a new installer.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class J2meArtifactInstaller_Factory implements Factory<J2meArtifactInstaller> {
  private final Provider<StorageManager2> directoriesProvider;

  private final Provider<CassetteDownloadClient> clientProvider;

  private J2meArtifactInstaller_Factory(Provider<StorageManager2> directoriesProvider,
      Provider<CassetteDownloadClient> clientProvider) {
    this.directoriesProvider = directoriesProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public J2meArtifactInstaller get() {
    return newInstance(directoriesProvider.get(), clientProvider.get());
  }

  public static J2meArtifactInstaller_Factory create(
      Provider<StorageManager2> directoriesProvider,
      Provider<CassetteDownloadClient> clientProvider) {
    return new J2meArtifactInstaller_Factory(directoriesProvider, clientProvider);
  }

  public static J2meArtifactInstaller newInstance(StorageManager2 directories,
      CassetteDownloadClient client) {
    return new J2meArtifactInstaller(directories, client);
  }
}
