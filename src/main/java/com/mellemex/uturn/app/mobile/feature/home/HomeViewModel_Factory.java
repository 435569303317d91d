/*
 * Builds HomeViewModel objects for dependency injection: the six providers are stored at
 * construction and only queried inside get(), which passes their values to newInstance and so to
 * the HomeViewModel constructor. The Context comes from the binding qualified with
 * ApplicationContext. The scope metadata is empty and nothing here caches the result, so each
 * get() returns a new object.
 */
package com.mellemex.uturn.app.mobile.feature.home;

import app.home.HomeViewModel;

import android.content.Context;

import com.mellemex.uturn.app.shared.j2me.J2meRepository;
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor;
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import app.launch2.SessionTimeMonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pico.PicoCartridgeManager;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are kept unresolved, so each dependency is looked up on every get() call rather than
   * once when the factory is made.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private final Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider;

  private final Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider;

  private final Provider<PicoCartridgeManager> picoRepositoryProvider;

  private final Provider<J2meRepository> j2meRepositoryProvider;

  private HomeViewModel_Factory(Provider<Context> appContextProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<PicoCartridgeManager> picoRepositoryProvider,
      Provider<J2meRepository> j2meRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.retrogradeDbProvider = retrogradeDbProvider;
    this.pendingOperationsMonitorProvider = pendingOperationsMonitorProvider;
    this.romReleaseAccessPolicyProvider = romReleaseAccessPolicyProvider;
    this.picoRepositoryProvider = picoRepositoryProvider;
    this.j2meRepositoryProvider = j2meRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, context
    // first and j2meRepositoryProvider last; if any of them throws, the constructor never runs and
    // the later providers are not called.
    return newInstance(appContextProvider.get(), retrogradeDbProvider.get(), pendingOperationsMonitorProvider.get(), romReleaseAccessPolicyProvider.get(), picoRepositoryProvider.get(), j2meRepositoryProvider.get());
  }

  /**
   * The constructor is private, so this is the way to obtain a factory; it only captures the
   * providers and calls none of them.
   */
  public static HomeViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<RetrogradeDatabase> retrogradeDbProvider,
      Provider<PendingOperationsMonitor> pendingOperationsMonitorProvider,
      Provider<SessionTimeMonitor> romReleaseAccessPolicyProvider,
      Provider<PicoCartridgeManager> picoRepositoryProvider,
      Provider<J2meRepository> j2meRepositoryProvider) {
    return new HomeViewModel_Factory(appContextProvider, retrogradeDbProvider, pendingOperationsMonitorProvider, romReleaseAccessPolicyProvider, picoRepositoryProvider, j2meRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the values build a HomeViewModel without providers; the
   * arguments go positionally to the constructor, in the same order get() uses.
   */
  public static HomeViewModel newInstance(Context appContext, RetrogradeDatabase retrogradeDb,
      PendingOperationsMonitor pendingOperationsMonitor,
      SessionTimeMonitor romReleaseAccessPolicy, PicoCartridgeManager picoRepository,
      J2meRepository j2meRepository) {
    return new HomeViewModel(appContext, retrogradeDb, pendingOperationsMonitor, romReleaseAccessPolicy, picoRepository, j2meRepository);
  }
}
