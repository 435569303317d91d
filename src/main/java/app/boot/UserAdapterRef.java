package app.boot;

import androidx.activity.ComponentActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.mellemex.uturn.app.mobile.feature.splash.BootActivity;

import splash.BootActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of BootActivity: builds the activity component and injects the activity from it. */
public abstract class UserAdapterRef extends ComponentActivity implements GeneratedComponentManagerHolder {
    /** Double-checked locking: the lock guards creation and the volatile field publishes the manager. */
    public final Object lock = new Object();
    public volatile ActivityComponentManager activityComponentManager;

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public UserAdapterRef() {
        super();
        registerContextListener();
    }

    /**
     * Injection hangs on context availability rather than construction, because generatedComponent
     * needs the manager.
     */
    private void registerContextListener() {addOnContextAvailableListener(context -> {injectMembers();});}

    private void initSavedState() {
        // Runs after super.onCreate. An invalid holder receives the default view-model creation
        // extras.
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from this wrapper, and all others come from the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The re-check under the lock ensures only one manager is ever stored.
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when onCreate did not get as far as initSavedState.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public ActivityComponentManager createComponentManager() {return new ActivityComponentManager(this);}

    /** Registers this activity with the Hilt dependency-injection graph. */
    public void injectMembers() {
        // The injected flag makes a repeated callback a no-op.
        if (!injected) {injected = true;
            ((BootActivityInjector)generatedComponent()).injectBootActivity((BootActivity)UnsafeCasts.unsafeCast(this));}}}
