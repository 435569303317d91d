/*
 * Builds a SkinGrantManager for Dagger from the application Context only. get() resolves the
 * single provider and calls newInstance(), which runs the constructor. Each direct get() returns a
 * new manager, since the Singleton scope is kept as metadata for the component.
 */
package com.mellemex.uturn.app.shared;

import app.session2.SkinGrantManager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PremiumSkinGrantStore_Factory implements Factory<SkinGrantManager> {
  private final Provider<Context> contextProvider;

  private PremiumSkinGrantStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SkinGrantManager get() {
    return newInstance(contextProvider.get());
  }

  public static PremiumSkinGrantStore_Factory create(Provider<Context> contextProvider) {
    return new PremiumSkinGrantStore_Factory(contextProvider);
  }

  public static SkinGrantManager newInstance(Context context) {
    return new SkinGrantManager(context);
  }
}
