/*
 * Hilt entry point installed in ServiceComponent. GameServiceBase.inject casts the service
 * component to this type and calls injectGameService to fill the service's fields.
 */
package app.game;

import com.mellemex.uturn.app.mobile.feature.game.GameService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = GameService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface GameServiceEntryPoint {
  void injectGameService(GameService unsafeCastedService);
}
