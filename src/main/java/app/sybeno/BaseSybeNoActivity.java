/*
 * Base activity that injects itself through a lazily created activity component once a context is
 * available. The constructor registers a listener whose inject call casts the generated component
 * to SybeNoEntryPoint and injects the activity at most once, guarded by the injected flag.
 * componentManager builds the ActivityComponentManager with double-checked locking on lock.
 * onCreate fetches the saved-state holder and gives it view-model creation extras when it reports
 * itself invalid, and onDestroy clears it.
 */
package app.sybeno;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseSybeNoActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager activityComponentManager;
    public final Object lock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public BaseSybeNoActivity() {
        // The listener fires from ComponentActivity.onCreate, so injection happens during
        // super.onCreate, before initSavedState runs.
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedState() {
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from each creating a manager.
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // The flag makes any repeated context-available callback inject only once.
        if (!injected) {
            injected = true;
            ((SybeNoEntryPoint) generatedComponent())
                    .injectSybeNoActivity(
                            (SybeNoActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is only assigned in initSavedState, so this guard covers a destroy that
        // happens with no holder set.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
