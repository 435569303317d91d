package lan;

import android.app.Service;

import com.mellemex.uturn.app.shared.game.netplay.LanGameRelayService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import netplay.LanGameRelayServiceInjector;

/**
 * Hilt base of LanGameRelayService: injects its fields from the service component, which
 * implements LanGameRelayServiceInjector, before the service is created.
 */
public abstract class LanBaseService extends Service implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((LanGameRelayServiceInjector) generatedComponent())
                .injectLanGameRelayService(UnsafeCasts.<LanGameRelayService>unsafeCast(this));
        }
    }
}
