/*
 * Hilt entry point installed in the activity component. The generated component implements it,
 * which is why LauncherActivityBase can cast generatedComponent() to it.
 */
package app.launch2;

import com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ExternalGameLauncherActivity.class)
@GeneratedEntryPoint
public interface LauncherEntryPoint {
    public void injectExternalGameLauncherActivity(ExternalGameLauncherActivity activity);
}
