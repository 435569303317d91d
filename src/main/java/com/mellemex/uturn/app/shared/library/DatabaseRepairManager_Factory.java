/*
 * Supplies DatabaseRepairer objects to Dagger by passing the application Context from its single
 * provider to the DatabaseRepairer constructor. create stores the provider, and each get resolves
 * it and builds a new object.
 */
package com.mellemex.uturn.app.shared.library;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope and the ApplicationContext qualifier are metadata only; this class caches
 * nothing itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseRepairManager_Factory implements Factory<DatabaseRepairer> {
  private final Provider<Context> contextProvider;

  private DatabaseRepairManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseRepairer get() {
    return newInstance(contextProvider.get());
  }

  public static DatabaseRepairManager_Factory create(Provider<Context> contextProvider) {
    return new DatabaseRepairManager_Factory(contextProvider);
  }

  public static DatabaseRepairer newInstance(Context context) {
    return new DatabaseRepairer(context);
  }
}
