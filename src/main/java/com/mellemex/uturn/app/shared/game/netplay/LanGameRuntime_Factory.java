/*
 * Builds a LanGameRuntime from the application Context, the IO CoroutineDispatcher and a
 * LanGameWifiPerformance. create() keeps the three providers, get() draws from each one once per
 * call in that order, and newInstance() calls the constructor.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import kotlinx.coroutines.CoroutineDispatcher;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.lan.LanGameRuntime;
import lan.LanGameWifiPerformance;

/**
 * Singleton-scoped, with two qualified dependencies: the Context under ApplicationContext and the
 * CoroutineDispatcher under IoDispatcher.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class LanGameRuntime_Factory implements Factory<LanGameRuntime> {
  private final Provider<Context> contextProvider;

  // The field is named dispatcher, not ioDispatcher, yet it is the IoDispatcher-qualified binding,
  // as the class metadata records.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  // LanGameWifiPerformance is the type built by LanGameWifiPerformance_Factory in this package,
  // which takes only the application Context.
  private final Provider<LanGameWifiPerformance> wifiPerformanceProvider;

  private LanGameRuntime_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LanGameWifiPerformance> wifiPerformanceProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.wifiPerformanceProvider = wifiPerformanceProvider;
  }

  @Override
  public LanGameRuntime get() {
    // The Context is fetched first and the wifi performance object last; a provider that throws
    // stops construction before the later providers are called.
    return newInstance(contextProvider.get(), dispatcherProvider.get(), wifiPerformanceProvider.get());
  }

  public static LanGameRuntime_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<LanGameWifiPerformance> wifiPerformanceProvider) {
    return new LanGameRuntime_Factory(contextProvider, dispatcherProvider, wifiPerformanceProvider);
  }

  public static LanGameRuntime newInstance(Context context, CoroutineDispatcher dispatcher,
      LanGameWifiPerformance wifiPerformance) {
    return new LanGameRuntime(context, dispatcher, wifiPerformance);
  }
}
