/*
 * Exposes the PerGameSettingsStore produced by LanGamePreparationBindings.Companion as a Dagger
 * factory with no inputs, so one shared factory object serves every create() call.
 */
package com.mellemex.uturn.app.shared.game.netplay;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import core.settings.PerGameSettingsStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LanGamePreparationBindings_Companion_ProvidePerGameSettingsStoreFactory implements Factory<PerGameSettingsStore> {
  @Override
  public PerGameSettingsStore get() {
    return providePerGameSettingsStore();
  }

  public static LanGamePreparationBindings_Companion_ProvidePerGameSettingsStoreFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the companion method returns null, so a null store fails
   * here rather than at a later use.
   */
  public static PerGameSettingsStore providePerGameSettingsStore() {
    return Preconditions.checkNotNullFromProvides(LanGamePreparationBindings.Companion.providePerGameSettingsStore());
  }

  public abstract static class InstanceHolder {
    /**
     * Created when InstanceHolder is first initialized, which happens on the first create() call,
     * and reused after that.
     */
    public static final LanGamePreparationBindings_Companion_ProvidePerGameSettingsStoreFactory INSTANCE = new LanGamePreparationBindings_Companion_ProvidePerGameSettingsStoreFactory();
  }
}
