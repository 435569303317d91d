/*
 * Builds RomDownloadGrants objects for Dagger from a single Context. get resolves the Context
 * through its provider, and newInstance calls the constructor with it.
 */
package com.mellemex.uturn.app.shared.game;

import android.content.Context;

import app.launch2.RomDownloadGrants;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding is singleton-scoped, so the component can keep one grants object, although each get
 * on this factory builds a new one. The Context comes from the ApplicationContext-qualified
 * binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RomDownloadGrantStore_Factory implements Factory<RomDownloadGrants> {
  private final Provider<Context> contextProvider;

  private RomDownloadGrantStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RomDownloadGrants get() {
    return newInstance(contextProvider.get());
  }

  public static RomDownloadGrantStore_Factory create(Provider<Context> contextProvider) {
    return new RomDownloadGrantStore_Factory(contextProvider);
  }

  /**
   * A direct way to build the grants object from a Context without any provider.
   */
  public static RomDownloadGrants newInstance(Context context) {
    return new RomDownloadGrants(context);
  }
}
