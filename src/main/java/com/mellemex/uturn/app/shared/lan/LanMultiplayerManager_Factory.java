/*
 * Supplies LanRendezvous objects to Dagger from three providers: the application Context, the IO
 * CoroutineDispatcher and a LaunchGate. create only stores the providers. Each get call pulls one
 * value from every provider and hands them to newInstance, which runs the LanRendezvous
 * constructor.
 */
package com.mellemex.uturn.app.shared.lan;

import kotlinx.coroutines.CoroutineDispatcher;

import app.session2.LaunchGate;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan2.LanRendezvous;

/**
 * The Singleton scope and the two qualifiers are recorded here only as metadata. The class keeps
 * no instance, so each get builds a new LanRendezvous.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.mellemex.uturn.app.di.IoDispatcher"})
@DaggerGenerated
public final class LanMultiplayerManager_Factory implements Factory<LanRendezvous> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<LaunchGate> hostAccessProvider;

  private LanMultiplayerManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<LaunchGate> hostAccessProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.hostAccessProvider = hostAccessProvider;
  }

  @Override
  public LanRendezvous get() {
    // Arguments are resolved in constructor order: context, then dispatcher, then the LaunchGate
    // passed as hostAccess.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), hostAccessProvider.get());
  }

  public static LanMultiplayerManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<LaunchGate> hostAccessProvider) {
    return new LanMultiplayerManager_Factory(contextProvider, ioDispatcherProvider, hostAccessProvider);
  }

  public static LanRendezvous newInstance(Context context, CoroutineDispatcher ioDispatcher,
      LaunchGate hostAccess) {
    return new LanRendezvous(context, ioDispatcher, hostAccess);
  }
}
