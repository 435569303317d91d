/*
 * Hilt entry point, installed in the activity component, through which a Ps2EmbeddedMenuActivity
 * gets its members injected.
 */
package app.gamemenu;

import com.mellemex.uturn.app.mobile.feature.gamemenu.Ps2EmbeddedMenuActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = Ps2EmbeddedMenuActivity.class)
@GeneratedEntryPoint
public interface Ps2EmbeddedMenuEntryPoint {
    // Takes the activity instance to fill in.
    void injectPs2EmbeddedMenuActivity(Ps2EmbeddedMenuActivity ps2EmbeddedMenuActivity);
}
