/*
 * Hilt entry point, installed in the activity component, through which a GarranixGameMenuActivity
 * gets its members injected.
 */
package app.gamemenu;

import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = GarranixGameMenuActivity.class)
@GeneratedEntryPoint
public interface GarranixGameMenuEntryPoint {
    // Takes the activity instance to fill in.
    void injectGarranixGameMenuActivity(GarranixGameMenuActivity garranixGameMenuActivity);
}
