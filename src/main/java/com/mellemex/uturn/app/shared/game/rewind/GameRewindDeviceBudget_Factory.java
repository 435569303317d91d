/*
 * Builds a RewindBudget from the application Context. get() reads the context provider on each
 * call and passes it to newInstance, which calls the RewindBudget constructor directly. The
 * Singleton scope is recorded only as metadata.
 */
package com.mellemex.uturn.app.shared.game.rewind;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.rewind.RewindBudget;

/**
 * The qualifier makes the injected Context the application context, so the budget is given that
 * context rather than an activity or service context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GameRewindDeviceBudget_Factory implements Factory<RewindBudget> {
  private final Provider<Context> contextProvider;

  private GameRewindDeviceBudget_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RewindBudget get() {
    return newInstance(contextProvider.get());
  }

  public static GameRewindDeviceBudget_Factory create(Provider<Context> contextProvider) {
    return new GameRewindDeviceBudget_Factory(contextProvider);
  }

  /**
   * Lets a RewindBudget be built from any Context without going through the provider.
   */
  public static RewindBudget newInstance(Context context) {
    return new RewindBudget(context);
  }
}
