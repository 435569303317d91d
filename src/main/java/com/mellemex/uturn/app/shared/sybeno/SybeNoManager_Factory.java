/*
 * Supplies SybeNoController objects built from the application Context, a LanRendezvous, a
 * SybeNoStorage and an IO dispatcher. create stores the four providers. get() reads each one on
 * every call and passes the values to newInstance, which calls the constructor directly. The
 * Singleton scope is metadata only, and nothing here caches the controller.
 */
package com.mellemex.uturn.app.shared.sybeno;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.alralin.SybeNoStorage;
import app.alralin.SybeNoController;

import app.lan2.LanRendezvous;

/**
 * The qualifiers pick the application Context and the IoDispatcher-marked dispatcher.
 * LanRendezvous and SybeNoStorage are matched by type.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class SybeNoManager_Factory implements Factory<SybeNoController> {
  private final Provider<Context> contextProvider;

  // The same LanRendezvous type is also injected into PspLaunchManager in this document, so
  // whether both get one shared instance depends on how that type is bound.
  private final Provider<LanRendezvous> lanProvider;

  // SybeNoStorage comes from its own provider; in this document SybeNoStorage_Factory builds it as
  // a SybeNoInstaller.
  private final Provider<SybeNoStorage> storageProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private SybeNoManager_Factory(Provider<Context> contextProvider,
      Provider<LanRendezvous> lanProvider, Provider<SybeNoStorage> storageProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.lanProvider = lanProvider;
    this.storageProvider = storageProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SybeNoController get() {
    // The dispatcher is passed last here, and newInstance must keep the SybeNoController
    // constructor order: context, lan, storage, dispatcher.
    return newInstance(contextProvider.get(), lanProvider.get(), storageProvider.get(), ioDispatcherProvider.get());
  }

  // Stores the providers without reading them, so a missing binding appears only at the first
  // get().
  public static SybeNoManager_Factory create(Provider<Context> contextProvider,
      Provider<LanRendezvous> lanProvider, Provider<SybeNoStorage> storageProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SybeNoManager_Factory(contextProvider, lanProvider, storageProvider, ioDispatcherProvider);
  }

  // Builds a controller from ready values, without any provider.
  public static SybeNoController newInstance(Context context, LanRendezvous lan,
      SybeNoStorage storage, CoroutineDispatcher ioDispatcher) {
    return new SybeNoController(context, lan, storage, ioDispatcher);
  }
}
