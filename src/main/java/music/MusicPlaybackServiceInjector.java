package music;

import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService;

/**
 * Implemented by the Hilt component; the Hilt base of MusicPlaybackService casts the component to it to
 * inject MusicPlaybackService.
 */
public interface MusicPlaybackServiceInjector {
    void injectMusicPlaybackService(MusicPlaybackService instance);
}
