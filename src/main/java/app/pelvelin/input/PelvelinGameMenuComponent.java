package app.pelvelin.input;

import com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.PelvelinGameMenuActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt entry point installed in the activity component. PelvelinGameMenuBaseActivity casts the
 * generated component to this interface in order to inject the activity.
 */
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = PelvelinGameMenuActivity.class)
@GeneratedEntryPoint
public interface PelvelinGameMenuComponent {
   void injectPelvelinGameMenuActivity(PelvelinGameMenuActivity activity);
}
