/*
 * Provides a GameLaunchTaskHandler that needs no inputs, so the factory holds no state and one
 * shared factory instance serves every caller.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UturnApplicationModule_Companion_PostGameHandlerFactory implements Factory<GameLaunchTaskHandler> {
  @Override
  public GameLaunchTaskHandler get() {
    return postGameHandler();
  }

  public static UturnApplicationModule_Companion_PostGameHandlerFactory create() {
    // Returns the single holder instance instead of allocating; the holder class, and so the
    // instance, is initialized on first use, which the JVM makes thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static GameLaunchTaskHandler postGameHandler() {
    // A null from the companion method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UturnApplicationModule.Companion.postGameHandler());
  }

  public static final class InstanceHolder {
    static final UturnApplicationModule_Companion_PostGameHandlerFactory INSTANCE = new UturnApplicationModule_Companion_PostGameHandlerFactory();

    private InstanceHolder() {}
  }
}
