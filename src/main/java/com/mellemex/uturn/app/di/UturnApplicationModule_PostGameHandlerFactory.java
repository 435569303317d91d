/*
 * Supplies a GameLaunchTaskHandler from UturnApplicationModule.postGameHandler, which takes no
 * dependencies, so one shared factory instance serves every create call.
 */
package com.mellemex.uturn.app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import launch.GameLaunchTaskHandler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UturnApplicationModule_PostGameHandlerFactory implements Factory<GameLaunchTaskHandler> {
  @Override
  public GameLaunchTaskHandler get() {
    return postGameHandler();
  }

  public static UturnApplicationModule_PostGameHandlerFactory create() {
    // Returns the single instance held by InstanceHolder rather than allocating a new factory; the
    // factory has no fields, so sharing it changes nothing.
    return InstanceHolder.INSTANCE;
  }

  public static GameLaunchTaskHandler postGameHandler() {
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.postGameHandler());
  }

  /**
   * The holder class is loaded, and INSTANCE is built, only when create first reads it.
   */
  public static final class InstanceHolder {
    static final UturnApplicationModule_PostGameHandlerFactory INSTANCE = new UturnApplicationModule_PostGameHandlerFactory();

    private InstanceHolder() {
    }
  }
}
