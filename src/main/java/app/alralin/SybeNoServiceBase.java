/*
 * Gives a service dependency injection through a lazily built component manager. onCreate injects
 * members before calling the superclass, so injected fields are set by the time the rest of
 * creation runs. componentManager builds the manager once under a lock, generatedComponent
 * delegates to it, and injectMembers casts that component to the entry point to inject.
 */
package app.alralin;

import android.app.Service;

import com.mellemex.uturn.app.shared.sybeno.SybeNoService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SybeNoServiceBase extends Service implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread seeing a non-null value outside the lock also sees the fully built
     * manager.
     */
    public volatile ServiceComponentManager serviceComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override // android.app.Service
    public void onCreate() {
        injectMembers();
        super.onCreate();
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ServiceComponentManager componentManager() {
        if (this.serviceComponentManager == null) {
            synchronized (this.lock) {
                // Checked again inside the lock because another thread may have created the
                // manager between the first check and getting the lock.
                if (this.serviceComponentManager == null) {
                    this.serviceComponentManager = createComponentManager();
                }
            }
        }
        return this.serviceComponentManager;
    }

    // Injects the service's members once, on first creation
    public void injectMembers() {
        // The flag turns repeat calls into no-ops. The cast assumes this instance is a
        // SybeNoService.
        if (!this.injected) {
            this.injected = true;
            ((SybeNoServiceEntryPoint) generatedComponent()).injectSybeNoService((SybeNoService) UnsafeCasts.unsafeCast(this));
        }
    }
}
