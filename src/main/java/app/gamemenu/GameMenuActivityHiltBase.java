/*
 * Gives GameMenuActivity its dependency injection. The constructor registers a listener, and
 * ComponentActivity fires it during onCreate. The listener runs injectOnce, which lazily builds
 * the ActivityComponentManager and hands the activity to the generated component through
 * GameMenuActivityEntryPoint. After super.onCreate returns, the same manager supplies the
 * SavedStateHandleHolder, which stays in a field until onDestroy clears it. ViewModels made
 * through the default factory go through Hilt's activity factory.
 */
package app.gamemenu;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GameMenuActivityHiltBase extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Written only under componentLock; volatile so the unlocked null check in componentManager
     * sees a fully built manager.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injection call, so a second context callback, or a retry after the call
     * throws, injects nothing.
     */
    public boolean injected = false;

    public GameMenuActivityHiltBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                GameMenuActivityHiltBase.this.injectOnce();
            }
        });
    }

    private void initSavedStateHandle() {
        SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder;
        // Extras from the activity's default creation extras go into the holder only when it
        // reports itself invalid; a valid holder is left as it is.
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
        // Hilt's activity factory is built around the framework's default factory, which is passed
        // along as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked read avoids the lock once a manager exists; the locked re-check stops two
        // threads from each building one.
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
            // The cast to GameMenuActivity succeeds only when the runtime object is one; any other
            // subclass fails here with ClassCastException.
            this.injected = true;
            ((GameMenuActivityEntryPoint) generatedComponent()).injectGameMenuActivity((GameMenuActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By now the context listener has already run inside super.onCreate, so the component
        // manager exists and the activity is injected.
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when onCreate never reached initSavedStateHandle, in which case there is nothing to
        // clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
