/*
 * Hilt entry point installed in ActivityComponent. Calling injectGameActivity on that component
 * fills a GameActivity's injected members from its bindings.
 */
package app.game;

import com.mellemex.uturn.app.mobile.feature.game.GameActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GameActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GameActivityEntryPoint {
  void injectGameActivity(GameActivity unsafeCastedActivity);
}
