/*
 * Builds TouchSkinsViewModel instances for Dagger from nine providers. create() stores one
 * provider for each constructor argument, and get() resolves all of them and forwards them through
 * newInstance to the constructor. The factory keeps no instance, so each get() yields a new view
 * model unless the owning component reuses one.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins;

import kotlinx.coroutines.CoroutineDispatcher;

import app.push.RecorderFactory;

import app.session.RomUrlResolver;

import app.session2.SessionManager;
import app.session2.SkinAccessPolicy;

import com.apollographql.apollo.ApolloClient;

import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import androidx.work.WorkManager;

@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.mellemex.uturn.app.di.IoDispatcher"
})
@DaggerGenerated
public final class SelleTraStoreViewModel_Factory implements Factory<TouchSkinsViewModel> {
  // Carries the ApplicationContext qualifier from the class metadata, so it yields the application
  // context rather than an activity context.
  private final Provider<Context> contextProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  // Supplies the RomUrlResolver that is passed as the constructor's third argument, baseGen.
  private final Provider<RomUrlResolver> baseGenProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<TouchControllerSettingsManager> settingsManagerProvider;

  private final Provider<SkinAccessPolicy> accessPolicyProvider;

  // Resolves the dispatcher bound under the IoDispatcher qualifier, which is the second entry in
  // the class metadata.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Supplies the RecorderFactory that becomes the constructor's last argument, performanceTracer.
  private final Provider<RecorderFactory> performanceTracerProvider;

  private SelleTraStoreViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApolloClient> apolloClientProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<WorkManager> workManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<TouchControllerSettingsManager> settingsManagerProvider,
      Provider<SkinAccessPolicy> accessPolicyProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    this.contextProvider = contextProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.baseGenProvider = baseGenProvider;
    this.workManagerProvider = workManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.accessPolicyProvider = accessPolicyProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public TouchSkinsViewModel get() {
    // All nine providers are queried on every call, in the same order as the constructor's
    // parameters, so each new view model receives freshly resolved dependencies. Any scoped
    // provider returns its shared instance instead of a new one.
    return newInstance(contextProvider.get(), apolloClientProvider.get(), baseGenProvider.get(), workManagerProvider.get(), sessionManagerProvider.get(), settingsManagerProvider.get(), accessPolicyProvider.get(), ioDispatcherProvider.get(), performanceTracerProvider.get());
  }

  // Only stores the providers. No dependency is resolved and no view model is built until get() is
  // called.
  public static SelleTraStoreViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApolloClient> apolloClientProvider, Provider<RomUrlResolver> baseGenProvider,
      Provider<WorkManager> workManagerProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<TouchControllerSettingsManager> settingsManagerProvider,
      Provider<SkinAccessPolicy> accessPolicyProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<RecorderFactory> performanceTracerProvider) {
    return new SelleTraStoreViewModel_Factory(contextProvider, apolloClientProvider, baseGenProvider, workManagerProvider, sessionManagerProvider, settingsManagerProvider, accessPolicyProvider, ioDispatcherProvider, performanceTracerProvider);
  }

  // Static entry point for callers that already hold every dependency. It skips the providers and
  // calls the constructor with the arguments in the same order.
  public static TouchSkinsViewModel newInstance(Context context, ApolloClient apolloClient,
      RomUrlResolver baseGen, WorkManager workManager, SessionManager sessionManager,
      TouchControllerSettingsManager settingsManager, SkinAccessPolicy accessPolicy, CoroutineDispatcher ioDispatcher,
      RecorderFactory performanceTracer) {
    return new TouchSkinsViewModel(context, apolloClient, baseGen, workManager, sessionManager, settingsManager, accessPolicy, ioDispatcher, performanceTracer);
  }
}
