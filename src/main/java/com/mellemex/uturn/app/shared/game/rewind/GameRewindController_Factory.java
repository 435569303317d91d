/*
 * Builds a RewindController from a single RewindBudget. get() reads the budget provider on each
 * call and passes the value to newInstance, which calls the constructor directly.
 */
package com.mellemex.uturn.app.shared.game.rewind;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.rewind.RewindController;
import app.rewind.RewindBudget;

/**
 * The ViewModelScoped metadata ties the controller's intended lifetime to a view model. The empty
 * qualifier list means the RewindBudget is matched by type alone.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class GameRewindController_Factory implements Factory<RewindController> {
  private final Provider<RewindBudget> budgetProvider;

  private GameRewindController_Factory(Provider<RewindBudget> budgetProvider) {
    this.budgetProvider = budgetProvider;
  }

  @Override
  public RewindController get() {
    return newInstance(budgetProvider.get());
  }

  /**
   * Only stores the provider; the budget is not resolved until get().
   */
  public static GameRewindController_Factory create(Provider<RewindBudget> budgetProvider) {
    return new GameRewindController_Factory(budgetProvider);
  }

  public static RewindController newInstance(RewindBudget budget) {
    return new RewindController(budget);
  }
}
