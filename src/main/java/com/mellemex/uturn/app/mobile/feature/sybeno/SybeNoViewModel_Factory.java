/*
 * Builds a CollectionAdapter from a SavedStateHandle, a SybeNoSession and a CoroutineDispatcher.
 * create() wraps the three providers, and get() resolves them in constructor order on every call
 * and passes them to newInstance(), which invokes the constructor directly.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno;

import kotlinx.coroutines.CoroutineDispatcher;

import app.sybeno.SybeNoSession;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class SybeNoViewModel_Factory implements Factory<CollectionAdapter> {
  /**
   * The SavedStateHandle comes first here, unlike the database-first order in the
   * installed-view-model factory, and get() and newInstance() must keep this order.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SybeNoSession> gatewayProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private SybeNoViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SybeNoSession> gatewayProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gatewayProvider = gatewayProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CollectionAdapter get() {
    // With no scope recorded on the class, each call builds a new CollectionAdapter.
    return newInstance(savedStateHandleProvider.get(), gatewayProvider.get(), dispatcherProvider.get());
  }

  public static SybeNoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SybeNoSession> gatewayProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SybeNoViewModel_Factory(savedStateHandleProvider, gatewayProvider, dispatcherProvider);
  }

  public static CollectionAdapter newInstance(SavedStateHandle savedStateHandle,
      SybeNoSession gateway, CoroutineDispatcher dispatcher) {
    return new CollectionAdapter(savedStateHandle, gateway, dispatcher);
  }
}
