/*
 * Dagger factory for the singleton-scoped InstallationSyncer, which draws on six dependencies: the
 * application context, an ApolloClient, the installation id store, installation metadata, the
 * SessionManager and the ConsentStore. create() only stores the providers; nothing is resolved
 * until get(), which reads every provider once and passes the values to newInstance(). The id
 * store and metadata come from InstallationIdProvider_Factory and
 * InstallationMetadataProvider_Factory, both built from the same application context.
 */
package com.mellemex.uturn.app.shared.push;

import com.apollographql.apollo.ApolloClient;
import app.push.ConsentStore;
import app.session2.SessionManager;
import app.push2.InstallationIdStore;
import app.push2.InstallationMetadataProvider;
import app.push2.InstallationSyncer;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InstallationRepository_Factory implements Factory<InstallationSyncer> {
  private final Provider<Context> contextProvider;

  /**
   * Unqualified, so the graph needs exactly one ApolloClient binding without a qualifier.
   */
  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<InstallationIdStore> installationIdProvider;

  private final Provider<InstallationMetadataProvider> metadataProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  /**
   * The same ConsentStore type also feeds PushSyncManager, so installation sync and token sync
   * read consent from one binding.
   */
  private final Provider<ConsentStore> consentStoreProvider;

  private InstallationRepository_Factory(Provider<Context> contextProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<InstallationIdStore> installationIdProvider,
      Provider<InstallationMetadataProvider> metadataProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConsentStore> consentStoreProvider) {
    this.contextProvider = contextProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.installationIdProvider = installationIdProvider;
    this.metadataProvider = metadataProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.consentStoreProvider = consentStoreProvider;
  }

  @Override
  public InstallationSyncer get() {
    // Arguments follow the InstallationSyncer constructor order, from context to consent store.
    return newInstance(contextProvider.get(), apolloClientProvider.get(), installationIdProvider.get(), metadataProvider.get(), sessionManagerProvider.get(), consentStoreProvider.get());
  }

  public static InstallationRepository_Factory create(Provider<Context> contextProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<InstallationIdStore> installationIdProvider,
      Provider<InstallationMetadataProvider> metadataProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<ConsentStore> consentStoreProvider) {
    return new InstallationRepository_Factory(contextProvider, apolloClientProvider, installationIdProvider, metadataProvider, sessionManagerProvider, consentStoreProvider);
  }

  /**
   * Static so component code can build a syncer from values it already holds, bypassing the
   * providers.
   */
  public static InstallationSyncer newInstance(Context context, ApolloClient apolloClient,
      InstallationIdStore installationId,
      InstallationMetadataProvider metadata, SessionManager sessionManager,
      ConsentStore consentStore) {
    return new InstallationSyncer(context, apolloClient, installationId, metadata, sessionManager, consentStore);
  }
}
