package music;

import com.mellemex.uturn.app.mobile.feature.music.MusicActivity;

/**
 * Implemented by the Hilt component; the Hilt base of MusicActivity casts the component to it to
 * inject MusicActivity.
 */
public interface MusicActivityInjector {
    void injectMusicActivity(MusicActivity instance);
}
