/*
 * Base activity that wires Hilt dependency injection into the LAN lobby activity. The constructor
 * registers a context-available listener that injects once through the entry point. That call
 * casts this to LanLobbyActivity, so a subclass must be that type. The component manager is
 * created lazily and shared by generatedComponent and the saved-state setup. onCreate fetches the
 * saved-state holder after super.onCreate, and onDestroy clears it.
 */
package app.garvaria;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LanLobbyBaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile so the double-checked null test in componentManager sees a fully built manager
     * written by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;
    public SavedStateHandleHolder savedStateHandleHolder;

    public void injectOnce() {
        // The flag is set before injecting, so a repeated callback skips injection.
        if (!injected) {
            injected = true;
            ((LanLobbyEntryPoint) generatedComponent()).injectLanLobbyActivity((LanLobbyActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void initSavedState() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Extras are only set when the holder reports itself invalid, so a holder that is already
        // valid is left as is.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    public LanLobbyBaseActivity() {
        componentManagerLock = new Object();
        injected = false;
        registerInjectionListener();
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
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check under the lock keeps two racing threads from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read into a local and null-checked, because the holder stays null if onCreate never
        // reached initSavedState.
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }

}
