/*
 * Builds LocalGameTransferViewModel instances for Dagger from providers of the application
 * Context, a LocalNetworkPeerManager and a SavedStateHandle. The graph obtains the factory through
 * create. Each get call reads the three providers in that order and hands the values to
 * newInstance, which invokes the constructor directly.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localtransfer;

import transfer.LocalGameTransferViewModel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata marks the Context dependency as the binding under Hilt's
 * ApplicationContext qualifier.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LocalGameTransferViewModel_Factory implements Factory<LocalGameTransferViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalNetworkPeerManager> peerManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private LocalGameTransferViewModel_Factory(Provider<Context> contextProvider,
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contextProvider = contextProvider;
    this.peerManagerProvider = peerManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * No caching here: each call builds a new view model and queries every provider again.
   */
  @Override
  public LocalGameTransferViewModel get() {
    return newInstance(contextProvider.get(), peerManagerProvider.get(), savedStateHandleProvider.get());
  }

  public static LocalGameTransferViewModel_Factory create(Provider<Context> contextProvider,
      Provider<LocalNetworkPeerManager> peerManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LocalGameTransferViewModel_Factory(contextProvider, peerManagerProvider, savedStateHandleProvider);
  }

  /**
   * Usable without providers when the caller already has all three dependencies.
   */
  public static LocalGameTransferViewModel newInstance(Context context,
      LocalNetworkPeerManager peerManager, SavedStateHandle savedStateHandle) {
    return new LocalGameTransferViewModel(context, peerManager, savedStateHandle);
  }
}
