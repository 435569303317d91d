package com.mellemex.uturn.app.shared.game.netplay;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import lan.LanGameEligibilityStore;

/**
 * The Singleton scope is only metadata. This factory keeps no instance, and each direct get()
 * builds a new LanGameEligibilityStore.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LanGameEligibilityStore_Factory implements Factory<LanGameEligibilityStore> {
  private final Provider<Context> contextProvider;

  private LanGameEligibilityStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanGameEligibilityStore get() {
    // The Context comes from the ApplicationContext-qualified binding on every call.
    return newInstance(contextProvider.get());
  }

  public static LanGameEligibilityStore_Factory create(Provider<Context> contextProvider) {
    return new LanGameEligibilityStore_Factory(contextProvider);
  }

  public static LanGameEligibilityStore newInstance(Context context) {
    return new LanGameEligibilityStore(context);
  }
}
