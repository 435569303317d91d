package com.mellemex.uturn.app.shared.sybeno;

import dispatch.IoDispatcher2;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import sybeno.ShareStorage;
import sybeno.SybeNoManager;

import app.lan2.LanRendezvous;

/**
 * Singleton is metadata only; each get() constructs a new manager. Context and dispatcher are the
 * qualified bindings named below.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class SybeNoManager_Factory implements Factory<SybeNoManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LanRendezvous> lanProvider;

  private final Provider<ShareStorage> storageProvider;

  private final Provider<IoDispatcher2> ioDispatcherProvider;

  private SybeNoManager_Factory(Provider<Context> contextProvider,
      Provider<LanRendezvous> lanProvider, Provider<ShareStorage> storageProvider,
      Provider<IoDispatcher2> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.lanProvider = lanProvider;
    this.storageProvider = storageProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SybeNoManager get() {
    // The dispatcher is passed last here, and newInstance must keep the SybeNoManager
    // constructor order: context, lan, storage, dispatcher.
    return newInstance(contextProvider.get(), lanProvider.get(), storageProvider.get(), ioDispatcherProvider.get());
  }

  public static SybeNoManager_Factory create(Provider<Context> contextProvider,
      Provider<LanRendezvous> lanProvider, Provider<ShareStorage> storageProvider,
      Provider<IoDispatcher2> ioDispatcherProvider) {
    return new SybeNoManager_Factory(contextProvider, lanProvider, storageProvider, ioDispatcherProvider);
  }

  public static SybeNoManager newInstance(Context context, LanRendezvous lan,
      ShareStorage storage, IoDispatcher2 ioDispatcher) {
    return new SybeNoManager(context, lan, storage, ioDispatcher);
  }
}
