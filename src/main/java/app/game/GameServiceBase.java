/*
 * Base for GameService that builds a Hilt service component on first use and injects the service
 * into it during onCreate. componentManager creates one manager lazily, and inject casts its
 * component to GameServiceEntryPoint to run member injection.
 */
package app.game;

import android.app.Service;

import com.mellemex.uturn.app.mobile.feature.game.GameService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GameServiceBase extends Service implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager serviceComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // check under the lock stops two threads from each creating a manager.
        if (serviceComponentManager == null) {
            synchronized (lock) {
                if (serviceComponentManager == null) {
                    serviceComponentManager = createComponentManager();
                }
            }
        }
        return serviceComponentManager;
    }
    public void inject() {
        // The flag is set before injecting, so repeat calls do nothing, and a throwing injection
        // is not retried.
        if (!injected) {
            injected = true;
            ((GameServiceEntryPoint) generatedComponent()).injectGameService(((GameService) UnsafeCasts.unsafeCast(this)));
        }
    }
    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so subclass code after that call sees injected
        // fields.
        inject();
        super.onCreate();
    }
}
