/*
 * Supplies JavaGameInstaller objects built from a StorageManager2 and an OkHttpClient. create
 * stores both providers. get() reads them in that order and passes them to newInstance, which
 * calls the JavaGameInstaller constructor.
 */
package com.mellemex.uturn.app.shared.j2me;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.storage3.StorageManager2;

import okhttp3.OkHttpClient;

/**
 * No qualifiers, so StorageManager2 and OkHttpClient are resolved by type alone.
 * Singleton scope is only recorded; each get() builds a new installer.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class J2meArtifactInstaller_Factory implements Factory<JavaGameInstaller> {
  /**
   * Supplies the StorageManager2 passed as the installer's first argument, under the name
   * directories.
   */
  private final Provider<StorageManager2> directoriesProvider;

  /**
   * Supplies the OkHttpClient passed as the installer's second argument.
   */
  private final Provider<OkHttpClient> clientProvider;

  private J2meArtifactInstaller_Factory(Provider<StorageManager2> directoriesProvider,
      Provider<OkHttpClient> clientProvider) {
    this.directoriesProvider = directoriesProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public JavaGameInstaller get() {
    return newInstance(directoriesProvider.get(), clientProvider.get());
  }

  public static J2meArtifactInstaller_Factory create(
      Provider<StorageManager2> directoriesProvider,
      Provider<OkHttpClient> clientProvider) {
    return new J2meArtifactInstaller_Factory(directoriesProvider, clientProvider);
  }

  /**
   * The argument order storage, then client must match the JavaGameInstaller constructor, because
   * the values are passed by position.
   */
  public static JavaGameInstaller newInstance(StorageManager2 directories,
      OkHttpClient client) {
    return new JavaGameInstaller(directories, client);
  }
}
