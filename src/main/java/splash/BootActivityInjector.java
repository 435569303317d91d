package splash;

import com.mellemex.uturn.app.mobile.feature.splash.BootActivity;

/**
 * Implemented by the activity component; app.boot.UserAdapterRef casts the component to it to
 * inject BootActivity.
 */
public interface BootActivityInjector {
    void injectBootActivity(BootActivity bootActivity);
}
