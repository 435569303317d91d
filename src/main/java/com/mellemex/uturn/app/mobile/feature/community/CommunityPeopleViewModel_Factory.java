/*
 * Builds PeopleViewModel instances for Hilt from four dependencies. The providers are stored at
 * creation and resolved only inside get(), which passes them, in constructor order, to
 * newInstance. This view model takes no SavedStateHandle or SessionManager, unlike the liked-roms
 * one. Nothing is cached, so every get() returns a new view model.
 */
package com.mellemex.uturn.app.mobile.feature.community;

import app.push.RecorderFactory;

import com.apollographql.apollo.ApolloClient;

import app.session.RomUrlResolver;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.community.ui.PeopleViewModel;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CommunityPeopleViewModel_Factory implements Factory<PeopleViewModel> {
  /**
   * This is the qualified application Context, so the view model holds no reference to an
   * Activity.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApolloClient> apolloClientProvider;

  private final Provider<RecorderFactory> performanceTracerProvider;

  private final Provider<RomUrlResolver> baseGenProvider;

  private CommunityPeopleViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    this.contextProvider = contextProvider;
    this.apolloClientProvider = apolloClientProvider;
    this.performanceTracerProvider = performanceTracerProvider;
    this.baseGenProvider = baseGenProvider;
  }

  @Override
  public PeopleViewModel get() {
    // The call order matches newInstance's parameters. It would also have to change if the
    // PeopleViewModel constructor changes.
    return newInstance(contextProvider.get(), apolloClientProvider.get(), performanceTracerProvider.get(), baseGenProvider.get());
  }

  public static CommunityPeopleViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApolloClient> apolloClientProvider,
      Provider<RecorderFactory> performanceTracerProvider,
      Provider<RomUrlResolver> baseGenProvider) {
    return new CommunityPeopleViewModel_Factory(contextProvider, apolloClientProvider, performanceTracerProvider, baseGenProvider);
  }

  public static PeopleViewModel newInstance(Context context, ApolloClient apolloClient,
      RecorderFactory performanceTracer, RomUrlResolver baseGen) {
    // Static construction from resolved values, with no Provider involved. This is what get()
    // uses.
    return new PeopleViewModel(context, apolloClient, performanceTracer, baseGen);
  }
}
