package com.mellemex.uturn.app.shared.game.rewind;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import rewind.GameRewindController;
import rewind.GameRewindDeviceBudget;

/**
 * View-model scope is applied outside this class; each get() asks the budget provider again and
 * constructs a new controller.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
@QualifierMetadata
@DaggerGenerated
public final class GameRewindController_Factory implements Factory<GameRewindController> {
  private final Provider<GameRewindDeviceBudget> budgetProvider;

  private GameRewindController_Factory(Provider<GameRewindDeviceBudget> budgetProvider) {
    this.budgetProvider = budgetProvider;
  }

  @Override
  public GameRewindController get() {
    return newInstance(budgetProvider.get());
  }

  public static GameRewindController_Factory create(Provider<GameRewindDeviceBudget> budgetProvider) {
    return new GameRewindController_Factory(budgetProvider);
  }

  public static GameRewindController newInstance(GameRewindDeviceBudget budget) {
    return new GameRewindController(budget);
  }
}
