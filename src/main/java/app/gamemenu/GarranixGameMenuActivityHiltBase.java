/*
 * The constructor registers a context-available listener, so injection happens inside
 * ComponentActivity's onCreate before this class's own onCreate code runs. The generated component
 * is cast to GarranixGameMenuEntryPoint, which injects the activity. The saved-state holder comes
 * from the same manager and receives default creation extras when it is invalid. Default ViewModel
 * creation is routed through Hilt's activity factory.
 */
package app.gamemenu;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mellemex.uturn.app.mobile.feature.gamemenu.GarranixGameMenuActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Sets up injection for GarranixGameMenuActivity. The component manager is created on first use,
 * injection runs once, and the saved-state holder is kept from onCreate to onDestroy.
 */
public abstract class GarranixGameMenuActivityHiltBase extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile pairs with the locked assignment in componentManager so readers outside the lock
     * never see a half-built manager.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    /**
     * The flag flips before the inject call; repeated context callbacks and a retry after a failed
     * injection both do nothing.
     */
    public boolean injected = false;

    public GarranixGameMenuActivityHiltBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                GarranixGameMenuActivityHiltBase.this.injectOnce();
            }
        });
    }

    private void initSavedStateHandle() {
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder;
        // A holder that is still valid keeps its existing extras; only an invalid one is refilled
        // from getDefaultViewModelCreationExtras.
        if (savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is handed to Hilt's activity factory as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Checked twice: once without the lock for speed, once inside it so two racing threads
        // cannot both call createComponentManager.
        if (this.activityComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.activityComponentManager == null) {
                    this.activityComponentManager = createComponentManager();
                }
            }
        }
        return this.activityComponentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectOnce() {
        if (!this.injected) {
            // Fails with ClassCastException unless this object is really a
            // GarranixGameMenuActivity.
            this.injected = true;
            ((GarranixGameMenuEntryPoint) generatedComponent()).injectGarranixGameMenuActivity((GarranixGameMenuActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which fires the context listener and thereby creates the
        // component manager this call reads.
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The holder field stays null if onCreate never got as far as initSavedStateHandle.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
