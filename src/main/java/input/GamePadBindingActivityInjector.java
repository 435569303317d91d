package input;

import com.mellemex.uturn.app.mobile.feature.input.GamePadBindingActivity;

/**
 * Implemented by the Hilt component; the Hilt base of GamePadBindingActivity casts the component to it to
 * inject GamePadBindingActivity.
 */
public interface GamePadBindingActivityInjector {
    void injectGamePadBindingActivity(GamePadBindingActivity instance);
}
