/*
 * Lets the activity-scoped generated component inject a PS2GameMenuActivity;
 * Ps2GameMenuActivityHiltBase casts its component to this type and calls the method.
 */
package app.gamemenu;

import com.mellemex.uturn.app.mobile.feature.gamemenu.PS2GameMenuActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = PS2GameMenuActivity.class)
@GeneratedEntryPoint
public interface PS2GameMenuEntryPoint {
    void injectPS2GameMenuActivity(PS2GameMenuActivity pS2GameMenuActivity);
}
