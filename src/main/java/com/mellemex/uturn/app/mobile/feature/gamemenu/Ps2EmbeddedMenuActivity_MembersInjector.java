/*
 * Injects two fields of Ps2EmbeddedMenuActivity, lastInsertedDiscStore and ioDispatcher, from a
 * pair of providers. injectMembers() asks each provider for a value and passes it to that field's
 * static setter, which writes the field directly. The static setters can also be called alone by
 * code that already holds the values. Both fields must be visible to this package.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu;

import kotlinx.coroutines.CoroutineDispatcher;

import com.mellemex.uturn.app.di.IoDispatcher;

import app.launch2.LastDiscStore;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * The dispatcher injected here must be the IoDispatcher-qualified binding, not an unqualified or
 * default CoroutineDispatcher.
 */
@QualifierMetadata("com.mellemex.uturn.app.di.IoDispatcher")
@DaggerGenerated
public final class Ps2EmbeddedMenuActivity_MembersInjector implements MembersInjector<Ps2EmbeddedMenuActivity> {
  /**
   * Asked once per injectMembers() call, so activities share a LastDiscStore only if its binding
   * is scoped.
   */
  private final Provider<LastDiscStore> lastInsertedDiscStoreProvider;

  /**
   * Holds the qualified dispatcher binding; like the store provider, it is asked again on every
   * injection.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Ps2EmbeddedMenuActivity_MembersInjector(
      Provider<LastDiscStore> lastInsertedDiscStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.lastInsertedDiscStoreProvider = lastInsertedDiscStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public void injectMembers(Ps2EmbeddedMenuActivity instance) {
    // The store is written before the dispatcher is requested. If the dispatcher provider throws,
    // lastInsertedDiscStore is already set, while ioDispatcher keeps whatever value it had before.
    injectLastInsertedDiscStore(instance, lastInsertedDiscStoreProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  public static MembersInjector<Ps2EmbeddedMenuActivity> create(
      Provider<LastDiscStore> lastInsertedDiscStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new Ps2EmbeddedMenuActivity_MembersInjector(lastInsertedDiscStoreProvider, ioDispatcherProvider);
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.gamemenu.Ps2EmbeddedMenuActivity.lastInsertedDiscStore")
  public static void injectLastInsertedDiscStore(Ps2EmbeddedMenuActivity instance,
      LastDiscStore lastInsertedDiscStore) {
    // Stored without a null check, and any earlier store in the field is replaced.
    instance.lastInsertedDiscStore = lastInsertedDiscStore;
  }

  @InjectedFieldSignature("com.mellemex.uturn.app.mobile.feature.gamemenu.Ps2EmbeddedMenuActivity.ioDispatcher")
  @IoDispatcher
  public static void injectIoDispatcher(Ps2EmbeddedMenuActivity instance,
      CoroutineDispatcher ioDispatcher) {
    // Any dispatcher already in the field is overwritten, so a second injection keeps only the
    // newer dispatcher.
    instance.ioDispatcher = ioDispatcher;
  }
}
