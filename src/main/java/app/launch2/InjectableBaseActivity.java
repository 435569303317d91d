/*
 * Injection base that a concrete subclass completes by implementing injectMembers. The constructor
 * ties injection to the moment the activity's context becomes available. The component manager is
 * built lazily once and then shared by generatedComponent and the saved-state setup. onCreate and
 * onDestroy bracket the lifetime of the SavedStateHandleHolder.
 */
package app.launch2;

import app.session2.HostActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** Abstract base implementation for activities that use Hilt dependency injection. */
public abstract class InjectableBaseActivity extends HostActivity implements GeneratedComponentManagerHolder {
    public final Object lock = new Object();
    /**
     * Volatile so that a manager published inside the lock is seen fully built by threads reading
     * it without locking.
     */
    public volatile ActivityComponentManager activityComponentManager;

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public InjectableBaseActivity() {
        super();
        // Registered in the constructor so injection runs as soon as a context is available,
        // before the code that follows super.onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(context -> {
            injectMembers();
        });
    }

    private void initSavedState() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are supplied only when the holder reports itself invalid, so a holder that
        // already carries state is left alone.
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
        return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (activityComponentManager == null) {
            synchronized (lock) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each creating a manager.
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
        // Null if onCreate never reached initSavedState, so the guard keeps destruction from
        // failing.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Registers this activity with the Hilt dependency-injection graph. */
    public abstract void injectMembers();
}
