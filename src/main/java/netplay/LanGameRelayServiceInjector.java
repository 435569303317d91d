package netplay;

import com.mellemex.uturn.app.shared.game.netplay.LanGameRelayService;

/**
 * Implemented by the Hilt component; the Hilt base of LanGameRelayService casts the component to it to
 * inject LanGameRelayService.
 */
public interface LanGameRelayServiceInjector {
    void injectLanGameRelayService(LanGameRelayService instance);
}
