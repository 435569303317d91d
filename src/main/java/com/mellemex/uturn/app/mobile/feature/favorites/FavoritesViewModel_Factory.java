/*
 * Builds FavoritesViewModel objects for Dagger from a provider of RetrogradeDatabase. On each
 * get() the factory pulls a database from that provider and passes it to the view model's
 * constructor through newInstance(). The constructor is private, so create() is the only way to
 * get a factory. Code that already holds a database can call newInstance() directly and skip the
 * provider.
 */
package com.mellemex.uturn.app.mobile.feature.favorites;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import app.favorites.FavoritesViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<RetrogradeDatabase> retrogradeDbProvider;

  private FavoritesViewModel_Factory(Provider<RetrogradeDatabase> retrogradeDbProvider) {
    this.retrogradeDbProvider = retrogradeDbProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // A new view model comes from every call, and the database provider is asked each time, so
    // view models share one database only if that binding is scoped.
    return newInstance(retrogradeDbProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<RetrogradeDatabase> retrogradeDbProvider) {
    return new FavoritesViewModel_Factory(retrogradeDbProvider);
  }

  public static FavoritesViewModel newInstance(RetrogradeDatabase retrogradeDb) {
    return new FavoritesViewModel(retrogradeDb);
  }
}
