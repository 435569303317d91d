/*
 * Supplies the RetrogradeDatabase binding by passing the application context to retrogradeDb on
 * the DataBaseModule instance the factory was created with.
 */
package com.mellemex.uturn.app.di;

import android.content.Context;

import com.mellemex.uturn.lib.library.db.RetrogradeDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DataBaseModule_RetrogradeDbFactory implements Factory<RetrogradeDatabase> {
  private final DataBaseModule module;

  private final Provider<Context> contextProvider;

  private DataBaseModule_RetrogradeDbFactory(DataBaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetrogradeDatabase get() {
    // Keeps no instance itself; each get() calls the module again, so sharing one database relies
    // on the component honoring the Singleton scope.
    return retrogradeDb(module, contextProvider.get());
  }

  public static DataBaseModule_RetrogradeDbFactory create(DataBaseModule module,
      Provider<Context> contextProvider) {
    return new DataBaseModule_RetrogradeDbFactory(module, contextProvider);
  }

  public static RetrogradeDatabase retrogradeDb(DataBaseModule instance, Context context) {
    // A null return from the module method makes this throw a NullPointerException instead of
    // handing null to consumers.
    return Preconditions.checkNotNullFromProvides(instance.retrogradeDb(context));
  }
}
