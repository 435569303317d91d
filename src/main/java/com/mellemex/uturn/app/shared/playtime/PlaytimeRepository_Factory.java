/*
 * Dagger factory for the singleton-scoped PlaytimeRepository, which needs the application context
 * and a coroutine dispatcher. Both dependencies carry qualifiers, listed in QualifierMetadata, so
 * the graph must bind a context under ApplicationContext and a dispatcher under IoDispatcher.
 * create() only stores the providers; get() reads each once per call and delegates to
 * newInstance(), leaving singleton caching to the component.
 */
package com.mellemex.uturn.app.shared.playtime;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import playtime.PlaytimeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class PlaytimeRepository_Factory implements Factory<PlaytimeRepository> {
  // Qualified as ApplicationContext, so the repository receives the application context rather
  // than any other Context binding.
  private final Provider<Context> contextProvider;

  // Resolved through the IoDispatcher qualifier, not by the CoroutineDispatcher type alone.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private PlaytimeRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PlaytimeRepository get() {
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static PlaytimeRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PlaytimeRepository_Factory(contextProvider, ioDispatcherProvider);
  }

  // Context comes first and CoroutineDispatcher second, matching the constructor.
  public static PlaytimeRepository newInstance(Context context, CoroutineDispatcher ioDispatcher) {
    return new PlaytimeRepository(context, ioDispatcher);
  }
}
