/*
 * Base for the Firebase push-message service that wires in Hilt injection. onCreate injects the
 * service's members through a component taken from a lazily created ServiceComponentManager. The
 * manager is built at most once, through double-checked locking on a volatile field. The injection
 * call casts this service to UturnFirebaseMessagingService, so every concrete subclass must be of
 * that type.
 */
package app.push2;

import com.mellemex.uturn.app.shared.push.UturnFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseUturnMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager serviceComponentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // android.app.Service
    public void onCreate() {
        // Injection runs before super.onCreate, so injected fields are already set when the
        // Firebase base class starts.
        injectMembers();
        super.onCreate();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ServiceComponentManager componentManager() {
        // The volatile field lets the unlocked first check see a fully built manager, and the
        // second check under the lock stops two threads from each creating one.
        if (this.serviceComponentManager == null) {
            synchronized (this.lock) {
                if (this.serviceComponentManager == null) {
                    this.serviceComponentManager = createComponentManager();
                }
            }
        }
        return this.serviceComponentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public void injectMembers() {
        // Later calls return at once, so members are injected at most once per instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((UturnMessagingServiceEntryPoint) generatedComponent()).injectUturnFirebaseMessagingService((UturnFirebaseMessagingService) UnsafeCasts.unsafeCast(this));
    }
}
