/*
 * Declares the one method through which the activity-scoped generated component fills in a
 * GameMenuActivity; GameMenuActivityHiltBase casts its component to this type and calls it.
 */
package app.gamemenu;

import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = GameMenuActivity.class)
@GeneratedEntryPoint
public interface GameMenuActivityEntryPoint {
    void injectGameMenuActivity(GameMenuActivity gameMenuActivity);
}
