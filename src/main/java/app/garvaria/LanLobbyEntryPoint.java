package app.garvaria;

import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * A Hilt EntryPoint for injecting dependencies into LanLobbyActivity.
 */
@OriginatingElement(
   topLevelClass = LanLobbyActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface LanLobbyEntryPoint {

    /**
     * Injects dependencies into the given LanLobbyActivity.
     *
     * @param activity The LanLobbyActivity instance to inject dependencies into
     */
    void injectLanLobbyActivity(LanLobbyActivity activity);

}
