/*
 * Builds J2meDownloadWorker instances from a mix of caller-supplied and injected values. Context
 * and WorkerParameters arrive as arguments to get(). The J2meRepository, JavaGameInstaller and IO
 * dispatcher are read from providers on each call. All five values are then passed to newInstance,
 * which calls the worker constructor.
 */
package com.mellemex.uturn.app.shared.j2me;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope metadata marks the worker as unscoped. Only the dispatcher is qualified, as the
 * IoDispatcher one.
 */
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@ScopeMetadata
@DaggerGenerated
public final class J2meDownloadWorker_Factory {
  private final Provider<J2meRepository> repositoryProvider;

  private final Provider<JavaGameInstaller> installerProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  private J2meDownloadWorker_Factory(Provider<J2meRepository> repositoryProvider,
      Provider<JavaGameInstaller> installerProvider, Provider<CoroutineDispatcher> ioProvider) {
    this.repositoryProvider = repositoryProvider;
    this.installerProvider = installerProvider;
    this.ioProvider = ioProvider;
  }

  /**
   * A fresh worker is built on every call. Each provider is read each time, so scoping, if any,
   * comes from the providers themselves.
   */
  public J2meDownloadWorker get(Context context, WorkerParameters parameters) {
    return newInstance(context, parameters, repositoryProvider.get(), installerProvider.get(), ioProvider.get());
  }

  public static J2meDownloadWorker_Factory create(Provider<J2meRepository> repositoryProvider,
      Provider<JavaGameInstaller> installerProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new J2meDownloadWorker_Factory(repositoryProvider, installerProvider, ioProvider);
  }

  /**
   * The order context, parameters, repository, installer, dispatcher must match the
   * J2meDownloadWorker constructor, because the values are passed by position.
   */
  public static J2meDownloadWorker newInstance(Context context, WorkerParameters parameters,
      J2meRepository repository, JavaGameInstaller installer, CoroutineDispatcher io) {
    return new J2meDownloadWorker(context, parameters, repository, installer, io);
  }
}
