package player;

import com.mellemex.uturn.app.mobile.feature.player.CassettePlaybackService;

/**
 * Implemented by the Hilt component; the Hilt base of CassettePlaybackService casts the component to it to
 * inject CassettePlaybackService.
 */
public interface CassettePlaybackServiceInjector {
    void injectCassettePlaybackService(CassettePlaybackService instance);
}
