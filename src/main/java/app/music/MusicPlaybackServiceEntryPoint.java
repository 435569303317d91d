/*
 * Hilt entry point installed in ServiceComponent; its single method is how that component injects
 * dependencies into a MusicPlaybackService instance, tied to that class by OriginatingElement.
 */
package app.music;

import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = MusicPlaybackService.class
)
@GeneratedEntryPoint
@InstallIn({ServiceComponent.class})
public interface MusicPlaybackServiceEntryPoint {
  void injectMusicPlaybackService(MusicPlaybackService musicPlaybackService);
}
