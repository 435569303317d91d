/*
 * Gives the application a singleton dependency component, built on first use from
 * DaggerHiltComponents with the application itself as its context, and fills the application's
 * injected members from that component in onCreate. componentManager() and generatedComponent()
 * both read the one manager field, and the manager keeps the component it first builds.
 */
package com.mellemex.uturn.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.sentry.android.core.performance.AppStartMetrics;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so later calls skip injection, even if the first attempt threw.
     */
    public boolean injected = false;

    public final ApplicationComponentManager componentManagerHolder = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerHiltComponents.builder()
                            .applicationContextModule(new ApplicationContextModule(HiltApplicationBase.this)).build();
                }
            });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManagerHolder;
    }

    // Injects the application's members only once.
    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((UturnApplicationEntryPoint) generatedComponent()).injectUturnApplication((UturnApplication) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        AppStartMetrics.onApplicationCreate(this);
        // Runs between the two start-timing calls, so the cost of injection counts toward
        // application start.
        injectIfNecessary();
        super.onCreate();
        AppStartMetrics.onApplicationPostCreate(this);
    }
}
