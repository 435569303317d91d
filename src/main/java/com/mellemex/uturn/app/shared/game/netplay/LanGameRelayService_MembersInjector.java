package com.mellemex.uturn.app.shared.game.netplay;

import kotlinx.coroutines.CoroutineDispatcher;

import com.mellemex.uturn.app.di.IoDispatcher;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import app.lan2.LanRendezvous;

/**
 * Field injection: the service is constructed first, and manager and dispatcher stay unset until
 * injectMembers runs. Code in the service that reads them must run after injection.
 */
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class LanGameRelayService_MembersInjector implements MembersInjector<LanGameRelayService> {
  private final Provider<LanRendezvous> managerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private LanGameRelayService_MembersInjector(Provider<LanRendezvous> managerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.managerProvider = managerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static MembersInjector<LanGameRelayService> create(
      Provider<LanRendezvous> managerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LanGameRelayService_MembersInjector(managerProvider, dispatcherProvider);
  }

  @Override
  public void injectMembers(LanGameRelayService instance) {
    // manager is assigned before dispatcher. If obtaining the CoroutineDispatcher throws, the instance is left
    // with manager set and dispatcher unset.
    injectManager(instance, managerProvider.get());
    injectDispatcher(instance, dispatcherProvider.get());
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.netplay.LanGameRelayService.manager")
  public static void injectManager(LanGameRelayService instance, LanRendezvous manager) {
    // Assigns the field directly, so manager must not be private.
    instance.manager = manager;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.shared.game.netplay.LanGameRelayService.dispatcher")
  @IoDispatcher
  public static void injectDispatcher(LanGameRelayService instance, CoroutineDispatcher dispatcher) {
    // Also a direct assignment, so dispatcher must not be private. The IoDispatcher qualifier here
    // selects which CoroutineDispatcher binding is supplied.
    instance.dispatcher = dispatcher;
  }
}
