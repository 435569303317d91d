package main;

import com.mellemex.uturn.app.mobile.feature.main.MainActivity;

/**
 * Implemented by the activity component; shell.BaseActivity casts the component to it to inject
 * MainActivity.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
